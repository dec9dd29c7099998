/*
 * Base activity that puts each subclass screen inside a side-drawer layout whose menu depends on
 * the login state. onCreate inflates activity_drag_layout, finds the menu list, the exit row and
 * the DragLayout, and registers a receiver for ACTION_REFRESH_LOGIN. That receiver re-runs init,
 * which rebuilds the menu from AppContext.isLogin(), so a login or logout anywhere refreshes every
 * live drawer. Subclasses add their own screen with setHomeView. The class also offers helpers for
 * opening activities, toasts, a progress dialog, the soft keyboard and device info. The exit row
 * asks the server to log out, then clears the local login and returns to HomeActivity whether or
 * not the request succeeds.
 */
package org.alsator.android.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.activity.HomeActivity;
import org.alsator.android.activity.LoginActivity;
import org.alsator.android.activity.MessageCenterActivity;
import org.alsator.android.activity.NeedListActivity;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.activity.RegisterActivity;
import org.alsator.android.activity.UserInfoActivity;
import org.alsator.android.adapter.LeftMenuAdater;
import org.alsator.android.autolayout.AutoLayoutActivity;
import org.alsator.android.bean.LeftMenuBean;
import org.alsator.android.bean.UserBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.DragLayout;
import org.alsator.android.view.MenuView;

public abstract class BaseDragLayoutActivity extends AutoLayoutActivity{

	public BaseApplication app;

	ProgressDialog progressDialog = null;
	protected Handler mHandler = null;	//公共handler

	private ListView leftMenuList;
	private ViewGroup contentView;	//Base内容
	private LeftMenuAdater leftMenuAdater;
	private List<LeftMenuBean> mDatas;
	public static final String TAG = BaseDragLayoutActivity.class.getSimpleName();
	protected InputMethodManager imm;
	private TelephonyManager tManager;
	private LinearLayout exitLayout;
	private MenuView headView;

