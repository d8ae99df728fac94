package com.ixrero.fragment;

import android.app.Fragment;

/**
 * Class Name: BaseFragment
 * 首页和我的两个标签页的基类，标签切换时由 Activity 通知
 */
public abstract class BaseFragment extends Fragment {

	protected String fragmentName = null;

	public void initFragment(String name) {
		this.fragmentName = name;
	}

	/** 切换到本标签页
     * */
	public abstract void tabChangedStart();

	/** 离开本标签页
     * */
	public abstract void tabChangedEnd();
}
