/*
 * Plain data with no logic; posts reuse the NewFan show type.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

/**
 * One ranking section: its title, its category and its shows.
 */
public class AnimationRankingInfo {
    public String type;
    public String cat_id;
    public List<NewFan> posts;
}
