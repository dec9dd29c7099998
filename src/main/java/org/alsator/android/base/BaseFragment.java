/*
 * Base for fragments with the same two setup hooks as the activities. openActivity builds its
 * intent from the host activity, so the fragment must be attached when it is called.
 */
package org.alsator.android.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Fragment基类。子类在onCreateView中自己调用findViewById()和initView()。
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 初始化组件
	 */
	protected abstract void findViewById();

	/**
	 * 初始化数据
	 */
	protected abstract void initView();

	/**
	 * 打开Activity
	 *
	 * @param pClass
	 */
	protected void openActivity(Class<?> pClass) {
		startActivity(new Intent(getActivity(), pClass));
	}
}
