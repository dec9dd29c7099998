/*
 * Lets a user reset a password by mobile number. One tap asks UserInf.smsCaptcha to send an SMS
 * captcha, and a second tap sends number, new password and code to UserInf.changePassword. A
 * single click listener serves both buttons and tells them apart by view id. After a successful
 * captcha request, a Runnable on a main-thread Handler counts down once a second on the captcha
 * button, which stays unclickable until the count ends. onPause stops that chain and onResume
 * restarts it, and a successful change closes the screen through AppManager.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.base.AppManager;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;

public class ForgetPwdActivity extends BaseDragLayoutActivity{

    private EditText mobileEdit;
    private TextView captchaButton;
    private Button changeBT;
    private EditText pwdNewET;
    private EditText pwdConfirmET;
    private EditText verifyCodeET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_forget_pwd_layout);
        findViewById();
        initView();
    }

    /**
     * Seconds left before another captcha may be requested. It is set to 60 when a request
     * succeeds and is lowered by runnable.
     */
    private int countdown;
    private Handler countdownHandler = new Handler();
    /**
     * Each run lowers countdown by one, shows it and reposts itself one second later, so from 60
     * the button reads 59, 58 and down to 0. The run that then finds 0 restores the label, the
     * blue background and clickability instead of reposting, about 61 seconds after the request.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("countdown:" + countdown);
            if(countdown > 0){
                countdown--;
                captchaButton.setText(countdown + "秒");
                countdownHandler.postDelayed(this, 1000);
            } else {
                captchaButton.setText("获取验证码");
                captchaButton.setBackgroundResource(R.drawable.shape_solid_blue);
                captchaButton.setClickable(true);
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.getVerfyCodeTV:
                    final String mobile = mobileEdit.getText().toString();
                    // Only an empty number is refused here; its format is not checked before the
                    // request.
                    if(mobile.isEmpty()){
                        ToastUtil.show(ForgetPwdActivity.this, "请填写手机号码");
                    } else {
                        try {
                            // The countdown starts only in onResponse, so a failed request leaves
                            // the button clickable for an immediate retry.
                            UserInf.smsCaptcha(mobile, new StringCallback() {
                                @Override
                                public void onError(Request request, Response response, Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(ForgetPwdActivity.this, "获取验证码失败");
                                }

                                @Override
                                public void onResponse(String response) {
                                    ToastUtil.show(ForgetPwdActivity.this, "获取验证码成功");
                                    // Set before the first post, so the first tick shows 59. The
                                    // button is made unclickable while counting, and a chain that
                                    // an earlier tap started is removed first, so two taps before
                                    // the reply do not run two countdowns.
                                    countdown = 60;
                                    captchaButton.setText("60秒");
                                    captchaButton.setBackgroundResource(R.drawable.rounded_button_gray);
                                    captchaButton.setClickable(false);
                                    countdownHandler.removeCallbacks(runnable);
                                    countdownHandler.postDelayed(runnable, 1000);
                                }
                            });
                        } catch (Exception e){
                            ToastUtil.show(ForgetPwdActivity.this, "获取验证码失败" + e.getMessage());
                        }
                    }
                    break;
                case R.id.changeBT:
                    String mobileNum = mobileEdit.getText().toString();
                    String pwdNew = pwdNewET.getText().toString();
                    String pwdConfirm = pwdConfirmET.getText().toString();
                    String vCode = verifyCodeET.getText().toString();
                    // The checks run in a fixed order and each returns at the first failure, so
                    // only one toast appears: number, then both password fields, then code, then
                    // equality.
                    if(TextUtils.isEmpty(mobileNum)){
                        ToastUtil.show(ForgetPwdActivity.this, "手机号码不能为空");
                        return;
                    }

                    if(TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdConfirm) ){
                        ToastUtil.show(ForgetPwdActivity.this, "密码不能为空");
                        return;
                    }

                    if(TextUtils.isEmpty(vCode)){
                        ToastUtil.show(ForgetPwdActivity.this, "验证码不能为空");
                        return;
                    }

                    // Rejects the pair unless the two password fields match exactly; spaces are
                    // not trimmed.
                    if((pwdNewET.getText().toString() == null || pwdNewET.getText().toString().equals("")) || (pwdConfirmET.getText().toString() == null || pwdConfirmET.getText().toString().equals("")) || !pwdNewET.getText().toString().equals(pwdConfirmET.getText().toString())){
                        ToastUtil.show(ForgetPwdActivity.this, "两次输入密码不一致，请检查");
                        return;
                    }

                    try {
                        // The dialog shown here is dismissed by callback in both onError and
                        // onResponse.
                        showProgressDialog(ForgetPwdActivity.this);
                        UserInf.changePassword(mobileNum, pwdNew, vCode, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handler for the change request, kept in a field so the click listener can pass it to
     * changePassword.
     */
    UserInf.ForgetPwdCallback callback = new UserInf.ForgetPwdCallback() {
        @Override
        public void onError(Request request, Response response, Exception e) {
            disMissDialog();
            ToastUtil.show(ForgetPwdActivity.this, "修改密码失败");
            e.printStackTrace();
            // The error body is read only so the server's text can be logged; response can be
            // null, hence the check.
            if (response != null){
                try {
                    String result = response.body().string();
                    LogUtils.d(result);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onResponse(String response) {
            disMissDialog();
            ToastUtil.show(ForgetPwdActivity.this, "恭喜您，修改成功");
            // Removes this activity through AppManager once the password has been changed.
            AppManager.getInstance().killActivity(ForgetPwdActivity.class);
        }
    };


    @Override
    protected void findViewById() {
        mobileEdit = findViewById(R.id.et_mobile);

        captchaButton = findViewById(R.id.getVerfyCodeTV);

        changeBT = findViewById(R.id.changeBT);

        pwdNewET = findViewById(R.id.pwdNewET);

        pwdConfirmET = findViewById(R.id.pwdConfirmET);

        verifyCodeET = findViewById(R.id.verifyCodeET);
    }

    @Override
    protected void initView() {
        captchaButton.setOnClickListener(onClickListener);
        changeBT.setOnClickListener(onClickListener);
    }

    @Override
    protected void onPause() {
        // Stops the countdown chain while the screen is not visible; countdown keeps its value for
        // onResume.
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
}
