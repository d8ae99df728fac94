/*
 * Shows the home page movie list with pull-down refresh and pull-up paging. A header pull resets
 * pageNum to 1 and starts a refresh task. A footer pull increments pageNum and starts a load task
 * that also carries refreshTime. Both tasks report to the handler. There, arg1 tells which pull
 * indicator to stop, and what tells whether to replace the list (refresh) or append to it (load).
 * The first refresh runs when the tab is first shown with an empty list.
 */
package com.ixrero.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrero.R;
import com.ixrero.adapter.HomepageInfoAdapter;
import com.ixrero.dialog.CommonDialog;
import com.ixrero.model.IxreRoInfo;
import com.ixrero.task.PullToLoadHomepageMovieInfoTask;
import com.ixrero.task.PullToRefreshHomepageMovieInfoTask;
import com.ixrero.util.LConstant;
import com.ixrero.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomepageFragment extends BaseFragment implements
PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	/**
	 * This is the page number for footer loads. It returns to 1 on each header refresh and is
	 * decremented again when a load yields no data.
	 */
	private int pageNum = 1;
	/**
	 * It starts as the fragment's creation time. Each successful refresh replaces it with the
	 * first returned item's refresh time, and every later page load sends it.
	 */
	private long refreshTime = 0;

	private ListView homepageListView = null;

	/**
	 * The adapter holds this same list, so it must be changed in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private List<IxreRoInfo> movieInfoListData = null;


	private HomepageInfoAdapter homepageInfoAdapter = null;

	private PullToRefreshView pullToRefreshView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initFragment("HomepageFragment");
		
		refreshTime = new Date().getTime();

		movieInfoListData = new ArrayList<IxreRoInfo>();

		homepageInfoAdapter = new HomepageInfoAdapter(getActivity(), movieInfoListData);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_homepage_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These views come from the activity, so pullToDownRefresh and pullToUpLoad do nothing
		// until this method has run and pullToRefreshView is set.
		pullToRefreshView = (PullToRefreshView) getActivity().findViewById(R.id.homepagePullToRefreshView);
		pullToRefreshView.setHeaderRefreshListener(this);
		pullToRefreshView.setFooterRefreshListener(this);
		homepageListView = (ListView)getActivity().findViewById(R.id.homepageListView);
		homepageListView.setAdapter(homepageInfoAdapter);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The indicator is stopped whether or not the task returned data.
			if (msg.arg1 == LConstant.PULL_TO_DOWN) {
				pullToRefreshView.onHeaderRefreshComplete();
			} else if (msg.arg1 == LConstant.PULL_TO_UP) {
				pullToRefreshView.onFooterRefreshComplete();
			}

			if (msg.what == LConstant.MSG_PULL_TO_REFRESH) {
				IxreRoInfo [] moviesInfo = (IxreRoInfo[])msg.obj;
				if(moviesInfo != null) {
					refreshTime = moviesInfo[0].getRefreshTime();
					movieInfoListData.clear();
					for(int i = 0; i < moviesInfo.length; i++) {
						movieInfoListData.add(moviesInfo[i]);
					}
					homepageInfoAdapter.notifyDataSetChanged();
					
				}else{
					CommonDialog dialog = new CommonDialog(getActivity());
					dialog.setContent("与服务器连接出现异常，没有加载到数据...");
					dialog.show();
				}
			} else if (msg.what == LConstant.MSG_PULL_TO_LOAD) {
				// This is the last index before appending, so the list stays at the old end. For
				// example, with 20 items the position is 19, and after 10 more are added the list
				// selects item 19.
				int position = movieInfoListData.size() - 1;
				IxreRoInfo [] moviesInfo = (IxreRoInfo[])msg.obj;
				if(moviesInfo != null) {
					for(int i = 0; i < moviesInfo.length; i++) {
						movieInfoListData.add(moviesInfo[i]);
					}
					homepageInfoAdapter.notifyDataSetChanged();
				}else{
					// This undoes the increment in onFooterRefresh, so the next pull-up requests
					// the same page again.
					pageNum--;
				}
				homepageListView.setSelection(position);
			} 
		}
	};
	
	
	@Override
	public void tabChangedStart() {
		// Refresh runs automatically only while nothing has been loaded. Later tab switches keep
		// the existing list.
		if(movieInfoListData.isEmpty()){
			pullToDownRefresh(true);
		}
	}

	@Override
	public void tabChangedEnd() {
		
	}

	public void pullToDownRefresh(final boolean IsImmeRefresh){
		if (pullToRefreshView != null) {
			pullToRefreshView.pullToDownRefresh(IsImmeRefresh);
		}
	}


	public void pullToUpLoad(){
		if (pullToRefreshView != null) {
			pullToRefreshView.pullToUpRefresh();
		}
	}


	@Override
	public void onHeaderRefresh(final boolean IsImmeRefresh) {
		pageNum = 1;
		PullToRefreshHomepageMovieInfoTask refreshTask = new PullToRefreshHomepageMovieInfoTask(handler, 729);
		refreshTask.executeOnExecutor(LConstant.exec);
	}

	@Override
	public void onFooterRefresh() {
		// The page is advanced before the task starts. The handler decrements it back if the task
		// returns null.
		pageNum++;
		PullToLoadHomepageMovieInfoTask loadTask = new PullToLoadHomepageMovieInfoTask(handler, 729, pageNum, refreshTime);
		loadTask.executeOnExecutor(LConstant.exec);
	}


}
