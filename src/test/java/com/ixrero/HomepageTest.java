package com.ixrero;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixrero.activity.MainActivity;
import com.ixrero.activity.MovieBodyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomepageTest extends AppTestBase {

	@Test
	public void homeTabShowsThePortalsFirstPageNewestFirst() throws Exception {
		MainActivity activity = startApp();
		ListView homepageListView = list(activity, R.id.homepageListView);
		assertNotNull(list(activity, R.id.personalListView));
		idleUntil(() -> homepageListView.getCount() > 0);

		assertEquals(5, homepageListView.getCount());
		assertEquals("电影7，简介7", rowText(homepageListView, 0, R.id.movieTitleTextView));
		assertEquals("by~小林", rowText(homepageListView, 0, R.id.nickNameTextView));
		assertEquals("电影6，简介6", rowText(homepageListView, 1, R.id.movieTitleTextView));
		assertEquals("by~阿杰", rowText(homepageListView, 1, R.id.nickNameTextView));
		assertEquals("电影3，简介3", rowText(homepageListView, 4, R.id.movieTitleTextView));
	}

	@Test
	public void portalOutOfReachShowsTheConnectionDialog() throws Exception {
		portal.stop(); // nothing listens on its port any more
		startApp();
		idleUntil(() -> latestDialog() != null);

		assertEquals("与服务器连接出现异常，没有加载到数据...", dialogText(R.id.tipsContentTextView));
	}

	@Test
	public void dragUpAtTheLastRowAppendsTheNextPageAndDragDownRefreshes() throws Exception {
		MainActivity activity = startApp();
		ListView homepageListView = list(activity, R.id.homepageListView);
		idleUntil(() -> homepageListView.getCount() > 0);
		View pullToRefreshView = activity.findViewById(R.id.homepagePullToRefreshView);

		homepageListView.setSelection(4);
		idleUntil(() -> homepageListView.getLastVisiblePosition() == 4);
		drag(pullToRefreshView, 300, 100);
		idleUntil(() -> homepageListView.getCount() == 7);
		assertEquals("电影2，简介2", rowText(homepageListView, 5, R.id.movieTitleTextView));
		assertEquals("电影1，简介1", rowText(homepageListView, 6, R.id.movieTitleTextView));

		homepageListView.setSelection(0);
		idleUntil(() -> homepageListView.getFirstVisiblePosition() == 0);
		drag(pullToRefreshView, 100, 300);
		idleUntil(() -> homepageListView.getCount() == 5);
		assertEquals("电影7，简介7", rowText(homepageListView, 0, R.id.movieTitleTextView));
	}

	@Test
	public void coverTapOpensTheMovieScreenWithThatMoviesFrames() throws Exception {
		MainActivity activity = startApp();
		ListView homepageListView = list(activity, R.id.homepageListView);
		idleUntil(() -> homepageListView.getChildCount() > 1);
		tap(homepageListView.getChildAt(1).findViewById(R.id.coverImageView));

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieBodyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(6L, intent.getLongExtra("movieId", 0));
		ListView frameListView = list(Robolectric.buildActivity(MovieBodyActivity.class, intent).setup().get(), R.id.movieFrameListView);
		idleUntil(() -> frameListView.getCount() > 0);
		assertEquals(1, frameListView.getCount());
		assertEquals("开场", rowText(frameListView, 0, R.id.movieFrameTextView));
	}
}
