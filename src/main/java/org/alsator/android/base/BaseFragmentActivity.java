/*
 * Base for fragment-hosting activities. It registers with AppManager on create, starts activities
 * without extras, and keeps at most one progress dialog through the progressDialog field.
 */
package org.alsator.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.alsator.android.R;

/**
 * 装载多个Fragment的Activity基类。子类在onCreate中自己调用findViewById()和initView()。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public static final String TAG = BaseFragmentActivity.class.getSimpleName();

	ProgressDialog progressDialog = null;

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
		startActivity(new Intent(this, pClass));
	}

	/**
	 * 显示等待条
	 *
	 * @param context
	 */
	public void showProgressDialog(Context context) {
		// Any earlier dialog is cancelled first, so repeated calls never leave an older one on
		// screen without a reference to it.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressDialog = new ProgressDialog(context);
		Drawable drawable = getResources().getDrawable(R.drawable.loading_animation);
		progressDialog.setIndeterminateDrawable(drawable);
		progressDialog.setIndeterminate(true);
		// Cancelable, so the user can close it with back; disMissDialog handles that case through
		// its isShowing check.
		progressDialog.setCancelable(true);
		progressDialog.setMessage("请稍候，正在努力加载。。");
		progressDialog.show();
	}

	/**
	 * 隐藏等待条
	 */
	public void disMissDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
