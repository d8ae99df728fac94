/*
 * Reloads the homepage from its start, always sending pageNum 1 and refreshTime 0, and reports an
 * IxreRoInfo array under MSG_PULL_TO_REFRESH with PULL_TO_DOWN.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoInfo;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToRefreshHomepageMovieInfoTask
 * 下拉刷新首页的电影信息
 */
public class PullToRefreshHomepageMovieInfoTask extends IxreRoTask {

	public PullToRefreshHomepageMovieInfoTask(Handler handler, int code) {
		super(handler, LConstant.MSG_PULL_TO_REFRESH, LConstant.PULL_TO_DOWN, IxreRoInfo.class, "movie/homepage", "code", code, "pageNum", 1, "refreshTime", 0);
	}
}
