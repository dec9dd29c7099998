/*
 * Runs a four-step appointment wizard. The steps are fragments in one container, and they share a
 * single NeedPostBean that the activity owns. onCreate sets the layout, then findViewById, then
 * initView: the logo view must be found before initView attaches its click listener. initView
 * creates the empty bean and registers the fragments in step order, so each fragment's position is
 * its tab index. showFragment switches between steps, the back key walks backwards through them,
 * and submit posts the bean's current contents to NeedInf.add.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.alsator.android.R;
import org.alsator.android.adapter.FragmentAdapter;
import org.alsator.android.base.BaseFragmentActivity;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.fragment.DateMatchFragment;
import org.alsator.android.fragment.DemandPreferenceFragment;
import org.alsator.android.fragment.PuerperaStatusFragment;
import org.alsator.android.fragment.ServiceContentFragment;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;

public class AppointmentFragmentActivity extends BaseFragmentActivity implements View.OnClickListener{

    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ListView leftMenuList;
    private ImageView logoImage;

    private NeedPostBean needPostBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup, because iv_logo and the id_mFragment
        // container come from it.
        setContentView(R.layout.activity_appointment);

        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
    }

    @Override
    protected void initView() {
        // A fresh bean is made for each new activity, so every appointment starts with an empty
        // request. Other code reaches the bean through the public getter and setter below.
        needPostBean = new NeedPostBean();

        // Registration order sets the tab indices: 0 is DateMatchFragment, 1 is
        // DemandPreferenceFragment, 2 is PuerperaStatusFragment and 3 is ServiceContentFragment.
        // onKeyDown relies on this order to step back.
        addFragment(new DateMatchFragment());
        addFragment(new DemandPreferenceFragment());
        addFragment(new PuerperaStatusFragment());
        addFragment(new ServiceContentFragment());
        // The adapter is built only after all four fragments are in the list, and it is given the
        // container view that hosts them.
        fragmentAdapter = new FragmentAdapter(this,fragments,R.id.id_mFragment);
        logoImage.setOnClickListener(this);
    }



    /**
     * Appends to the list, so a fragment's tab index is its insertion position.
     */
    private void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    /**
     * 显示Fragment
     * @param index
     */
    public void showFragment(int index){
        // Delegates to the adapter. Valid indices are 0 to 3, matching the fragments added in
        // initView.
        fragmentAdapter.showTab(index);
    }


    public NeedPostBean getNeedPostBean() {
        return needPostBean;
    }

    /**
     * Replacing the bean changes what submit sends, because submit reads the field at call time.
     */
    public void setNeedPostBean(NeedPostBean needPostBean) {
        this.needPostBean = needPostBean;
    }

    /**
     * 提交需求
     */
    public void submit(){
        try {
            // The dialog opens before the request starts. Both callbacks close it with
            // disMissDialog.
            showProgressDialog(this);
            NeedInf.add(needPostBean, new StringCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();

                    disMissDialog();

                    try {
                        // A null response makes no toast here; the dialog is still closed above.
                        if ( response != null ) {
                            // HTTP 401 shows a login prompt and opens LoginActivity while this
                            // wizard stays open underneath.
                            if( response.code() == 401 )
                            {
                                ToastUtil.show(AppointmentFragmentActivity.this, "请先登录");
                                openActivity(LoginActivity.class);
                            }else {
                                // The toast text starts as the raw body and is narrowed if the
                                // body parses. For example,
                                // {"message":"A","detail":{"womanBirthday":"B"}} shows "B", and
                                // {"message":"A"} shows "A". A body that is not JSON is shown
                                // as-is.
                                String rs = null;
                                rs = response.body().string();
                                LogUtils.d(rs);
                                try {
                                    JSONObject jsonObject = new JSONObject(rs);
                                    if (jsonObject.has("message")) {
                                        rs = jsonObject.getString("message");
                                        if (jsonObject.has("detail")) {
                                            // If "detail" is not an object, this throws
                                            // JSONException, and rs keeps the "message" value that
                                            // was already taken.
                                            JSONObject jo = jsonObject.getJSONObject("detail");
                                            if (jo.has("womanBirthday")) {
                                                rs = jo.getString("womanBirthday");
                                            }
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                ToastUtil.show(AppointmentFragmentActivity.this, rs);
                            }

                        }
                    } catch (IOException e1) {
                        // An IOException while reading the body falls back to a generic retry
                        // message.
                        ToastUtil.show(AppointmentFragmentActivity.this, "提交需求失败，请重试", Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onResponse(String response) {
                    disMissDialog();
                    LogUtils.d(response);
                    ToastUtil.show(AppointmentFragmentActivity.this, "提交需求成功", Toast.LENGTH_LONG);

                    // On success the whole wizard closes.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous step and consumes the key; for example, tab 2 goes to tab 1.
        // Only on tab 0 does the key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int currentTab = fragmentAdapter.getCurrentTab();
            if( currentTab != 0 ){
                showFragment( currentTab-1 );
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the logo is handled; it closes the wizard without submitting.
        switch (v.getId()){
            case R.id.iv_logo:
                finish();
                break;
        }
    }
}
