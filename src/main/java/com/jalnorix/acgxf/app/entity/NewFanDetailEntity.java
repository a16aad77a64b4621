/*
 * Detail of one show: description, cast, start time, rating, episodes and share link; episodes sit
 * in the nested NewFanVideo type, grouped by the type values that sort lists.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class NewFanDetailEntity {
    public String desc;
    public String[] cast;
    public String type;
    public String start_time;
    public String thumb;
    public int stars_count;
    public float stars;
    public List<NewFanVideo> videos;
    /** Episode types; each NewFanVideo.type is one of them. */
    public String[] sort;
    public String share_url;

    /**
     * One episode entry; every field is text.
     */
    public static class NewFanVideo {
        public String jishu;
        public String type;
        public String vid;
        public String vsite;
        public String sr;
    }
}
