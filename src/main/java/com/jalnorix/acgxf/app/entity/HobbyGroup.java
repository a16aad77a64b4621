/*
 * Plain data with no logic; the capitalised field names are used as they stand.
 */
package com.jalnorix.acgxf.app.entity;

/**
 * An interest group (a forum) as the forum API gives it.
 */
public class HobbyGroup {
    public int Id;
    public String Name;
    public String Image;
    public int ResidentCount;
    public int Heat;
}
