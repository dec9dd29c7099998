/*
 * Base for plain activities: it registers each one with AppManager on create and offers shortcuts
 * to start another activity, with or without extras.
 */
package org.alsator.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 不带侧滑菜单的Activity基类。子类在onCreate中自己调用findViewById()和initView()。
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入到Activity管理器
		AppManager.getInstance().addActivity(this);
	}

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
		openActivity(pClass, null);
	}

	/**
	 * 打开Activity
	 *
	 * @param pClass
	 * @param pBundle
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		// A null bundle starts the activity with no extras.
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
}
