/*
 * Reloads a user's movies from page 1 of movie/personal and reports an IxreRoInfo array under
 * MSG_PULL_TO_REFRESH with PULL_TO_DOWN.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoInfo;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToRefreshPersonalMovieTask
 * 下拉刷新我的电影
 */
public class PullToRefreshPersonalMovieTask extends IxreRoTask {

	public PullToRefreshPersonalMovieTask(Handler handler, Long userId) {
		super(handler, LConstant.MSG_PULL_TO_REFRESH, LConstant.PULL_TO_DOWN, IxreRoInfo.class, "movie/personal", "userId", userId, "pageNum", 1);
	}
}
