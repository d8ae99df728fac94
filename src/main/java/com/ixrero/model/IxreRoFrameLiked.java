/*
 * Read-only model of a liked frame: the movie it belongs to, that movie's title and the image URL,
 * read from one JSON object.
 */
package com.ixrero.model;

import org.json.JSONObject;

/**
 * Class Name: IxreRoFrameLiked
 * 喜欢的电影图片
 */
public class IxreRoFrameLiked {

	private Long movieId = null;
	private String movieTitleCn = null;
	private String frameUrl = null;

	/**
	 * Absent keys give 0 or an empty string.
	 */
	public IxreRoFrameLiked(JSONObject json) {
		this.movieId = json.optLong("movieId");
		this.movieTitleCn = json.optString("movieTitleCn");
		this.frameUrl = json.optString("frameUrl");
	}

	public Long getMovieId() {
		return movieId;
	}

	public String getMovieTitleCn() {
		return movieTitleCn;
	}

	public String getFrameUrl() {
		return frameUrl;
	}
}
