/*
 * One field per weekday from mon to sun, each a list of TimeLineInfo; a day that is never filled
 * stays null.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

/**
 * The week's timetable, one list a day.
 */
public class TimeLineListJson {
    public List<TimeLineInfo> mon;
    public List<TimeLineInfo> tue;
    public List<TimeLineInfo> wed;
    public List<TimeLineInfo> thu;
    public List<TimeLineInfo> fri;
    public List<TimeLineInfo> sat;
    public List<TimeLineInfo> sun;
}
