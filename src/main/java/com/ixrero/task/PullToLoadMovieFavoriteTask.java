/*
 * Loads a further page of a user's favorites from favorite/list and reports an IxreRoFavorite
 * array under MSG_PULL_TO_LOAD with PULL_TO_UP.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoFavorite;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToLoadMovieFavoriteTask
 * 上拉加载更多收藏的电影
 */
public class PullToLoadMovieFavoriteTask extends IxreRoTask {

	public PullToLoadMovieFavoriteTask(Handler handler, Long userId, int pageNum) {
		super(handler, LConstant.MSG_PULL_TO_LOAD, LConstant.PULL_TO_UP, IxreRoFavorite.class, "favorite/list", "userId", userId, "pageNum", pageNum);
	}
}
