package com.ixrero;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrero.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import portal.MoviePortal;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): Robolectric hosts the launcher activity, whose requests go to the
 * stand-in portal on this machine; once the home tab has loaded, its rows are printed. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MoviePortal portal = new MoviePortal(0, "stubs/portal/portal-data.txt");
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView homepageListView = (ListView) activity.findViewById(R.id.homepageListView);
		long end = System.currentTimeMillis() + 20000;
		while (homepageListView.getCount() == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}

		ListAdapter adapter = homepageListView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, homepageListView);
			System.out.println(((TextView) row.findViewById(R.id.movieTitleTextView)).getText() + "    "
					+ ((TextView) row.findViewById(R.id.nickNameTextView)).getText());
		}
		portal.stop();
	}
}
