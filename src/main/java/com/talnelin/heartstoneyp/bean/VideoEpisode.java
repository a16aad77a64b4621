/*
 * Mutable bean: id and name can only be written here, while source_id and site have both getters
 * and setters and are the only values readers can query.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * The episode handed to the player: the site and the site's video id select the local parse.
 */
public class VideoEpisode {
	private String id;
	private String source_id;
	private String site;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getSource_id() {
		return source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setName(String name) {
		this.name = name;
	}
}
