/*
 * Read-only model of one favorited movie, filled from a single JSON object when IxreRoTask builds
 * it through the JSONObject constructor.
 */
package com.ixrero.model;

import org.json.JSONObject;

/**
 * Class Name: IxreRoFavorite
 * 收藏的电影
 */
public class IxreRoFavorite {

	private Long movieId = null;
	private String movieTitleCn = null;
	private String movieSummary = null;
	private String coverImageUrl = null;

	/**
	 * Missing keys don't throw. optLong gives 0 and optString gives an empty string, so movieId is
	 * never null after construction.
	 */
	public IxreRoFavorite(JSONObject json) {
		this.movieId = json.optLong("movieId");
		this.movieTitleCn = json.optString("movieTitleCn");
		this.movieSummary = json.optString("movieSummary");
		this.coverImageUrl = json.optString("coverImageUrl");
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
}
