/*
 * Hosts two tab fragments in one container and switches between them by hiding and showing, so
 * neither is removed when the tab changes. A tab click hides the current fragment and shows the
 * other. The switch is bracketed by tabChangedEnd on the old tab and tabChangedStart on the new
 * one, and onPostCreate sends the first tabChangedStart to the home tab. The options menu opens
 * login, register and about dialogs. The first two receive this activity's handler, and a login or
 * register message arriving on it makes the personal tab refresh.
 */
package com.ixrero.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixrero.R;
import com.ixrero.dialog.AboutDialog;
import com.ixrero.dialog.LoginDialog;
import com.ixrero.dialog.RegisterDialog;
import com.ixrero.fragment.BaseFragment;
import com.ixrero.fragment.HomepageFragment;
import com.ixrero.fragment.PersonalFragment;
import com.ixrero.util.LConstant;

/**
 * Class Name: MainActivity
 * 启动界面：首页和我的两个标签页，菜单中有登录、注册和关于
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private static final int MENU_LOGIN    = 1;
	private static final int MENU_REGISTER = 2;
	private static final int MENU_ABOUT    = 3;

	private HomepageFragment homepageFragment = null;
	private PersonalFragment personalFragment = null;
	/**
	 * Tab now shown; it is always one of the two fragments above, so onClick can compare
	 * references directly.
	 */
	private BaseFragment curFragment = null;

	// 登录或注册成功后刷新我的标签页
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any login or register message triggers the refresh whatever msg.obj holds, including
			// the null a failed request delivers; other codes are ignored.
			if (msg.what == LConstant.MSG_USER_LOGIN || msg.what == LConstant.MSG_USER_REGISTER) {
				personalFragment.pullToDownRefresh(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		homepageFragment = new HomepageFragment();
		personalFragment = new PersonalFragment();
		// A single transaction adds both fragments and hides the personal one, so only the home
		// tab is visible at start.
		getFragmentManager().beginTransaction()
				.add(R.id.fragmentContainer, homepageFragment)
				.add(R.id.fragmentContainer, personalFragment)
				.hide(personalFragment)
				.commit();
		curFragment = homepageFragment;

		findViewById(R.id.homeTabTextView).setOnClickListener(this);
		findViewById(R.id.personalTabTextView).setOnClickListener(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 首页的视图已建立，开始加载电影
		curFragment.tabChangedStart();
	}

	@Override
	public void onClick(View v) {
		// Every view other than the home tab text maps to the personal tab; only these two views
		// are given this listener.
		BaseFragment newFragment = (v.getId() == R.id.homeTabTextView) ? homepageFragment : personalFragment;
		// Clicking the tab already shown returns early, so no redundant end and start pair is
		// sent.
		if (newFragment == curFragment) {
			return;
		}
		getFragmentManager().beginTransaction().hide(curFragment).show(newFragment).commit();
		// tabChangedEnd must run before curFragment is reassigned, because the old tab is reached
		// only through this field.
		curFragment.tabChangedEnd();
		curFragment = newFragment;
		curFragment.tabChangedStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_LOGIN, 0, "登录");
		menu.add(0, MENU_REGISTER, 1, "注册");
		menu.add(0, MENU_ABOUT, 2, "关于");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_LOGIN:
				new LoginDialog(this, handler).show();
				return true;
			case MENU_REGISTER:
				new RegisterDialog(this, handler).show();
				return true;
			case MENU_ABOUT:
				new AboutDialog(this).show();
				return true;
		}
		// Item ids other than the three added above fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
