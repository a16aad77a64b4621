/*
 * Immutable: both values are final and set only by the constructor, with no setters.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * One playable segment: its length in milliseconds and its URL.
 */
public class Clip {
	private final int duration;
	private final String url;

	public Clip(int duration, String url) {
		this.duration = duration;
		this.url = url;
	}

	public int getDuration() {
		return duration;
	}

	public String getUrl() {
		return url;
	}
}
