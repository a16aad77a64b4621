/*
 * Holds one section's groups and turns a whole HobbyGroupResponse into its section list by
 * returning the reply's own list, not a copy.
 */
package com.jalnorix.acgxf.app.entity;

import com.jalnorix.acgxf.app.hobby.HobbyGroupResponse;

import java.util.List;

/**
 * A section of a zone with its groups.
 */
public class HobbyGroups {
    public List<HobbyGroup> forums;

    /**
     * The sections of the reply, or null when there is no reply.
     */
    public static List<HobbyGroups> response2HobbyGroups(HobbyGroupResponse response) {
        // A reply whose List is null also yields null.
        return response == null ? null : response.List;
    }
}
