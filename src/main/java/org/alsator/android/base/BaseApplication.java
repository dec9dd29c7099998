package org.alsator.android.base;

import android.app.Application;

/**
 * 应用的Application基类，AppContext继承它，BaseDragLayoutActivity通过getApplication()取得它。
 */
public class BaseApplication extends Application {
}
