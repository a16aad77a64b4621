/*
 * Top-level holder whose data field lists the ranking sections in order.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class AnimationRankingJson {
    public List<AnimationRankingInfo> data;
}
