/*
 * Read-only model of one movie frame: its image URL, its text and its like count. It is built from
 * one JSON object, usually as an element of the array IxreRoTask returns.
 */
package com.ixrero.model;

import org.json.JSONObject;

/**
 * Class Name: IxreRoFrame
 * 电影的一张图片及其文字
 */
public class IxreRoFrame {

	private Long movieFrameId = null;
	private Long movieId = null;
	private Long createrId = null;
	private String frameUrl = null;
	private String frameText = null;
	private int likedCount = 0;

	/**
	 * Absent keys default to 0 or an empty string instead of throwing, so the Long ids are never
	 * null once constructed.
	 */
	public IxreRoFrame(JSONObject json) {
		this.movieFrameId = json.optLong("movieFrameId");
		this.movieId = json.optLong("movieId");
		this.createrId = json.optLong("createrId");
		this.frameUrl = json.optString("frameUrl");
		this.frameText = json.optString("frameText");
		this.likedCount = json.optInt("likedCount");
	}

	public Long getMovieFrameId() {
		return movieFrameId;
	}

	public Long getMovieId() {
		return movieId;
	}

	public Long getCreaterId() {
		return createrId;
	}

	public String getFrameUrl() {
		return frameUrl;
	}

	public String getFrameText() {
		return frameText;
	}

	public int getLikedCount() {
		return likedCount;
	}
}
