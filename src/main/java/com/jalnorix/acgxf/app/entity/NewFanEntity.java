/*
 * A page of shows, with the total page count in pages.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class NewFanEntity {
    public int pages;
    public List<NewFan> posts;
}
