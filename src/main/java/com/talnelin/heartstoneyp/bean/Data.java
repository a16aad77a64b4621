/*
 * Getter-only bean; segs_count is held apart from the array, so nothing here keeps it equal to
 * segs_info's length.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * One definition of a parsed video: its ratio ("LD", "SD", "HD") and its segments.
 */
public class Data {
	private String video_ratio;
	private int segs_count;
	private Segs_info[] segs_info;

	public String getVideo_ratio() {
		return video_ratio;
	}

	public int getSegs_count() {
		return segs_count;
	}

	public Segs_info[] getSegs_info() {
		return segs_info;
	}
}
