/*
 * Changes the user's password. The submit button checks the current, new and confirmation fields
 * in that order and stops at the first failure with its own toast. Only when all checks pass does
 * it call UserInf.changePassword with the old and new values. Success closes the screen; the logo
 * also closes it without submitting.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.ToastUtil;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private ImageView logoImage;
    private EditText currentPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's setHomeView installs the layout before findViewById looks up the edit
        // fields.
        setHomeView(R.layout.activity_change_pwd_layout);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
        currentPwdEdit = findViewById(R.id.et_currentPwd);
        newPwdEdit = findViewById(R.id.et_newPwd);
        confirmPwdEdit = findViewById(R.id.et_confirmPwd);
        submitButton = findViewById(R.id.bt_submit);
    }

    @Override
    protected void initView() {
        submitButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.bt_submit:
                String oldPassword = currentPwdEdit.getText().toString();
                // The checks are nested, so at most one validation toast appears per tap.
                if(oldPassword == null || "".equals(oldPassword))
                {
                    ToastUtil.show(this, "请填写原密码");
                }
                else {
                    String newPassword = newPwdEdit.getText().toString();
                    if(newPassword == null || "".equals(newPassword))
                    {
                        ToastUtil.show(this, "请填写新密码");
                    }
                    else
                    {
                        String confirmPassword = confirmPwdEdit.getText().toString();
                        // The confirmation must equal the new password exactly. For example,
                        // "abc123" against "abc124" is rejected, and an empty confirmation against
                        // a non-empty new password is also rejected.
                        if(confirmPassword == null || !newPassword.equals(confirmPassword))
                        {
                            ToastUtil.show(this, "新密码两次填写不一致");
                        }
                        else
                        {
                            //修改密码
                            try {
                                // Only the old and new values are sent; the server decides whether
                                // the old password is correct.
                                UserInf.changePassword(oldPassword, newPassword, new StringCallback() {
                                    @Override
                                    public void onError(Request request, Response response, Exception e) {
                                        e.printStackTrace();
                                        // Every failure gets the same toast; the response content
                                        // is not read.
                                        ToastUtil.show(ChangePwdActivity.this, "修改密码失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ToastUtil.show(ChangePwdActivity.this, "修改密码成功");
                                        // Closing only on success keeps the typed values on screen
                                        // after a failure.
                                        finish();
                                    }});
                            } catch (Exception e) {
                                // Handles exceptions thrown synchronously while issuing the
                                // request.
                                e.printStackTrace();
                                ToastUtil.show(this, "未知的错误,修改密码失败");
                            }
                        }
                    }
                }
                break;
            case R.id.iv_logo:
                finish();
                break;
        }
    }
}
