/*
 * Wraps the list it finds as its first child, adding a hidden tip above it and another below.
 * Touches are watched in dispatchTouchEvent, and the decision is made only when the finger lifts.
 * A downward drag past touchSlop with the first row showing starts a refresh, and an upward drag
 * with the last row showing starts a load. One isRefreshing flag covers both directions and blocks
 * new starts until the owner calls a matching complete method.
 */
package com.ixrero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Class Name: PullToRefreshView
 * 包住一个列表：列表显示第一行时向下拖动则刷新，显示最后一行时向上拖动则加载更多
 * 刷新或加载进行时，顶部或底部显示提示，且不会再次开始
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Shared by refresh and load, so only one of them can be in progress at a time.
	 */
	private boolean isRefreshing = false;
	private float downMotionY = 0;
	/**
	 * Smallest drag in pixels treated as a pull; shorter moves count as taps.
	 */
	private int touchSlop = 0;

	private AdapterView<?> adapterView = null;
	private TextView headerTipsTextView = null;
	private TextView footerTipsTextView = null;

	private OnHeaderRefreshListener headerRefreshListener = null;
	private OnFooterRefreshListener footerRefreshListener = null;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must give this view its list as its first child, because the tips are added
		// only after this line.
		adapterView = (AdapterView<?>) getChildAt(0);
		headerTipsTextView = createTipsTextView("正在刷新...");
		footerTipsTextView = createTipsTextView("正在加载...");
		// Inserting the header at index 0 moves the list to index 1, with the footer after it.
		addView(headerTipsTextView, 0);
		addView(footerTipsTextView);
	}

	private TextView createTipsTextView(String text) {
		TextView tipsTextView = new TextView(getContext());
		tipsTextView.setText(text);
		tipsTextView.setGravity(Gravity.CENTER);
		tipsTextView.setVisibility(View.GONE);
		return tipsTextView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downMotionY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float deltaY = event.getY() - downMotionY;
				// deltaY is positive when the finger moved down. Example: touchSlop 16, down at
				// y=100, up at 130 gives 30 > 16, so with row 0 visible a refresh starts.
				if (deltaY > touchSlop && adapterView.getFirstVisiblePosition() == 0) {
					pullToDownRefresh(false);
				} else if (deltaY < -touchSlop && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullToUpRefresh();
				}
				break;
		}
		// The event is always passed on, so the list still scrolls normally during a pull.
		return super.dispatchTouchEvent(event);
	}

	public void setHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	// 开始下拉刷新
	public void pullToDownRefresh(boolean IsImmeRefresh) {
		// The matching listener must be set before a pull happens, since it is called without a
		// null check.
		if (!isRefreshing) {
			isRefreshing = true;
			headerTipsTextView.setVisibility(View.VISIBLE);
			// The flag stays set until onHeaderRefreshComplete runs, so the owner must call it
			// even when its request fails.
			headerRefreshListener.onHeaderRefresh(IsImmeRefresh);
		}
	}

	// 开始上拉加载
	public void pullToUpRefresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			footerTipsTextView.setVisibility(View.VISIBLE);
			footerRefreshListener.onFooterRefresh();
		}
	}

	/**
	 * Either complete method clears the shared flag, whichever direction set it.
	 */
	public void onHeaderRefreshComplete() {
		isRefreshing = false;
		headerTipsTextView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		isRefreshing = false;
		footerTipsTextView.setVisibility(View.GONE);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(boolean IsImmeRefresh);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh();
	}
}
