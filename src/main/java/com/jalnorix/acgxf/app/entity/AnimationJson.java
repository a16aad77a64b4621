/*
 * The data field holds the AnimationInfo entries; nothing else is kept.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class AnimationJson {
    public List<AnimationInfo> data;
}
