/*
 * Registers a user with a phone number, password and SMS captcha. Tapping the captcha button
 * starts a 60-second countdown shown on the button, driven by runnable through countdownHandler,
 * and asks UserInf.smsCaptcha to send the code. The button's clickable flag is the only record
 * that a countdown is running. Tapping register checks the fields locally and then calls
 * UserInf.register. On success it stores the returned token in AppContext and shared preferences
 * and moves to HomeActivity.
 */
package org.alsator.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.base.AppContext;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.NewDragLayout;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseDragLayoutActivity implements View.OnClickListener {
    /**
     * 侧边栏
     */
	private NewDragLayout dragLayout;
    /**
     * 登录按钮
     */
    private TextView loginTextView;
    /**
     * 手机号码
     */
	private EditText mobileEdit;
    /**
     * 密码
     */
	private EditText passwordEdit;
    /**
     * 确认密码
     */
	private EditText repasswordEdit;
    /**
     * 验证码
     */
	private EditText captchaEdit;
    /**
     * 验证按钮
     */
	private Button captchaButton;
    /**
     * 注册按钮
     */
	private Button registerButton;
    /**
     * 倒计时
     */
    private int countdown;
    /**
     * 倒计时Handler
     */
    private Handler countdownHandler = new Handler();
    /**
     * 倒计时Runnable
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            LogUtils.d("countdown:" + countdown);
            // Each tick runs a second after the last. Starting from 60, the button shows 59 down
            // to 0, and the tick after 0 restores it, so the button is enabled again about 61
            // seconds after the tap.
            if(countdown > 0){
                countdown--;
                captchaButton.setText(countdown + "秒");
                countdownHandler.postDelayed(this, 1000);
            }else{
                captchaButton.setText("再次获取验证码");
                captchaButton.setBackgroundResource(R.drawable.rounded_button);
                // Making the button clickable again also tells onResume that no countdown is
                // pending.
                captchaButton.setClickable(true);
            }
        }
    };

    @Override
    protected void onPause() {
        // Ticks stop while the screen is hidden, but countdown keeps its value for onResume to
        // carry on from.
        countdownHandler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown that onPause stopped goes on from where it was.
        if (!captchaButton.isClickable()) {
            countdownHandler.postDelayed(runnable, 1000);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeView(R.layout.activity_register);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
        loginTextView = this.findViewById(R.id.tv_login);
		mobileEdit = this.findViewById(R.id.et_mobile);
		passwordEdit = this.findViewById(R.id.et_password);
		repasswordEdit = this.findViewById(R.id.et_repassword);
		captchaEdit = this.findViewById(R.id.et_captcha);
		registerButton = this.findViewById(R.id.bt_register);
		captchaButton = this.findViewById(R.id.bt_captcha);
	}

	@Override
	protected void initView() {
		loginTextView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		captchaButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
	        case R.id.bt_captcha:
	        	final String mobile = mobileEdit.getText().toString();
	        	if(mobile.isEmpty()){
	        		ToastUtil.show(this, "请填写手机号码");
	        		break;
	        	}
                // Disabling the button before the first post keeps a second tap from starting a
                // second tick chain.
                countdown = 60;
                captchaButton.setText(countdown + "秒");
                captchaButton.setBackgroundResource(R.drawable.rounded_button_gray);
                captchaButton.setClickable(false);
                // The countdown starts before the SMS request answers and keeps running even if it
                // fails.
                countdownHandler.postDelayed(runnable, 1000);
	        	UserInf.smsCaptcha(mobile, new StringCallback() {
					@Override
					public void onError(Request request, Response response, Exception e) {
						e.printStackTrace();
						ToastUtil.show(RegisterActivity.this, "获取验证码失败");
					}
					@Override
					public void onResponse(String response) {
						ToastUtil.show(RegisterActivity.this, "获取验证码成功");
					}
				});
	            break;
	        case R.id.bt_register:
	        	String mobile1 = mobileEdit.getText().toString();
	        	String password = passwordEdit.getText().toString();
	        	String rePassword = repasswordEdit.getText().toString();
	        	String captcha = captchaEdit.getText().toString();
	        	// All four fields are required, and this check comes before the password match.
	        	if(mobile1.isEmpty() || password.isEmpty() || rePassword.isEmpty() || captcha.isEmpty()){
	        		ToastUtil.show(this, "请填写所有信息");
	        		break;
	        	}
	        	if(!password.equals(rePassword)){
	        		ToastUtil.show(this, "两次密码输入不一致");
	        		break;
	        	}
	        	UserInf.register(mobile1, password, captcha, new UserInf.LoginCallback() {

					@Override
					public void onError(Request request, Response response, Exception e) {
						e.printStackTrace();
                        // With no network there is no response to show.
                        if (response == null) {
                            ToastUtil.show(RegisterActivity.this, "注册失败");
                            return;
                        }
                        try {
                            // The server's error body is shown as the toast text just as it is.
                            String s = response.body().string();
                            LogUtils.d(s);
							ToastUtil.show(RegisterActivity.this, s);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

					@Override
					public void onResponse(String response) {
						// The token becomes the session's token. commit writes
						// synchronously, so the value is saved before HomeActivity opens.
						AppContext.getInstance().setToken(response);
						SharedPreferences sp = getSharedPreferences(Constant.USER_PREF, Context.MODE_PRIVATE);
            			SharedPreferences.Editor editor = sp.edit();
            			editor.putString(Constant.TOKEN_USER_ATTR, response);
            			editor.commit();
						finish();
						openActivity(HomeActivity.class);
					}
				});
	            break;
	        case R.id.tv_login:
                // This closes the screen and returns to whatever screen opened it.
                finish();
                break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this, "未知异常，请稍后再试");
		}
	}

}
