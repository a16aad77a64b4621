/*
 * Top-level reply holder; its capitalised List field is used as it stands.
 */
package com.jalnorix.acgxf.app.hobby;

import com.jalnorix.acgxf.app.entity.HobbyGroups;

import java.util.List;

/**
 * The forum API's reply for a zone: its sections, each with its groups.
 */
public class HobbyGroupResponse {
    public List<HobbyGroups> List;
}
