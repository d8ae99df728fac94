/*
 * Shows the user's personal page as one list that switches between three tabs: liked frames,
 * favorites and the user's movies. Each tab has its own list data, adapter and page counter. A tab
 * click swaps the list's adapter and starts a pull-down refresh only if that tab has no rows yet.
 * The header and footer refresh callbacks check the login flag in shared preferences, record which
 * tab is asking, and run a refresh or page-load task on LConstant.exec with the handler. The
 * handler ends the refresh animation, then replaces or appends that tab's rows and notifies its
 * adapter.
 */
package com.ixrero.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.adapter.IxreRoFavoriteAdapter;
import com.ixrero.adapter.IxreRoFrameLikedAdapter;
import com.ixrero.adapter.IxreRoPersonalAdapter;
import com.ixrero.dialog.CommonDialog;
import com.ixrero.model.IxreRoFavorite;
import com.ixrero.model.IxreRoFrameLiked;
import com.ixrero.model.IxreRoInfo;
import com.ixrero.task.PullToLoadMovieFavoriteTask;
import com.ixrero.task.PullToLoadMovieFrameLikedTask;
import com.ixrero.task.PullToLoadPersonalMovieTask;
import com.ixrero.task.PullToRefreshMovieFavoriteTask;
import com.ixrero.task.PullToRefreshMovieFrameLikedTask;
import com.ixrero.task.PullToRefreshPersonalMovieTask;
import com.ixrero.util.LConstant;
import com.ixrero.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment
		implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Chooses which tab is shown and which tab the next request is for. It starts at TAB_LIKED to
	 * match the adapter and dark text colour set in onActivityCreated.
	 */
	private int curTabIndex = 0;
	private int requestTabIndex = 0; // 正在请求的是哪个标签的数据（同一时间只有一个请求）
	/**
	 * These are tab indexes held in curTabIndex and requestTabIndex, not view ids; onClick maps
	 * the header's view ids onto them.
	 */
	private static final int TAB_LIKED 	   = 0;
	private static final int TAB_FAVORITE  = 1;
	private static final int TAB_MOVIE     = 2;
	
	/**
	 * Each counter is set to 1 by a header refresh, raised by one before each footer load, and
	 * lowered again when that load returns no array.
	 */
	private int movieInfoPageNum = 1;
	private int favoritePageNum  = 1;
	private int frameLikedPageNum   = 1;
	
	private View 	 headerView  	  		   = null;
	private TextView nickNameTextView 		   = null;
	private TextView personalMovieTextView     = null;
	private TextView personalFavoriteTextView  = null;
	private TextView personalLikedTextView     = null;
	private ListView personalListView  	   	   = null;
	
	/**
	 * Created in onCreate and passed to the matching adapter; the handler changes these lists and
	 * then calls notifyDataSetChanged on that adapter.
	 */
	private List<IxreRoInfo> movieInfoListData 				 = null;
	private List<IxreRoFavorite> movieFavoriteListData 	     = null;
	private List<IxreRoFrameLiked> movieFrameLikedListData = null;
	
	private IxreRoPersonalAdapter moviePersonalAdapter  = null;
	private IxreRoFavoriteAdapter movieFavoriteAdapter = null;
	private IxreRoFrameLikedAdapter movieFrameLikedAdapter = null;
	
	private PullToRefreshView pullToRefreshView = null;

	// arg1: 1 = header refresh finished, 0 = footer load finished
	// what: 0 = replace the current tab's list, 1 = append to it
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {   
		
         // The handler is built in a field initializer, so it is bound to the Looper of the thread
         // that constructs the fragment. The refresh and load tasks are given it, and their
         // results arrive here, where the list and adapters are updated.
         @Override   
         public void handleMessage(Message msg) {   
                 super.handleMessage(msg);   
                 
                 // The animation is ended before msg.obj is checked, so it stops even when the
                 // task delivers no data.
                 if(msg.arg1 == LConstant.PULL_TO_DOWN) {
                	 pullToRefreshView.onHeaderRefreshComplete();
                 }
                 else if(msg.arg1 == LConstant.PULL_TO_UP) {
                	 pullToRefreshView.onFooterRefreshComplete();
                 }
                 
                 if(msg.what == LConstant.MSG_PULL_TO_REFRESH) {
                	 // Switches on requestTabIndex, not curTabIndex, so a result is stored in the
                	 // list of the tab that asked for it even if the user has switched tabs since.
                	 switch(requestTabIndex) {
                		 case TAB_LIKED:
                			 IxreRoFrameLiked[] movieFrameLikedArray = (IxreRoFrameLiked[])msg.obj;
                			 // A null array leaves the old rows in place, so a refresh that brings
                			 // nothing keeps what was shown.
                			 if(null != movieFrameLikedArray) {
                				 // Clearing before adding makes a refresh replace the list; a load
                				 // below adds without clearing.
                				 movieFrameLikedListData.clear();
                				 for(int i = 0; i < movieFrameLikedArray.length; ++i){
                					 movieFrameLikedListData.add(movieFrameLikedArray[i]);
                                 }
                				 movieFrameLikedAdapter.notifyDataSetChanged();
                             }
                			 break;
                		 case TAB_FAVORITE:
                			 IxreRoFavorite[] movieFavoriteArray = (IxreRoFavorite[])msg.obj;
                			 if(null != movieFavoriteArray) {
                				 movieFavoriteListData.clear();
                				 for(int i = 0; i < movieFavoriteArray.length; ++i){
                					 movieFavoriteListData.add(movieFavoriteArray[i]);
                                 }
                				 movieFavoriteAdapter.notifyDataSetChanged();
                             }
                			 break;
                		 case TAB_MOVIE:
                			 IxreRoInfo[] movieInfoArray = (IxreRoInfo[])msg.obj;
                			 if(null != movieInfoArray) {
                				 movieInfoListData.clear();
                				 for(int i = 0; i < movieInfoArray.length; ++i){
                					 movieInfoListData.add(movieInfoArray[i]);
                                 }
                				 moviePersonalAdapter.notifyDataSetChanged();
                             }
                			 break;
                	 }
                 }
                 else if(msg.what == LConstant.MSG_PULL_TO_LOAD) {
                	 switch(requestTabIndex) {
                		 case TAB_LIKED:
                			 // Taken before the new rows are added, so the selection below stays
                			 // near the old end of the list instead of jumping to the new rows.
                			 final int curPosLiked = movieFrameLikedListData.size() - 1;
                			 IxreRoFrameLiked[] movieFrameLikedArray = (IxreRoFrameLiked[])msg.obj;
                			 if(null != movieFrameLikedArray) {
                				 for(int i = 0; i < movieFrameLikedArray.length; ++i){
                					 movieFrameLikedListData.add(movieFrameLikedArray[i]);
                                 }
                				 movieFrameLikedAdapter.notifyDataSetChanged();
                             }
                			 else {
                				 // Rolls back the increment from onFooterRefresh so the next pull
                				 // asks for the same page again. Example: with page 1 loaded, a
                				 // pull sets the counter to 2; a null result drops it back to 1,
                				 // and the next pull asks for 2 again.
                				 --frameLikedPageNum;
                			 }
                			 
                			 // Runs whether or not rows were added.
                			 personalListView.setSelection(curPosLiked);
                			 break;
                		 case TAB_FAVORITE:
                			 // Works the same way as the liked branch, for the favorite list and
                			 // favoritePageNum.
                			 final int curPosFav = movieFavoriteListData.size() - 1;
                			 IxreRoFavorite[] movieFavoriteArray = (IxreRoFavorite[])msg.obj;
                			 if(null != movieFavoriteArray) {
                				 for(int i = 0; i < movieFavoriteArray.length; ++i){
                					 movieFavoriteListData.add(movieFavoriteArray[i]);
                                 }
                				 movieFavoriteAdapter.notifyDataSetChanged();
                             }
                			 else {
                				 --favoritePageNum;
                			 }
                			 
                			 personalListView.setSelection(curPosFav);
                			 break;
                		 case TAB_MOVIE:
                			 // Works the same way as the liked branch, for the movie list and
                			 // movieInfoPageNum.
                			 final int curPosMovie = movieInfoListData.size() - 1;
                			 IxreRoInfo[] movieInfoArray = (IxreRoInfo[])msg.obj;
                			 if(null != movieInfoArray) {
                				 for(int i = 0; i < movieInfoArray.length; ++i){
                					 movieInfoListData.add(movieInfoArray[i]);
                                 }
                				 moviePersonalAdapter.notifyDataSetChanged();
                             }
                			 else {
                				 --movieInfoPageNum;
                			 }
                			 
                			 personalListView.setSelection(curPosMovie);
                			 break;
                	 }
        		 }
         }   
 	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initFragment("PersonalFragment");
		
		// Each list is created just before the adapter that is given it, so the adapters exist
		// before any handler message can notify them.
		movieInfoListData = new ArrayList<IxreRoInfo>();
		moviePersonalAdapter = new IxreRoPersonalAdapter(getActivity(), movieInfoListData);
		
		movieFavoriteListData = new ArrayList<IxreRoFavorite>();
		movieFavoriteAdapter = new IxreRoFavoriteAdapter(getActivity(), movieFavoriteListData);
		
		movieFrameLikedListData = new ArrayList<IxreRoFrameLiked>();
		movieFrameLikedAdapter = new IxreRoFrameLikedAdapter(getActivity(), movieFrameLikedListData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_layout,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Inflated with no parent because it is attached later as a ListView header, not added to
		// a layout.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.personal_headerview, null);
		nickNameTextView = (TextView)headerView.findViewById(R.id.nickNameTextView);
		
		personalMovieTextView = (TextView) headerView.findViewById(R.id.personalMovieTextView);
		personalFavoriteTextView = (TextView) headerView.findViewById(R.id.personalFavoriteTextView);
		personalLikedTextView = (TextView) headerView.findViewById(R.id.personalLikedTextView);
		
		// Only the liked label is darkened here; the other two keep their layout colour until a
		// tab click sets all three.
		personalLikedTextView.setTextColor(Color.parseColor("#2c2c2c"));
		
		personalMovieTextView.setOnClickListener(this);
		personalFavoriteTextView.setOnClickListener(this);
		personalLikedTextView.setOnClickListener(this);
		
		// The nickname defaults to an empty string when none is stored; onHeaderRefresh reads it
		// again on each refresh.
		SharedPreferences sp = getActivity().getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
		nickNameTextView.setText(sp.getString(LConstant.LOGIN_NICKNAME, ""));
		
		// Found through the activity, so this works only once the fragment's layout is attached to
		// the activity's view tree.
		pullToRefreshView = (PullToRefreshView)getActivity().findViewById(R.id.personalPullToRefreshView);
		pullToRefreshView.setHeaderRefreshListener(this);
		pullToRefreshView.setFooterRefreshListener(this);

		personalListView = (ListView) getActivity().findViewById(R.id.personalListView);
		// The header is added before setAdapter; on older Android versions addHeaderView throws if
		// it is called after an adapter is set.
		personalListView.addHeaderView(headerView);
		personalListView.setAdapter(movieFrameLikedAdapter);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onClick(View v) {
		// Each branch sets the tab index, darkens one label and greys the other two, then points
		// the list at that tab's adapter.
		switch (v.getId()) {
    		case R.id.personalLikedTextView:
    			curTabIndex = TAB_LIKED;
    			personalMovieTextView.setTextColor(Color.parseColor("#8a8a8a"));
    			personalFavoriteTextView.setTextColor(Color.parseColor("#8a8a8a"));
    			personalLikedTextView.setTextColor(Color.parseColor("#2c2c2c"));

    			personalListView.setAdapter(movieFrameLikedAdapter);
    			// Rows already loaded are reused; a refresh starts only for a tab that has none.
    			if (movieFrameLikedListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		case R.id.personalFavoriteTextView:
    			curTabIndex = TAB_FAVORITE;
    			personalMovieTextView.setTextColor(Color.parseColor("#8a8a8a"));
    			personalFavoriteTextView.setTextColor(Color.parseColor("#2c2c2c"));
    			personalLikedTextView.setTextColor(Color.parseColor("#8a8a8a"));

    			personalListView.setAdapter(movieFavoriteAdapter);
    			if (movieFavoriteListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		case R.id.personalMovieTextView:
    			curTabIndex = TAB_MOVIE;
    			personalMovieTextView.setTextColor(Color.parseColor("#2c2c2c"));
    			personalFavoriteTextView.setTextColor(Color.parseColor("#8a8a8a"));
    			personalLikedTextView.setTextColor(Color.parseColor("#8a8a8a"));

    			personalListView.setAdapter(moviePersonalAdapter);
    			if (movieInfoListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		
    		default:
    			break;
		}
	}
	
	@Override
	public void tabChangedStart() {
		// Repeats onClick's empty check for the current tab without changing the adapter or the
		// colours.
		switch (curTabIndex) {
    		case TAB_LIKED:
    			if (movieFrameLikedListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		case TAB_FAVORITE:
    			if (movieFavoriteListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		case TAB_MOVIE:
    			if (movieInfoListData.isEmpty()) {
    				pullToDownRefresh(true);
    			}
    			break;
    		
    		default:
    			break;
		}
	}

	@Override
	public void tabChangedEnd() {
	}
	
	public void pullToDownRefresh(boolean IsImmeRefresh){
		// pullToRefreshView is null until onActivityCreated, so calls made before that do nothing.
		if(null != pullToRefreshView) {
			pullToRefreshView.pullToDownRefresh(IsImmeRefresh);
		}
	}
	
	public void pullToUpLoad() {
		if(null != pullToRefreshView) {
			pullToRefreshView.pullToUpRefresh();
		}
	}

	@Override
	public void onHeaderRefresh(boolean IsImmeRefresh) {
		
		// Both refresh callbacks read the login state on each pull, so a later login or logout
		// takes effect on the next pull.
		SharedPreferences sp = getActivity().getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
		boolean isLogin = sp.getBoolean(LConstant.LOGIN_STATUS, false);
		if(isLogin) {
			// Falls back to 0 if no user id is stored.
			Long userId = sp.getLong(LConstant.LOGIN_USERID, 0);
			nickNameTextView.setText(sp.getString(LConstant.LOGIN_NICKNAME, ""));
			// Records the tab before the task starts so the handler can route the reply after the
			// user switches tabs.
			requestTabIndex = curTabIndex;
			
			switch(curTabIndex) {
				case TAB_LIKED:
					// A refresh starts paging over, so the next footer load asks for page 2.
					frameLikedPageNum = 1;
					PullToRefreshMovieFrameLikedTask frameLikedRefreshTask = new PullToRefreshMovieFrameLikedTask
			             (handler, userId);
					frameLikedRefreshTask.executeOnExecutor(LConstant.exec);
					break;
				case TAB_FAVORITE:
					favoritePageNum = 1;
					PullToRefreshMovieFavoriteTask favoriteRefreshTask = new PullToRefreshMovieFavoriteTask
			             (handler, userId);
					favoriteRefreshTask.executeOnExecutor(LConstant.exec);
					break;
				case TAB_MOVIE:
					movieInfoPageNum = 1;
					PullToRefreshPersonalMovieTask movieRefreshTask = new PullToRefreshPersonalMovieTask
			             (handler, userId);
					movieRefreshTask.executeOnExecutor(LConstant.exec);
					break;
    		
			}
		}
		else {
            // No task runs on this path, so the animation has to be ended here or the header would
            // keep spinning.
            pullToRefreshView.onHeaderRefreshComplete();
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setContent("您还没有登录，无法进行该操作！");
            dialog.show();
		}
	}


	@Override
	public void onFooterRefresh() {
		SharedPreferences sp = getActivity().getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
		boolean isLogin = sp.getBoolean(LConstant.LOGIN_STATUS, false);
		if(isLogin) {
			Long userId = sp.getLong(LConstant.LOGIN_USERID, 0);
			requestTabIndex = curTabIndex;
			
			switch(curTabIndex) {
				case TAB_LIKED:
					// The counter is raised before the task runs, and the handler lowers it again
					// when no array comes back.
					++frameLikedPageNum;
					PullToLoadMovieFrameLikedTask frameLikedLoadTask = new PullToLoadMovieFrameLikedTask(handler, userId, frameLikedPageNum);
					frameLikedLoadTask.executeOnExecutor(LConstant.exec);
					break;
				case TAB_FAVORITE:
					++favoritePageNum;
					PullToLoadMovieFavoriteTask favoriteLoadTask = new PullToLoadMovieFavoriteTask(handler, userId, favoritePageNum);
					favoriteLoadTask.executeOnExecutor(LConstant.exec);
					break;
				case TAB_MOVIE:
					++movieInfoPageNum;
					PullToLoadPersonalMovieTask movieLoadTask = new PullToLoadPersonalMovieTask(handler, userId, movieInfoPageNum);
					movieLoadTask.executeOnExecutor(LConstant.exec);
					break;
    		
			}
		}
		else {
            // Ends the footer animation for the same reason as the header path, since no task will
            // report back.
            pullToRefreshView.onFooterRefreshComplete();
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setContent("您还没有登录，无法进行该操作！");
            dialog.show();
		}
	}
	
}
