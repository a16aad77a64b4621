/*
 * A plain public-field holder for one forum thread: title, author, counts, type label and colour
 * name, and pictures.
 */
package com.jalnorix.bbs.db.entity;

import java.util.List;

/**
 * A thread of a forum.
 */
public class Article {
    public int Id;
    public String Title;
    public User CreatedBy;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String CreateTime;
    public int ReplyCount;
    public int ViewCount;
    public String PostTypeName;
    public String PostTypeStyleColorName;
    public List<String> Pictures;
}
