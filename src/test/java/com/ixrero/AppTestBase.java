package com.ixrero;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrero.activity.MainActivity;
import com.ixrero.task.IxreRoTask;
import com.ixrero.util.LConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import portal.MoviePortal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as its host does, with the stand-in portal on the test data
 * (src/test/resources/portal-test.txt) and the app's requests sent to it through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected MoviePortal portal;

	@Before
	public void startPortal() throws Exception {
		portal = new MoviePortal(0, getClass().getResource("/portal-test.txt").getPath());
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			LockSupport.parkNanos(10000000);
		}
	}

	// what the portal answers one of the app's tasks, as the task hands it to its Handler
	protected static Object portalAnswer(Function<Handler, IxreRoTask> newTask) {
		Message[] answer = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer[0] = Message.obtain(msg);
			}
		};
		newTask.apply(handler).executeOnExecutor(LConstant.exec);
		idleUntil(() -> answer[0] != null);
		return answer[0].obj;
	}

	protected static MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// the texts of a list row, as its adapter makes it
	protected static String rowText(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static String dialogText(int id) {
		return ((TextView) latestDialog().findViewById(id)).getText().toString();
	}

	protected static void clickMenu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
			}
		}
	}

	protected static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	protected static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1);
		touch(view, MotionEvent.ACTION_UP, 1);
	}

	protected static void drag(View view, float fromY, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromY);
		touch(view, MotionEvent.ACTION_MOVE, (fromY + toY) / 2);
		touch(view, MotionEvent.ACTION_UP, toY);
	}
}
