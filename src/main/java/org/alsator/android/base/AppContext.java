/*
 * Keeps the app-wide login state and a key/value property store, and all reads and writes go
 * through AppConfig. onCreate stores the singleton, loads the token, and then rebuilds the
 * in-memory login flag and user id from the stored user fields. saveUserInfo, updateUserInfo,
 * cleanLoginInfo and Logout change the same six user.* keys. updateUserInfo and Logout also send
 * ACTION_REFRESH_LOGIN, and BaseDragLayoutActivity listens for it to rebuild its drawer menu.
 */
package org.alsator.android.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Properties;
import java.util.UUID;

import org.alsator.android.bean.UserBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.utils.StringUtil;

public class AppContext extends BaseApplication {

	public static final int PAGE_SIZE = 20;//默认分页大小

	private static AppContext instance;
	private String token;

	private boolean login;	//登录状态
	private int loginUid;		//登录用户的id

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs, so callers such as
		// BaseDragLayoutActivity.init depend on the application being created first.
		instance = this;
		//获取token
		getToken();
		//初始化登录信息
		initLogin();
	}

	/**
	 * 初始化登录信息
	 */
	private void initLogin(){
		UserBean user = getLoginUser();
		// getLoginUser never returns null, so a stored id of 0 is what marks the user as logged
		// out. Any other id sets the flag and caches the id.
		if(user!=null&&user.getId()!=0){
			login = true;
			loginUid = StringUtil.toInt(user.getId());
		}else{
			cleanLoginInfo();
		}
	}

	public void setLogin(boolean login){
		this.login = login;
	}

	public static AppContext getInstance()
	{
		return instance;
	}

	public boolean containsProperty(String key) {
		Properties props = getProperties();
		return props.containsKey(key);
	}

	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}

	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}

	public String getProperty(String key) {
		return AppConfig.getAppConfig(this).get(key);
	}

	public void removeProperty(String...key) {
		AppConfig.getAppConfig(this).remove(key);
	}


	public String getAppId() {
		// The id is generated only when none is stored yet, and later calls return the stored
		// value. TextUtils.isEmpty treats both null and "" as missing.
		String uniqueID = getProperty("APP_UNIQUEID");
		if (TextUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString();
			setProperty("APP_UNIQUEID", uniqueID);
		}
		return uniqueID;
	}

	/**
	 * 获取App安装包信息
	 * 
	 * @return
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try { 
			info = getPackageManager().getPackageInfo(getPackageName(), 0); 
		} catch (PackageManager.NameNotFoundException e) {    
			e.printStackTrace(System.err); 
		} 
		// Returns an empty PackageInfo instead of null when the lookup fails, so callers can read
		// its fields without a null check.
		if(info == null) info = new PackageInfo();
		return info;
	}

	/**
	 * 用户登录后保存信息
	 * @param user
	 */
	public void saveUserInfo(final UserBean user){
		// The in-memory state is updated before the properties are written, so isLogin is true at
		// once. Unlike updateUserInfo, no broadcast is sent.
		this.loginUid=StringUtil.toInt(user.getId());
		this.login = true;
		// The anonymous Properties subclass fills itself in an instance initializer, and the whole
		// set is passed to AppConfig in one call.
		setProperties(new Properties(){
			{
				setProperty("user.avatar", StringUtil.toString(user.getAvatar()));
				setProperty("user.id", StringUtil.toString(user.getId()));
				setProperty("user.mobile",StringUtil.toString(user.getMobile()));
				setProperty("user.nickName",StringUtil.toString(user.getNickname()));
				setProperty("user.region",StringUtil.toString(user.getRegion()));
				setProperty("user.unread",StringUtil.toString(user.getUnread()));
			}
		});
	}

	/**
	 * 更新用户信息
	 * @param user
	 */
	public void updateUserInfo(final UserBean user){
		// Writes the same six keys as saveUserInfo but leaves login and loginUid unchanged.
		setProperties(new Properties(){
			{
				setProperty("user.avatar", StringUtil.toString(user.getAvatar()));
				setProperty("user.id", StringUtil.toString(user.getId()));
				setProperty("user.mobile",StringUtil.toString(user.getMobile()));
				setProperty("user.nickName",StringUtil.toString(user.getNickname()));
				setProperty("user.region",StringUtil.toString(user.getRegion()));
				setProperty("user.unread",StringUtil.toString(user.getUnread()));
			}
		});
		//发送广播
		Intent broadCast = new Intent();
		broadCast.setAction(Constant.ACTION_REFRESH_LOGIN);
		sendBroadcast(broadCast);
	}

	/**
	 * 获取登录用户信息
	 * @return
	 */
	public UserBean getLoginUser(){
		// Builds a new bean from the stored keys on every call, so edits to the returned object
		// are not saved.
		UserBean user = new UserBean();
		user.setAvatar(getProperty("user.avatar"));
		user.setId(StringUtil.toInt(getProperty("user.id")));
		user.setMobile(getProperty("user.mobile"));
		user.setNickname(getProperty("user.nickName"));
		user.setRegion(getProperty("user.region"));
		user.setUnread(StringUtil.toInt(getProperty("user.unread")));
		return user;
	}

	/**
	 * 清除登录信息
	 */
	public void cleanLoginInfo(){
		this.loginUid = 0;
		this.login = false;
		// Removes only the six user.* keys. The token and the cookie stay stored.
		removeProperty("user.avatar","user.id","user.mobile","user.nickName","user.region","user.unread");
	}

	/**
	 * 获取登录用户id
	 * @return
	 */
	public int getLoginUid(){
		return this.loginUid;
	}

	/**
	 * 是否已登录
	 * @return 布尔值
     */
	public boolean isLogin(){
		return this.login;
	}

	/**
	 * 用户注销
	 */
	public void Logout(){
		this.cleanLoginInfo();
		this.cleanCookie();
		this.login=false;
		this.loginUid=0;
		//发送广播
		Intent intent = new Intent();
		intent.setAction(Constant.ACTION_REFRESH_LOGIN);
		sendBroadcast(intent);
	}

	/**
	 * 清除保存的cookie
	 */
	public void cleanCookie(){
		removeProperty("cookie");
	}

	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		// For example, with SDK_INT 21, VersionCode 19 gives true and VersionCode 23 gives false.
		return currentVersion >= VersionCode;
	}

	public String getToken() {
		// Re-reads the property on every call, so the field always follows the stored value. A
		// missing token is returned as "".
		token = getProperty("user.token");
		if(token == null){
			return "";
		}
		return token;
	}

	public void setToken(String token) {
		this.token = token;
		setProperty("user.token",token);
	}

}
