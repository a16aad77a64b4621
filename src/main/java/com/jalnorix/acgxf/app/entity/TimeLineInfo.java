/*
 * One show on the timetable: name, image, url and bbs_id, all as text.
 */
package com.jalnorix.acgxf.app.entity;

public class TimeLineInfo {
    public String name;
    public String image;
    public String url;
    public String bbs_id;
}
