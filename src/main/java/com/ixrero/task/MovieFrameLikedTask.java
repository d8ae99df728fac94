/*
 * Likes one frame: sends userId, movieId, movieFrameId and frameUrl to frame/like by GET and
 * reports a MessageMT under MSG_MOVIE_FRAME_LIKED.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.MessageMT;
import com.ixrero.util.LConstant;

/**
 * Class Name: MovieFrameLikedTask
 * 喜欢电影中的一张图片
 */
public class MovieFrameLikedTask extends IxreRoTask {

	public MovieFrameLikedTask(Handler handler, Long userId, Long movieId, Long movieFrameId, String frameUrl) {
		super(handler, LConstant.MSG_MOVIE_FRAME_LIKED, 0, MessageMT.class, "frame/like", "userId", userId, "movieId", movieId, "movieFrameId", movieFrameId, "frameUrl", frameUrl);
	}
}
