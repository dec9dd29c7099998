/*
 * Signs a user in with username and password in two steps. First UserInf.login returns an access
 * token, which is stored in AppContext. Then UserInf.info fetches the user, whose profile is saved
 * before ACTION_REFRESH_LOGIN is broadcast and the top activity is closed through AppManager.
 * Links open the register and forgot-password screens, and errors appear as toasts that use the
 * server's message when the error body carries one.
 */
package org.alsator.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.alsator.android.R;
import org.alsator.android.base.AppContext;
import org.alsator.android.base.AppManager;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.UserBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.NewDragLayout;

public class LoginActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private TextView register;
    private Button loginButton;
    private TextView forgetPassTV;

    private NewDragLayout dragLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_login);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        register = findViewById(R.id.tv_register);
        loginButton = findViewById(R.id.bt_login);
        passwordEdit = findViewById(R.id.et_password);
        usernameEdit = findViewById(R.id.et_username);
        forgetPassTV = findViewById(R.id.forgetPasswordTV);
    }

    @Override
    protected void initView() {
        register.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                try {
                    final String password = passwordEdit.getText().toString();
                    final String username = usernameEdit.getText().toString();
                    // Both fields must be non-empty; nothing is trimmed, so a single space passes.
                    if (password.isEmpty() || username.isEmpty()) {
                        ToastUtil.show(this, "请输入账号和密码");
                        return;
                    }
                    UserInf.login(username, password, new UserInf.LoginCallback() {
                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            e.printStackTrace();
                            // Parses the server's error body as JSON and shows its message field.
                            // A body that cannot be read or parsed, or that lacks the field, falls
                            // back to a fixed toast, and a null response shows nothing at all.
                            if (response != null){
                                try {
                                    String result = response.body().string();
                                    JSONObject resultObject = new JSONObject(result);
                                    LogUtils.d(result);
                                    String message = resultObject.getString("message");
                                    ToastUtil.show(LoginActivity.this, message);
                                } catch (Exception e1){
                                    ToastUtil.show(LoginActivity.this, "无效的账号或密码");
                                }

                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // The whole response string is taken as the token, and it is stored in
                            // AppContext before getInfo is called.
                            if (response != null) {
                                String accessToken = response;
                                AppContext.getInstance().setToken(accessToken);
                                getInfo(accessToken);
                            } else {
                                ToastUtil.show(LoginActivity.this, "无效的账号或密码");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.forgetPasswordTV:
                openActivity(ForgetPwdActivity.class);
                break;
        }
    }

    /**
     * Second login step. On success the profile is saved and ACTION_REFRESH_LOGIN is broadcast,
     * which relabels HomeActivity's links, before killTopActivity closes the screen. A null user
     * leaves the screen open with no message.
     */
    private void getInfo(String accessToken) {
        try {
            UserInf.info(new UserInf.UserCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    // The token stored in the first step stays in AppContext when this step fails.
                    ToastUtil.show(LoginActivity.this, "登录失败");
                }

                @Override
                public void onResponse(UserBean response) {
                    if (response != null) {
                        AppContext.getInstance().saveUserInfo(response);
                        Intent intent = new Intent();
                        intent.setAction(Constant.ACTION_REFRESH_LOGIN);
                        sendBroadcast(intent);
                        AppManager.getInstance().killTopActivity();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
