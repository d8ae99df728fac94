/*
 * Reloads a user's liked frames from page 1 of frameliked/list and reports an IxreRoFrameLiked
 * array under MSG_PULL_TO_REFRESH with PULL_TO_DOWN.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoFrameLiked;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToRefreshMovieFrameLikedTask
 * 下拉刷新喜欢的电影图片
 */
public class PullToRefreshMovieFrameLikedTask extends IxreRoTask {

	public PullToRefreshMovieFrameLikedTask(Handler handler, Long userId) {
		super(handler, LConstant.MSG_PULL_TO_REFRESH, LConstant.PULL_TO_DOWN, IxreRoFrameLiked.class, "frameliked/list", "userId", userId, "pageNum", 1);
	}
}
