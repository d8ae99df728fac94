/*
 * Loads a further page of a user's movies from movie/personal and reports an IxreRoInfo array
 * under MSG_PULL_TO_LOAD with PULL_TO_UP.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoInfo;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToLoadPersonalMovieTask
 * 上拉加载我的更多电影
 */
public class PullToLoadPersonalMovieTask extends IxreRoTask {

	public PullToLoadPersonalMovieTask(Handler handler, Long userId, int pageNum) {
		super(handler, LConstant.MSG_PULL_TO_LOAD, LConstant.PULL_TO_UP, IxreRoInfo.class, "movie/personal", "userId", userId, "pageNum", pageNum);
	}
}
