/*
 * Loads a further page of a user's liked frames from frameliked/list and reports an
 * IxreRoFrameLiked array under MSG_PULL_TO_LOAD with PULL_TO_UP.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoFrameLiked;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToLoadMovieFrameLikedTask
 * 上拉加载更多喜欢的电影图片
 */
public class PullToLoadMovieFrameLikedTask extends IxreRoTask {

	public PullToLoadMovieFrameLikedTask(Handler handler, Long userId, int pageNum) {
		super(handler, LConstant.MSG_PULL_TO_LOAD, LConstant.PULL_TO_UP, IxreRoFrameLiked.class, "frameliked/list", "userId", userId, "pageNum", pageNum);
	}
}
