package com.ixrero;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrero.activity.MainActivity;
import com.ixrero.activity.MovieBodyActivity;
import com.ixrero.dialog.ShowFrameLikedDialog;
import com.ixrero.task.MovieFrameLikedTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTestBase {

	private static void like(long userId, long movieId, long frameId) {
		String frameUrl = "http://img.example.test/1_" + movieId + "_" + frameId + "_360_480_f.jpg";
		portalAnswer(h -> new MovieFrameLikedTask(h, userId, movieId, frameId, frameUrl));
	}

	private static void logIn(long userId, String nickName) {
		RuntimeEnvironment.getApplication().getSharedPreferences("ixrero_config", 0).edit()
				.putBoolean("login_status", true).putLong("login_userid", userId).putString("login_nickname", nickName).commit();
	}

	private static ListView openPersonalTab(MainActivity activity) {
		ListView personalListView = list(activity, R.id.personalListView);
		activity.findViewById(R.id.personalTabTextView).performClick();
		return personalListView;
	}

	@Test
	public void loggedOutThePersonalTabAsksForLogin() {
		openPersonalTab(startApp());
		idleUntil(() -> latestDialog() != null);

		assertEquals("您还没有登录，无法进行该操作！", dialogText(R.id.tipsContentTextView));
	}

	@Test
	public void itsTabsListTheUsersLikedFramesFavoritesAndMoviesAndDragUpAppends() {
		like(1, 7, 1);
		like(1, 6, 4);
		logIn(1, "小林");
		MainActivity activity = startApp();
		ListView personalListView = openPersonalTab(activity);
		View headerView = personalListView.getAdapter().getView(0, null, personalListView);

		idleUntil(() -> personalListView.getCount() == 3); // the header and two liked frames, newest like first
		assertEquals("小林", text(headerView, R.id.nickNameTextView));
		assertEquals("电影6", rowText(personalListView, 1, R.id.movieTitleTextView));
		assertEquals("电影7", rowText(personalListView, 2, R.id.movieTitleTextView));

		headerView.findViewById(R.id.personalFavoriteTextView).performClick();
		idleUntil(() -> personalListView.getCount() == 3);
		assertEquals("电影2", rowText(personalListView, 1, R.id.movieTitleTextView));
		assertEquals("简介6", rowText(personalListView, 2, R.id.movieSummaryTextView));

		headerView.findViewById(R.id.personalMovieTextView).performClick();
		idleUntil(() -> personalListView.getCount() == 6);
		assertEquals("电影7", rowText(personalListView, 1, R.id.movieTitleTextView));
		assertEquals("电影2", rowText(personalListView, 5, R.id.movieTitleTextView));
		personalListView.setSelection(5);
		idleUntil(() -> personalListView.getLastVisiblePosition() == 5);
		drag(activity.findViewById(R.id.personalPullToRefreshView), 300, 100);
		idleUntil(() -> personalListView.getCount() == 7);
		assertEquals("电影1", rowText(personalListView, 6, R.id.movieTitleTextView));
	}

	@Test
	public void anAnswerThatArrivesAfterATabSwitchGoesToTheTabThatAskedForIt() {
		like(1, 6, 4);
		logIn(1, "小林");
		MainActivity activity = startApp();
		ListView personalListView = openPersonalTab(activity); // its liked frames are on their way
		View headerView = personalListView.getAdapter().getView(0, null, personalListView);
		headerView.findViewById(R.id.personalFavoriteTextView).performClick();
		View refreshTips = ((ViewGroup) activity.findViewById(R.id.personalPullToRefreshView)).getChildAt(0);
		idleUntil(() -> refreshTips.getVisibility() == View.GONE);

		headerView.findViewById(R.id.personalLikedTextView).performClick();
		assertEquals(2, personalListView.getCount());
		assertEquals("电影6", rowText(personalListView, 1, R.id.movieTitleTextView));
	}

	@Test
	public void aLikedFramesDialogOpensItsMovie() {
		like(1, 6, 4);
		logIn(1, "小林");
		MainActivity activity = startApp();
		ListView personalListView = openPersonalTab(activity);
		idleUntil(() -> personalListView.getChildCount() == 2);

		tap(personalListView.getChildAt(1).findViewById(R.id.likedImageView));
		Dialog dialog = latestDialog();
		assertTrue(dialog instanceof ShowFrameLikedDialog && dialog.isShowing());
		dialog.findViewById(R.id.gotoMovieTextView).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieBodyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(6L, intent.getLongExtra("movieId", 0));
		assertFalse(dialog.isShowing());
	}
}
