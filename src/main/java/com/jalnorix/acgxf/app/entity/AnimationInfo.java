/*
 * Holds one animation entry, of which only the name is kept.
 */
package com.jalnorix.acgxf.app.entity;

public class AnimationInfo {
    public String name;
}
