/*
 * Loads a further homepage page by GET, passing code, pageNum and refreshTime, and reports an
 * IxreRoInfo array under MSG_PULL_TO_LOAD with PULL_TO_UP.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.IxreRoInfo;
import com.ixrero.util.LConstant;

/**
 * Class Name: PullToLoadHomepageMovieInfoTask
 * 上拉加载首页更多的电影信息
 */
public class PullToLoadHomepageMovieInfoTask extends IxreRoTask {

	public PullToLoadHomepageMovieInfoTask(Handler handler, int code, int pageNum, long refreshTime) {
		super(handler, LConstant.MSG_PULL_TO_LOAD, LConstant.PULL_TO_UP, IxreRoInfo.class, "movie/homepage", "code", code, "pageNum", pageNum, "refreshTime", refreshTime);
	}
}
