package com.ixrero;

import android.widget.ListView;

import com.ixrero.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
