package com.ixrero;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrero.activity.MovieBodyActivity;
import com.ixrero.dialog.ShowImageDialog;
import com.ixrero.model.IxreRoFrame;
import com.ixrero.model.IxreRoFrameLiked;
import com.ixrero.task.PullToRefreshMovieFrameLikedTask;
import com.ixrero.task.PullToRefreshMovieFrameTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MovieFrameTest extends AppTestBase {

	private Dialog openFrame(ListView frameListView, int position) {
		tap(frameListView.getChildAt(position).findViewById(R.id.movieFrameImageView));
		Dialog dialog = latestDialog();
		assertTrue(dialog instanceof ShowImageDialog && dialog.isShowing());
		return dialog;
	}

	@Test
	public void frameDialogLikesAtThePortalReportsAndClosesOnTheImage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieBodyActivity.class).putExtra("movieId", 7L);
		ListView frameListView = list(Robolectric.buildActivity(MovieBodyActivity.class, intent).setup().get(), R.id.movieFrameListView);
		idleUntil(() -> frameListView.getChildCount() > 1);

		Dialog dialog = openFrame(frameListView, 1);
		TextView likedTextView = (TextView) dialog.findViewById(R.id.likedTextView);
		assertEquals("喜欢", likedTextView.getText().toString());
		likedTextView.performClick();
		assertFalse(likedTextView.isEnabled());
		assertEquals(Color.parseColor("#8a8a8a"), likedTextView.getCurrentTextColor());
		// recorded under the user id the adapter passes: the movie's maker, user 1
		idleUntil(() -> ((IxreRoFrameLiked[]) portalAnswer(h -> new PullToRefreshMovieFrameLikedTask(h, 1L))).length == 1);
		IxreRoFrameLiked likedFrame = ((IxreRoFrameLiked[]) portalAnswer(h -> new PullToRefreshMovieFrameLikedTask(h, 1L)))[0];
		assertEquals("http://img.example.test/1_7_2_360_480_f.jpg", likedFrame.getFrameUrl());
		IxreRoFrame[] frames = (IxreRoFrame[]) portalAnswer(h -> new PullToRefreshMovieFrameTask(h, 7L));
		assertEquals(0, frames[0].getLikedCount());
		assertEquals(1, frames[1].getLikedCount());

		TextView reportTextView = (TextView) dialog.findViewById(R.id.reportTextView);
		reportTextView.performClick();
		assertFalse(reportTextView.isEnabled());
		dialog.findViewById(R.id.mainImageView).performClick();
		assertFalse(dialog.isShowing());

		// opened again for that frame, like and report stay greyed; another frame's are not
		Dialog again = openFrame(frameListView, 1);
		assertFalse(again.findViewById(R.id.likedTextView).isEnabled());
		assertFalse(again.findViewById(R.id.reportTextView).isEnabled());
		again.dismiss();
		Dialog other = openFrame(frameListView, 0);
		assertTrue(other.findViewById(R.id.likedTextView).isEnabled());
		assertTrue(other.findViewById(R.id.reportTextView).isEnabled());
	}
}
