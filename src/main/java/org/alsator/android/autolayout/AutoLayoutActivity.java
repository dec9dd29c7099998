/*
 * Base activity that scales its whole content view once, in onPostCreate, which runs after
 * onCreate has set the layout.
 */
package org.alsator.android.autolayout;

import android.app.Activity;
import android.os.Bundle;

import org.alsator.android.autolayout.utils.AutoUtils;

/**
 * 按设计稿尺寸缩放界面的Activity基类：onCreate里建好的整个内容布局在onPostCreate时缩放一次。
 */
public class AutoLayoutActivity extends Activity {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		AutoUtils.auto(findViewById(android.R.id.content));
	}
}
