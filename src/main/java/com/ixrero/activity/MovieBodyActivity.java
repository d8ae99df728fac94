/*
 * Shows all frames of one movie in a list. onCreate creates an empty list that is shared with the
 * adapter, then runs a frame task for the intent's movieId on LConstant.exec. The handler appends
 * each frame the task returns to that same list and notifies the adapter. The adapter is also
 * given the handler.
 */
package com.ixrero.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.ixrero.R;
import com.ixrero.adapter.IxreRoFrameAdapter;
import com.ixrero.model.IxreRoFrame;
import com.ixrero.task.PullToRefreshMovieFrameTask;
import com.ixrero.util.LConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name: MovieBodyActivity
 * 一部电影的全部图片和文字，由 Intent 的 movieId 指定
 */
public class MovieBodyActivity extends Activity {

	private List<IxreRoFrame> movieFrameListData = null;
	private IxreRoFrameAdapter movieFrameAdapter = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failed request arrives with a null obj and leaves the list unchanged.
			if (msg.what == LConstant.MSG_PULL_TO_REFRESH && msg.obj != null) {
				IxreRoFrame[] movieFrameArray = (IxreRoFrame[]) msg.obj;
				for (int i = 0; i < movieFrameArray.length; i++) {
					// Frames are appended, not replaced, so each message adds to what is already
					// shown.
					movieFrameListData.add(movieFrameArray[i]);
				}
				movieFrameAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_body);

		// The list must exist before the adapter and the task, since the handler adds into this
		// exact instance.
		movieFrameListData = new ArrayList<IxreRoFrame>();
		movieFrameAdapter = new IxreRoFrameAdapter(this, handler, movieFrameListData);
		ListView movieFrameListView = (ListView) findViewById(R.id.movieFrameListView);
		movieFrameListView.setAdapter(movieFrameAdapter);

		// A missing extra yields 0, which is then sent to the server as movieId=0.
		Long movieId = getIntent().getLongExtra("movieId", 0);
		PullToRefreshMovieFrameTask frameTask = new PullToRefreshMovieFrameTask(handler, movieId);
		frameTask.executeOnExecutor(LConstant.exec);
	}
}
