/*
 * Inflates the menu header layout into this vertical layout. In init, it fills the header from the
 * login state held by the app's AppContext.
 */
package org.alsator.android.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.alsator.android.R;
import org.alsator.android.base.AppContext;
import org.alsator.android.bean.UserBean;

/**
 * 侧滑菜单头部：头像和欢迎语
 */
public class MenuView extends LinearLayout {

    private ImageView avatarImage;
    private TextView welcomeText;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.menu_header, this, true);
        avatarImage = findViewById(R.id.iv_avatar);
        welcomeText = findViewById(R.id.tv_welcome);
    }

    /**
     * 按登录状态显示：会员显示头像和昵称，游客显示欢迎语
     */
    public void init(Activity activity) {
        // The activity's Application must be an AppContext, or this cast throws.
        AppContext appContext = (AppContext) activity.getApplication();
        if (appContext.isLogin()) {
            UserBean user = appContext.getLoginUser();
            // The nickname goes on the second line, after the greeting.
            setWelcom("尊敬的会员：\n" + user.getNickname());
            // Without an avatar address the image is left as it was, and no placeholder is set.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // Picasso shows the placeholder while loading and puts the avatar in avatarImage
                // when it arrives.
                Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.bt_znpp).into(avatarImage);
            }
        } else {
            setWelcom("您好，欢迎您！\n请登录或注册");
            // Guests get the placeholder image set directly, with no request made.
            avatarImage.setImageResource(R.drawable.bt_znpp);
        }
    }

    public void setWelcom(String welcome) {
        welcomeText.setText(welcome);
    }
}
