/*
 * Fetches every frame of one movie from frame/list, with no page number, and reports an
 * IxreRoFrame array under MSG_PULL_TO_REFRESH.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoFrame;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToRefreshMovieFrameTask
 * 刷新一部电影的全部图片
 */
public class PullToRefreshMovieFrameTask extends IxreRoTask {

	public PullToRefreshMovieFrameTask(Handler handler, Long movieId) {
		super(handler, LConstant.MSG_PULL_TO_REFRESH, LConstant.PULL_TO_DOWN, IxreRoFrame.class, "frame/list", "movieId", movieId);
	}
}
