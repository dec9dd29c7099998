/*
 * Changes the user's nickname. initView first fetches the current user, fills the field with the
 * existing nickname and keeps the avatar. On submit, the text is checked for emptiness and a
 * ten-character limit. The kept avatar and the new nickname are then sent through
 * UserInf.changeInfo, and the screen closes only on success.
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
import org.alsator.android.bean.UserBean;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.ToastUtil;

/**
 * 修改昵称
 */
public class ChangeNicknameActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private ImageView logoImage;
    private EditText newNicknameEdit;
    private Button submitButton;
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHomeView comes from the base class and installs this screen's layout; the views are
        // looked up after it.
        setHomeView(R.layout.activity_change_nickname_layout);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
        newNicknameEdit= findViewById(R.id.et_new_nickname);
        submitButton = findViewById(R.id.bt_submit);
    }

    @Override
    protected void initView() {
        logoImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        try {
            // The request is asynchronous. avatar stays null until onResponse runs, so a submit
            // made before then sends a null avatar.
            UserInf.info(new UserInf.UserCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    // On failure the field keeps whatever the layout gave it, and avatar stays
                    // unset.
                    ToastUtil.show(ChangeNicknameActivity.this, "获取信息失败");
                }

                @Override
                public void onResponse(UserBean response) {
                    avatar = response.getAvatar();
                    newNicknameEdit.setText(response.getNickname());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch(id)
        {
            case R.id.bt_submit:
                String newNickname = newNicknameEdit.getText().toString();

                // getText().toString() gives "" for an empty field, so the empty check is what
                // rejects blank input.
                if(!(newNickname != null && !"".equals(newNickname)))
                {
                    ToastUtil.show(this, "请填写新昵称");
                }
                else {
                    // The limit counts Java chars: a 10-character nickname is accepted and an
                    // 11-character one is rejected.
                    if ( newNickname.length() > 10 ){
                        ToastUtil.show(this, "昵称不要超过十个字");
                    }else {
                        //修改信息
                        try {
                            // The avatar is sent back unchanged together with the new nickname.
                            UserInf.changeInfo(avatar, newNickname, new StringCallback() {
                                @Override
                                public void onError(Request request, Response response, Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(ChangeNicknameActivity.this, "修改信息失败");
                                }

                                @Override
                                public void onResponse(String response) {
                                    ToastUtil.show(ChangeNicknameActivity.this, "修改信息成功");
                                    // The screen closes only on success; on failure it stays open
                                    // for a retry.
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            // Catches only exceptions thrown while issuing the request, not
                            // failures reported later through onError.
                            e.printStackTrace();
                            ToastUtil.show(this, "未知的错误,修改信息失败");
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
