/*
 * Reloads a user's favorites from page 1 of favorite/list and reports an IxreRoFavorite array
 * under MSG_PULL_TO_REFRESH with PULL_TO_DOWN.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoFavorite;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToRefreshMovieFavoriteTask
 * 下拉刷新收藏的电影
 */
public class PullToRefreshMovieFavoriteTask extends IxreRoTask {

	public PullToRefreshMovieFavoriteTask(Handler handler, Long userId) {
		super(handler, LConstant.MSG_PULL_TO_REFRESH, LConstant.PULL_TO_DOWN, IxreRoFavorite.class, "favorite/list", "userId", userId, "pageNum", 1);
	}
}
