/*
 * Getter-only pair; with no setters or constructor, both fields start as null and 0.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * One segment of a definition: its URL and length in seconds.
 */
public class Segs_info {
	private String url;
	private int seconds;

	public String getUrl() {
		return url;
	}

	public int getSeconds() {
		return seconds;
	}
}
