/*
 * Read-only model of a movie summary, used for both the homepage and the personal list. It is
 * filled from one JSON object, including the creator's nickname and a refresh timestamp.
 */
package com.ixrero.model;

import org.json.JSONObject;

/**
 * Class Name: IxreRoInfo
 * 电影信息（首页、我的电影）
 */
public class IxreRoInfo {

	private Long movieId = null;
	private String movieTitleCn = null;
	private String movieSummary = null;
	private String coverImageUrl = null;
	private String createrNickName = null;
	/**
	 * Primitive long; it stays 0 when the JSON has no refreshTime key.
	 */
	private long refreshTime = 0;

	/**
	 * Each opt call falls back to 0 or an empty string on a missing key, so a partial object still
	 * constructs.
	 */
	public IxreRoInfo(JSONObject json) {
		this.movieId = json.optLong("movieId");
		this.movieTitleCn = json.optString("movieTitleCn");
		this.movieSummary = json.optString("movieSummary");
		this.coverImageUrl = json.optString("coverImageUrl");
		this.createrNickName = json.optString("createrNickName");
		this.refreshTime = json.optLong("refreshTime");
	}

	public Long getMovieId() {
		return movieId;
	}

	public String getMovieTitleCn() {
		return movieTitleCn;
	}

	public String getMovieSummary() {
		return movieSummary;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public String getCreaterNickName() {
		return createrNickName;
	}

	public long getRefreshTime() {
		return refreshTime;
	}
}
