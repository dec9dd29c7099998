/*
 * Shows the signed-in user's nickname, mobile and avatar, and lets the user replace the avatar.
 * onCreate binds the views before initView attaches click handlers and requests the profile
 * through UserInf.info, whose callback fills the screen. Tapping the avatar opens a one-image
 * picker, and its result is uploaded with UserInf.uploadImage. UpLoadCallBack then sends the
 * returned file name through UserInf.changeInfo, and ChangeInfoCallBack shows the local picture
 * and stores the new avatar on the app's login user. photoPath, avatarFile and mUserBean carry
 * state between these asynchronous steps.
 */
package org.alsator.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.alsator.android.R;
import org.alsator.android.base.AppContext;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.UserBean;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.PicassoUtils;
import org.alsator.android.utils.StringUtil;
import org.alsator.android.utils.ToastUtil;

public class UserInfoActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private ImageView mLogoIv;
    private TextView mName;
    private TextView mMobile;
    private LinearLayout mChangeNickname, mChangePassword;
    private ImageView userPhotoIV;
    /**
     * Profile from the last successful info request; the avatar change reuses its nickname when
     * calling changeInfo.
     */
    private UserBean mUserBean;
    /**
     * Local path of the picked image, kept so ChangeInfoCallBack can display that same file once
     * the server accepts it.
     */
    private String photoPath;
    /**
     * Server-side file name taken from the upload reply and written to the login user after
     * changeInfo succeeds.
     */
    private String avatarFile;
    /**
     * Ties onActivityResult back to the picker launched in openImageSelector.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Last picker result, passed back as default_list so a second pick opens with the earlier
     * image already marked.
     */
    private ArrayList<String> mSelectPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_user_info);
        // Views must be looked up before initView registers listeners on them.
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        mLogoIv = findViewById(R.id.iv_logo);
        mName = findViewById(R.id.tv_name);
        mMobile = findViewById(R.id.tv_mobile);
        mChangeNickname = findViewById(R.id.ll_change_nickname);
        mChangePassword = findViewById(R.id.ll_change_password);
        userPhotoIV = findViewById(R.id.userPhotoIV);
    }

    @Override
    protected void initView() {
        mChangeNickname.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        userPhotoIV.setOnClickListener(this);
        mLogoIv.setOnClickListener(this);
        initInfo();
    }

    /**
     * Requests the profile asynchronously and fills name, mobile and the avatar. A failed request
     * only logs and shows a toast, so the fields keep whatever the layout set.
     */
    private void initInfo() {
        try {
            UserInf.info(new UserInf.UserCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(UserInfoActivity.this, "获取用户信息失败");
                }

                @Override
                public void onResponse(UserBean response) {
                    mUserBean = response;
                    mName.setText(mUserBean.getNickname());
                    mMobile.setText(mUserBean.getMobile());
                    // A null or empty avatar leaves the layout's own image in userPhotoIV.
                    if (mUserBean.getAvatar() != null && !"".equals(mUserBean.getAvatar())) {
                        PicassoUtils.loadImage(UserInfoActivity.this, mUserBean.getAvatar(), userPhotoIV, R.drawable.bt_znpp, false);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.userPhotoIV:
                openImageSelector();
                break;
            case R.id.ll_change_password:
                openActivity(ChangePwdActivity.class);
                break;
            case R.id.ll_change_nickname:
                openActivity(ChangeNicknameActivity.class);
                break;
            case R.id.iv_logo:
                finish();
                break;
        }
    }

    private void openImageSelector() {
        // The values are passed unchanged as the extras the picker reads under these keys,
        // allowing at most one image plus a camera entry.
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", selectedMode);
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 头像上传回掉
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Other request codes and cancelled picks are ignored.
            mSelectPath = data.getStringArrayListExtra("select_result");
            showProgressDialog(UserInfoActivity.this);
            if (mSelectPath.size() == 1) {
                photoPath = mSelectPath.get(0);
                // Takes the text after the last '/' as the upload name, e.g. "/sdcard/DCIM/a.jpg"
                // gives "a.jpg".
                String[] split = photoPath.split("[/]");
                String fileName = split[split.length - 1];
                UserInf.uploadImage(new File(photoPath), fileName, new UpLoadCallBack());
            }
        }
    }

    /**
     * When the upload succeeds the progress dialog stays open, so it covers both requests.
     * ChangeInfoCallBack closes it then; any failure closes it here.
     */
    class UpLoadCallBack extends StringCallback {

        @Override
        public void inProgress(float progress) {
            super.inProgress(progress);
        }

        @Override
        public void onError(Request request, Response response, Exception e) {
            // A null response means no HTTP reply arrived, so a fixed message is shown; otherwise
            // the server's status message is shown.
            disMissDialog();
            ToastUtil.show(UserInfoActivity.this, response != null ? response.message() : "上传失败");
        }

        @Override
        public void onResponse(String response) {
            try {
                // Expects a JSON object with a "file" string; bad JSON or a missing key lands in
                // the catch, which closes the dialog and reports failure.
                JSONObject retunObj = new JSONObject(response);
                // ChangeInfoCallBack reads avatarFile, so it must be set before changeInfo is
                // called.
                avatarFile = retunObj.getString("file");
                if (!StringUtil.isEmpty(avatarFile)) {
                    UserInf.changeInfo(avatarFile, mUserBean.getNickname(), new ChangeInfoCallBack());
                } else {
                    disMissDialog();
                    ToastUtil.show(UserInfoActivity.this, "上传失败");
                }

            } catch (Exception e) {
                e.printStackTrace();
                disMissDialog();
                ToastUtil.show(UserInfoActivity.this, "上传失败");
            }
        }
    }

    /**
     * Second step of the avatar change, run once the server has recorded avatarFile on the
     * profile.
     */
    class ChangeInfoCallBack extends StringCallback {

        @Override
        public void onError(Request request, Response response, Exception e) {
            disMissDialog();
            ToastUtil.show(UserInfoActivity.this, "上传失败");
        }

        @Override
        public void onResponse(String response) {
            disMissDialog();
            // Shows the local file rather than downloading the new avatar again.
            Picasso.with(UserInfoActivity.this).load(new File(photoPath)).placeholder(R.drawable.bt_znpp)
                    .error(R.drawable.bt_znpp).into(userPhotoIV);
            // Writes the new avatar name onto the app-wide login user and hands it to
            // updateUserInfo.
            UserBean loginUser = AppContext.getInstance().getLoginUser();
            loginUser.setAvatar(avatarFile);
            AppContext.getInstance().updateUserInfo(loginUser);
            ToastUtil.show(UserInfoActivity.this, "上传成功");
        }
    }
}