	public DragLayout dragLayout;
	private UserBean userBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is kept in contentView so that setHomeView can later reach into its children.
		contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_drag_layout, null, false);
		setContentView(contentView);

		// The cast requires the manifest application to be a BaseApplication, and AppContext is
		// one.
		app = (BaseApplication) getApplication();
		leftMenuList = findViewById(R.id.list_leftMenu);
		exitLayout = findViewById(R.id.ll_exit);
		dragLayout = findViewById(R.id.dragLayout);
		// Created once per activity; init reuses it on every call.
		headView = new MenuView(this);

		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_REFRESH_LOGIN);
		// The receiver is unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(receiver,filter);
		init();
		//加入到Activity管理器
		AppManager.getInstance().addActivity(this);
		// tManager and imm are set only after init, so getImei, getSimSerialNumber and
		// hideOrShowSoftInput cannot be used from init or before onCreate finishes.
		tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 侧滑菜单初始化
	 */
	private void init() {
		// Runs from onCreate and again on each refresh broadcast, so every step here must be safe
		// to repeat.
		LogUtils.d("base drag layout init");
		exitLayout.setOnClickListener(onClickListener);
		// The header check stops the head view from being added again when init runs a second
		// time.
		if(leftMenuList.getHeaderViewsCount() == 0){
			leftMenuList.addHeaderView(headView);
		}
		headView.init(this);

		//判断是否登录
		if(!AppContext.getInstance().isLogin()){
			mDatas = initLeftMenuDataNotLogin();
			// The adapter is created on the first call only. Later calls swap its data with
			// refreshDatas, for example from the two logged-out entries to the three logged-in
			// ones after a login broadcast.
			if(leftMenuAdater==null){
				leftMenuAdater = new LeftMenuAdater(this, mDatas);
				leftMenuList.setAdapter(leftMenuAdater);
			}else{
				leftMenuAdater.refreshDatas(mDatas);
			}
			exitLayout.setVisibility(View.GONE);
		}else{
			mDatas = initLeftMenuDataLogin();
			if(leftMenuAdater==null){
				leftMenuAdater = new LeftMenuAdater(this, mDatas);
				leftMenuList.setAdapter(leftMenuAdater);
			}else{
				leftMenuAdater.refreshDatas(mDatas);
			}
			leftMenuList.setAdapter(leftMenuAdater);
			exitLayout.setVisibility(View.VISIBLE);
		}
		// Asks for a new layout because the menu contents and the visibility of the exit row may
		// have just changed.
		dragLayout.requestLayout();
		leftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position includes header views, so position 0 is the head view.
				// ListView.addHeaderView(View) gives it null data, which is why menuBean is
				// checked for null.
				LeftMenuBean menuBean = (LeftMenuBean) parent.getItemAtPosition(position);
				//头部视图没有对应的菜单数据
				if(menuBean!=null){
					LogUtils.e("click menu of ",menuBean.getMenuName());
				}
				// Entries built without a target activity, such as the group entry with children,
				// open nothing here.
				if(menuBean!=null&&menuBean.getMappingView()!=null){
					openActivity(menuBean.getMappingView());
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void initInfo(){
		try {
			UserInf.info(new UserInf.UserCallback() {
				@Override
				public void onError(Request request, Response response, Exception e) {
					e.printStackTrace();
				}

				@Override
				public void onResponse(UserBean response) {
					userBean = response;
					Log.e("获取到用户信息","刷新");
					MenuView loginView = new MenuView(BaseDragLayoutActivity.this);
					loginView.setWelcom("尊敬的会员：\n" + userBean.getNickname());
					leftMenuList.addHeaderView(loginView);
					leftMenuList.setAdapter(leftMenuAdater);
					exitLayout.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取侧滑菜单
	 *
	 * @return
	 */
	private List<LeftMenuBean> initLeftMenuDataNotLogin() {
		List<LeftMenuBean> leftMenuBeans = new ArrayList<LeftMenuBean>();
		// Logged-out users see two entries, and each one opens an activity directly.
		leftMenuBeans.add(new LeftMenuBean("新妈妈注册", R.drawable.ic_register, RegisterActivity.class, false, null));
		leftMenuBeans.add(new LeftMenuBean("会员登录", R.drawable.ic_login, LoginActivity.class, false, null));
		return leftMenuBeans;
	}

	private List<LeftMenuBean> initLeftMenuDataLogin() {
		List<LeftMenuBean> leftMenuBeans = new ArrayList<LeftMenuBean>();
		LeftMenuBean childOne = new LeftMenuBean("我的需求", 0, NeedListActivity.class, false, null);
		LeftMenuBean childTwo = new LeftMenuBean("我的订单", 0, OrderListActivity.class, false, null);
		List<LeftMenuBean> childMenuList = new ArrayList<LeftMenuBean>();
		childMenuList.add(childOne);
		childMenuList.add(childTwo);
		// The group entry has no activity of its own. It is built with true and the two-item child
		// list, while the other two entries open activities directly.
		leftMenuBeans.add(new LeftMenuBean("月子中心", R.drawable.ic_center, null, true, childMenuList));
		leftMenuBeans.add(new LeftMenuBean("消息中心", R.drawable.ic_message, MessageCenterActivity.class, false, null));
		leftMenuBeans.add(new LeftMenuBean("账号信息", R.drawable.ic_settings, UserInfoActivity.class, false, null));
		return leftMenuBeans;
	}

	/**
	 * 注销广播接收器
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 设置不同的主页
	 *
	 * @param resId
	 */
	public void setHomeView(int resId) {
		if (contentView != null) {
			//第一参数：资源Id，第二参数：跟布局（可null），第三参数：是否追加到root上
			View homeView = LayoutInflater.from(this).inflate(resId, null, false);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			homeView.setLayoutParams(layoutParams);
			// Child index 2 is tied to the order of children in activity_drag_layout and must be a
			// RelativeLayout. Reordering that layout causes a wrong view or a ClassCastException.
			RelativeLayout contenLayout = (RelativeLayout) contentView.getChildAt(2);
			contenLayout.addView(homeView);
		}
	}

	/**
	 * 监听刷新登录数据的广播
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ACTION_REFRESH_LOGIN is registered in the filter. AppContext.updateUserInfo and
			// AppContext.Logout send it.
			if(intent.getAction().equals(Constant.ACTION_REFRESH_LOGIN)){
				Log.e("action.refreshLoginData","收到刷新广播");
				init();
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.ll_exit:
					//关闭菜单
					dragLayout.close();
					try {
						UserInf.logout(new StringCallback() {
							@Override
							public void onError(Request request, Response response, Exception e) {
								e.printStackTrace();
								ToastUtil.show(BaseDragLayoutActivity.this, e.getMessage());
								//强制退出
								logout();
								openActivity(HomeActivity.class);
								finish();
							}

							@Override
							public void onResponse(String response) {
								ToastUtil.show(BaseDragLayoutActivity.this, response);
								//注销
								logout();
								openActivity(HomeActivity.class);
								finish();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	};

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
		// A null bundle means the intent carries no extras.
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
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * 根据Action属性值打开Activity
	 *
	 * @param pAction
	 */
	protected void openActivity(String pAction) {
		openActivity(pAction, null);
	}

	/**
	 * 根据Action属性值打开Activity
	 *
	 * @param pAction
	 * @param pBundle
	 */
	protected void openActivity(String pAction, Bundle pBundle) {
		// Implicit intent by action; startActivity throws ActivityNotFoundException when no
		// activity matches.
		Intent intent = new Intent(pAction);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * Toast显示提示信息
	 *
	 * @param content
	 */
	protected void DisPlay(String content) {
		ToastUtil.show(this, content);
	}

	/**
	 * 显示等待条
	 *
	 * @param context
	 */
	public void showProgressDialog(Context context) {
		// Any earlier dialog is cancelled first, so the field tracks only the latest one and
		// disMissDialog affects only that one.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressDialog = new ProgressDialog(context);
		// 定义得到一个drawable
		Drawable drawable = getResources().getDrawable(R.drawable.loading_animation);
		// 设置给自定义的进度条style
		progressDialog.setIndeterminateDrawable(drawable);
		progressDialog.setIndeterminate(true);
		// Cancelable, so the back key dismisses it.
		progressDialog.setCancelable(true);
		progressDialog.setMessage("请稍候，正在努力加载。。");
		progressDialog.show();
	}

	/**
	 * 隐藏等待条
	 */
	public void disMissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示提示
	 *
	 * @param str
	 */
	public void DisplayToast(String str) {
		ToastUtil.show(this, str);
	}

	/**
	 * 软键盘显示或隐藏
	 *
	 * @param isShowSoft 是否显示软键盘
	 */
	protected void hideOrShowSoftInput(boolean isShowSoft, EditText editText) {
		// Needs imm, which is set at the end of onCreate, and a non-null editText. Hiding uses the
		// field's window token.
		if (isShowSoft) {
			//显示软键盘
			imm.showSoftInput(editText, 0);
		} else {
			//隐藏软键盘
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 获取客户端版本
	 * @return
	 * @throws Exception
	 */
	protected String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// A failed lookup is passed to the caller as NameNotFoundException, unlike
		// AppContext.getPackageInfo, which returns an empty object.
		return packInfo.versionName;
	}

	/**
	 * 获取手机串号
	 *
	 * @return 设备IMEI
	 */
	protected String getImei() throws Exception {
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		return tManager.getDeviceId();
	}

	/**
	 * 获取token（SIM卡序列号）
	 * @return
	 */
	protected String getSimSerialNumber(){
		return tManager.getSimSerialNumber();
	}

	/**
	 * 获取系统id
	 *
	 * @return
	 */
	protected String getClientOs() {
		// Build.ID is the label of the system build, not an id of the device.
		return android.os.Build.ID;
	}

	/**
	 * 获取手机系统版本号
	 */
	protected String getClientOsVer() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取系统的语言
	 *
	 * @return
	 */
	protected String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取系统的国别
	 *
	 * @return
	 */
	protected String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * 注销登录
	 */
	protected void logout(){
		// AppContext.Logout clears the stored user keys and the cookie, then broadcasts
		// ACTION_REFRESH_LOGIN, which makes this activity re-run init.
		AppContext.getInstance().Logout();
	}
}
