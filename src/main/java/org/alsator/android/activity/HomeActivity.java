/*
 * Shows the home screen: a drawer-style DragLayout with a left menu, an auto-rotating banner
 * ViewPager, and two links whose labels and targets depend on login state. The banner turns
 * through a main-looper Handler message that reposts itself every three seconds while the drawer
 * is closed. The drag listener cancels that message when the drawer opens or moves and posts it
 * again on close. On creation the activity asks UserInf.info for the current user, records the
 * outcome in AppContext and broadcasts ACTION_REFRESH_LOGIN, which its own receiver turns into new
 * link labels. Pressing Back twice within two seconds exits the app.
 */
package org.alsator.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.BannerAapter;
import org.alsator.android.base.AppContext;
import org.alsator.android.base.AppManager;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.UserBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.CircleIndicator;
import org.alsator.android.view.DragLayout;

public class HomeActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private static final int PHOTO_CHANGE_TIME = 3000;// viewpager切换时间
    private static final int MSG_CHANGE_PHOTO = 1;// 切换图片的handler标记

    private DragLayout dragLayout;
    private RelativeLayout mMainContent;
    private ListView leftMenuList;
    private ViewPager bannerPager;

    private TextView matcheYS;
    private TextView vipLogin;
    private TextView newRegister;
    private ImageView titleLeftBtn;

    private Handler mHandler = null;
    private List<View> banners;
    private CircleIndicator circleIndicator;

    /**
     * Time of the last Back press that showed the exit hint. With 0 nothing has been recorded yet,
     * so the first press always shows the hint.
     */
    private long timeMillis = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_homepage_layout);
        findViewById();
        // The receiver is registered before getInfo runs, so the broadcast that getInfo sends can
        // reach it; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_REFRESH_LOGIN);
        registerReceiver(receiver, filter);
        // Created before initView, because initView posts the first rotation message to this
        // handler.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CHANGE_PHOTO:// 实现Viewpage的定时轮播
                        // Moves ahead one page and wraps from the last page to the first: with
                        // four banners, item 3 becomes -1 and then 0, while item 1 simply becomes
                        // 2.
                        int currentItem = bannerPager.getCurrentItem();
                        if (currentItem == banners.size() - 1) {
                            currentItem = -1;
                        }
                        bannerPager.setCurrentItem(currentItem + 1);
                        // Reposts only while the drawer is closed; otherwise the chain stops until
                        // onClose starts it again.
                        if (dragLayout != null && dragLayout.getStatus() == DragLayout.Status.close) {
                            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                                    PHOTO_CHANGE_TIME);
                        }
                        break;
                }
            }
        };
        initView();
        getInfo();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the key-down of Back is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the recorded one shows the hint and restarts the
            // window, and a second press inside the window exits through AppManager. For example,
            // presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms only show
            // the hint twice.
            if (System.currentTimeMillis() - timeMillis > 2000) {
                ToastUtil.show(this, "再按一次退出程序");
                timeMillis = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit(this);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    protected void onResume() {
        super.onResume();
        // Sets the link labels again each time the activity returns, so a login finished on
        // another screen shows here.
        if (dragLayout != null) {
            dragLayout.requestLayout();
            if (AppContext.getInstance().isLogin()) {
                vipLogin.setText("我的需求");
                newRegister.setText("我的订单");
            } else {
                vipLogin.setText("会员登录");
                newRegister.setText("新妈妈注册");
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e("onPostResume call", "onPostResume");
        // Closes the drawer each time the activity comes back to the front, so the home screen
        // resumes with the drawer shut.
        if (dragLayout != null) {
            dragLayout.requestLayout();
            dragLayout.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Ends the banner rotation, which otherwise reposts itself forever.
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
    }

    @Override
    protected void findViewById() {
        dragLayout = findViewById(R.id.dragLayout);
        mMainContent = findViewById(R.id.id_mMainContent);
        leftMenuList = findViewById(R.id.list_leftMenu);
        bannerPager = findViewById(R.id.pager_banner);

        matcheYS = findViewById(R.id.tv_matche_ys);
        vipLogin = findViewById(R.id.tv_vipLogin);
        newRegister = findViewById(R.id.tv_newRegister);

        titleLeftBtn = findViewById(R.id.iv_titleLeftBtn);

        dragLayout = findViewById(R.id.dragLayout);

        circleIndicator = findViewById(R.id.circleIndicator);
    }

    @Override
    protected void initView() {
        // 监听拖拽事件
        dragLayout.setDragListener(dragListener);
        dragLayout.setViewPager(bannerPager);
        matcheYS.setOnClickListener(this);
        // 初始化ViewPage
        banners = new ArrayList<>();
        // Four blank ImageViews serve as banner pages; the rotation's wrap test and the touch
        // check both work from the size of this list.
        for (int i = 0; i < 4; i++) {
            View view = new ImageView(this);
            banners.add(view);
        }
        BannerAapter adapter = new BannerAapter(bannerPager, banners, getApplicationContext());
        // First rotation tick, three seconds after setup; later ticks are posted by handleMessage
        // itself.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                PHOTO_CHANGE_TIME);
        bannerPager.setAdapter(adapter);

        circleIndicator.setViewPager(bannerPager);

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the pager cannot be swiped when it has
                // zero or one pages; otherwise the pager handles the touch itself.
                if (banners.size() == 0 || banners.size() == 1) {
                    return true;
                }
                return false;
            }
        });

        // 处理登录
        vipLogin.setOnClickListener(this);
        // 处理注册
        newRegister.setOnClickListener(this);
        // 处理左上角按钮，用于拖拽。
        titleLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each link's target is chosen from the AppContext login state at the moment of the click,
        // matching the labels set in onResume and in the receiver.
        switch (v.getId()) {
            case R.id.tv_matche_ys:
                openActivity(AppointmentFragmentActivity.class);
                break;
            case R.id.tv_vipLogin:
                if (AppContext.getInstance().isLogin()) {
                    openActivity(NeedListActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_newRegister:
                if (AppContext.getInstance().isLogin()) {
                    openActivity(OrderListActivity.class);
                } else {
                    openActivity(RegisterActivity.class);
                }
                break;
            case R.id.iv_titleLeftBtn:
                // The title button toggles the drawer between open and closed.
                if (DragLayout.Status.close.equals(dragLayout.getStatus())) {
                    dragLayout.open();
                } else {
                    dragLayout.close();
                }
                break;
        }
    }

    /**
     * Keeps the banner still while the drawer is open or being dragged, and starts the
     * three-second delay again once the drawer closes.
     */
    DragLayout.DragListener dragListener = new DragLayout.DragListener() {
        @Override
        public void onOpen() {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
        }

        @Override
        public void onClose() {
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
                    PHOTO_CHANGE_TIME);
        }

        @Override
        public void onDrag(float percent) {
            mHandler.removeMessages(MSG_CHANGE_PHOTO);
        }
    };

    /**
     * Runs once per creation. Both outcomes broadcast ACTION_REFRESH_LOGIN so the receiver below
     * relabels the links, but a null user in onResponse changes nothing and sends no broadcast.
     */
    private void getInfo() {
        UserInf.info(new UserInf.UserCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                e.printStackTrace();
                LogUtils.d("登录失败");
                // On failure the user is treated as logged out.
                AppContext.getInstance().setLogin(false);
                Intent intent = new Intent();
                intent.setAction(Constant.ACTION_REFRESH_LOGIN);
                sendBroadcast(intent);
            }

            @Override
            public void onResponse(UserBean response) {
                LogUtils.d("登录成功");
                if (response != null) {
                    AppContext.getInstance().saveUserInfo(response);
                    Intent intent = new Intent();
                    intent.setAction(Constant.ACTION_REFRESH_LOGIN);
                    sendBroadcast(intent);
                }

            }
        });
    }

    /**
     * Makes the same label choice as onResume for changes that arrive while this activity is
     * alive, such as the result of getInfo or a login finished in LoginActivity.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.ACTION_REFRESH_LOGIN)) {
                if (AppContext.getInstance().isLogin()) {
                    vipLogin.setText("我的需求");
                    newRegister.setText("我的订单");
                } else {
                    vipLogin.setText("会员登录");
                    newRegister.setText("新妈妈注册");
                }
            }
        }
    };
}
