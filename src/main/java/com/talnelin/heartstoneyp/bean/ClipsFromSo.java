/*
 * Plain data holder for a clip result: a source, a video id and an array of Data entries. Its
 * toString prints the array's contents through Arrays.toString.
 */
package com.talnelin.heartstoneyp.bean;

import java.util.Arrays;

public class ClipsFromSo {
	private String source;
	private String video_id;
	private Data[] data;

	public Data[] getData() {
		return data;
	}

	public String getSource() {
		return source;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setData(Data[] data) {
		this.data = data;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	@Override
	public String toString() {
		return "ClipsFromSo [source=" + source + ", video_id=" + video_id
				+ ", data=" + Arrays.toString(data) + "]";
	}

}
