/*
 * Moves an activity's existing content into this drag layout and adds a left menu beside it.
 * attachToActivity must follow construction: it takes the window's first decor child, places it in
 * the main content area and puts this layout in its slot, then fills the menu according to login
 * state. Tapping a row opens the activity mapped to it. The exit row also sends a logout request
 * and, whether that succeeds or fails, clears the login locally and opens the home screen.
 */
package org.alsator.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.activity.HomeActivity;
import org.alsator.android.activity.LoginActivity;
import org.alsator.android.activity.MessageCenterActivity;
import org.alsator.android.activity.NeedListActivity;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.activity.RegisterActivity;
import org.alsator.android.adapter.LeftMenuAdater;
import org.alsator.android.base.AppContext;
import org.alsator.android.bean.LeftMenuBean;
import org.alsator.android.inf.UserInf;
import org.alsator.android.utils.LogUtils;

public class NewDragLayout extends DragLayout implements AdapterView.OnItemClickListener {
    private ViewGroup viewDecor; // Activity decor 布局
    private RelativeLayout mMainContent;
    private ListView leftMenuList;
    private Activity activity;

    /**
     * Inflating into this view first is what lets the two findViewById lookups below find their
     * children.
     */
    public NewDragLayout(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.new_drag_layout, this);
        mMainContent = findViewById(R.id.id_mMainContent);
        leftMenuList = findViewById(R.id.list_leftMenu);
    }

    public void attachToActivity(Activity activity) {
        initValue(activity);
        // Index 0 is the slot initValue has just emptied, so this layout replaces the moved
        // content as the decor's first child.
        viewDecor.addView(this, 0);
        List<LeftMenuBean> mDatas;
        if (!AppContext.getInstance().isLogin()) {
            mDatas = initLeftMenuDataNotLogin();
            MenuView menuView = new MenuView(activity);
            // The header is added before setAdapter, which older ListView versions require. It
            // takes position 0, so menu rows start at position 1.
            leftMenuList.addHeaderView(menuView);
            LeftMenuAdater adapter = new LeftMenuAdater(activity, mDatas);
            leftMenuList.setAdapter(adapter);
        } else {
            mDatas = initLeftMenuDataLogin();
            MenuView menuView = new MenuView(activity);
            // The welcome text is a fixed string, not read from the logged-in account.
            menuView.setWelcom("尊敬的会员：\ndemo_user");
            leftMenuList.addHeaderView(menuView);
            LeftMenuAdater adapter = new LeftMenuAdater(activity, mDatas);
            leftMenuList.setAdapter(adapter);
        }
        leftMenuList.setOnItemClickListener(this);

    }

    private void initValue(Activity activity) {
        this.activity = activity;
        // The decor's first child is the window's content container.
        viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        // 获取内容布局容器
        View mContent = viewDecor.getChildAt(0);
        // 移除该容器
        viewDecor.removeViewAt(0);
        // It is removed from the decor first because a view may have only one parent; addView
        // throws IllegalStateException otherwise.
        mMainContent.addView(mContent);
    }

    //登录之后关于返回的界面Activity
    private List<LeftMenuBean> initLeftMenuDataLogin() {
        ArrayList<LeftMenuBean> leftMenuBeans = new ArrayList<>();
        // These child rows have icon 0 and are reached only through the list of the first
        // top-level row, the only row created with true and a child list.
        LeftMenuBean childOne = new LeftMenuBean("我的需求", 0, NeedListActivity.class, false, null);
        LeftMenuBean childTwo = new LeftMenuBean("我的订单", 0, OrderListActivity.class, false, null);
        ArrayList<LeftMenuBean> childMenuList = new ArrayList<>();
        childMenuList.add(childOne);
        childMenuList.add(childTwo);
        leftMenuBeans.add(new LeftMenuBean("月子中心", R.drawable.ic_center, null, true, childMenuList));
        leftMenuBeans.add(new LeftMenuBean("亲子乐园", R.drawable.ic_home, null, false, null));
        leftMenuBeans.add(new LeftMenuBean("消息中心", R.drawable.ic_message, MessageCenterActivity.class, false, null));
        leftMenuBeans.add(new LeftMenuBean("账号信息", R.drawable.ic_settings, null, false, null));
        leftMenuBeans.add(new LeftMenuBean("退出登录", R.drawable.ic_exit, null, false, null));
        return leftMenuBeans;
    }

    //未登录状态下返回的界面对应的Activity
    private List<LeftMenuBean> initLeftMenuDataNotLogin() {
        ArrayList<LeftMenuBean> leftMenuBeans = new ArrayList<>();
        // Both rows map to an activity, so each tap starts one.
        leftMenuBeans.add(new LeftMenuBean("新妈妈注册", R.drawable.ic_register, RegisterActivity.class, false, null));
        leftMenuBeans.add(new LeftMenuBean("会员登录", R.drawable.ic_login, LoginActivity.class, false, null));
        return leftMenuBeans;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LeftMenuBean menuBean = (LeftMenuBean) parent.getItemAtPosition(position);
        // 头部视图没有对应的菜单数据
        if (menuBean == null) {
            return;
        }
        LogUtils.d("click menu of " + menuBean.getMenuName());
        //一级菜单
        if (menuBean != null && menuBean.getMappingView() != null) {
            Intent intent = new Intent(activity, menuBean.getMappingView());
            activity.startActivity(intent);
        }
        // The exit row is found by its label text, so changing that text in initLeftMenuDataLogin
        // stops logout from running.
        if ("退出登录".equals(menuBean.getMenuName())) {
            // This catches only exceptions thrown while issuing the request; failures after
            // sending arrive in onError.
            try {
                UserInf.logout(new StringCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        //退出登录
                        AppContext.getInstance().Logout();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onResponse(String s) {
                        //退出登录
                        AppContext.getInstance().Logout();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
