/*
 * Process-wide registry of open activities, kept as a stack. The base activities push themselves
 * on create, and the kill methods finish activities from the top, by exact class, or all at once.
 * Finishing an activity elsewhere does not pop it, so addActivity and killTopActivity first prune
 * those entries.
 */
package org.alsator.android.base;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理：打开的界面入栈，可关闭栈顶界面、某一类界面或全部界面（退出应用）。
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
		activityStack = new Stack<Activity>();
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		removeFinished();
		activityStack.add(activity);
	}

	/**
	 * 结束栈顶的Activity（最后压入的、仍在运行的那个）
	 */
	public void killTopActivity() {
		removeFinished();
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void killActivity(Class<?> cls) {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// Matches the exact class only, so subclasses are not finished. Removal goes through
			// the iterator so the loop stays valid.
			if (activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用：结束所有Activity
	 */
	public void AppExit(Context context) {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 界面关闭时不会出栈，这里丢掉已结束的界面
	 */
	private void removeFinished() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity.isFinishing()) {
				it.remove();
			}
		}
	}
}
