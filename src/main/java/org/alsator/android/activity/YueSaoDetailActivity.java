/*
 * Shows one nanny's profile for a match. It reads the match and need objects from the intent
 * extras, then starts five separate network requests keyed by the nanny id, four of them also by
 * the match id. Each callback fills its own part of the screen: the header text, photo and
 * introduction group come from the base info; the two grids come from the certificates and skills;
 * the ratings and records groups of the expandable list come from their own requests. The employ
 * button forwards the same two objects to the employment screen, and the back image closes this
 * one.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.ExpandListAdapter;
import org.alsator.android.adapter.YSCrtGridViewAdapter;
import org.alsator.android.adapter.YSTagGridViewAdapter;
import org.alsator.android.base.BaseActivity;
import org.alsator.android.bean.ExpandListBean;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.NannyBaseInfo;
import org.alsator.android.bean.NannyCertBean;
import org.alsator.android.bean.NannyEvaluateBean;
import org.alsator.android.bean.NannyLogs;
import org.alsator.android.bean.NannySkillBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.ServicePlan;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.NannyInf;
import org.alsator.android.utils.PicassoUtils;
import org.alsator.android.utils.ToastUtil;

/**
 * 月嫂详情界面
 */
public class YueSaoDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView titleLeftBtnImage;
    private ImageView ysPhotoImage;
    private TextView nameText;
    private TextView descriptText;
    private TextView moneyText;
    private GridView crtGridView;
    private GridView tagGridView;
    private ExpandableListView expandListView;
    private Button employButton;
    private ExpandListAdapter expandListAdapter;
    /**
     * Kept from the extras so the employ click can pass the same match on to the next screen.
     */
    private MatchBean matchBean;
    /**
     * Not read here; held only so it can be forwarded with the match on the employ click.
     */
    private NeedBean needBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuesao_detail);
        // Order matters: the layout must be set before the views are looked up, and initView uses
        // the fields that findViewById fills.
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        titleLeftBtnImage = findViewById(R.id.iv_titleLeftBtn);
        ysPhotoImage = findViewById(R.id.iv_ysPhoto);
        nameText = findViewById(R.id.tv_name);
        descriptText = findViewById(R.id.tv_descript);
        moneyText = findViewById(R.id.tv_money);
        crtGridView = findViewById(R.id.gv_crt);
        tagGridView = findViewById(R.id.gv_tag);
        expandListView = findViewById(R.id.elv_detail);
        employButton = findViewById(R.id.bt_employ);
    }

    @Override
    protected void initView() {
        titleLeftBtnImage.setImageResource(R.mipmap.ic_ab_back_holo_dark);
        titleLeftBtnImage.setOnClickListener(this);
        employButton.setOnClickListener(this);

        // The match extra is used at once for the request ids, so the caller must supply it; the
        // need is only held for forwarding.
        Bundle bundle = getIntent().getExtras();
        matchBean = (MatchBean) bundle.getSerializable("matchBean");
        needBean = (NeedBean) bundle.getSerializable("needBean");
        String nannyId = matchBean.getId();
        String matchId = matchBean.getMatchID();

        // The groups keep the order the adapter's refresh methods assume: ratings at 1, records at 2.
        ArrayList<ExpandListBean> groups = new ArrayList<>();
        ExpandListBean intro = new ExpandListBean(Constant.EXPAND_LIST_TYPE_YSJJ);
        intro.setInfoBeans(new ArrayList<NannyBaseInfo>());
        groups.add(intro);
        ExpandListBean ratings = new ExpandListBean(Constant.EXPAND_LIST_TYPE_YHPJ);
        ratings.setEvaluateBeans(new ArrayList<NannyEvaluateBean.CommentsEntity>());
        groups.add(ratings);
        // Unlike the other groups, this one gets no list attached here.
        groups.add(new ExpandListBean(Constant.EXPAND_LIST_TYPE_FWJL));
        ExpandListBean plan = new ExpandListBean(Constant.EXPAND_LIST_TYPE_FWPQ);
        plan.setServicePlans(new ArrayList<ServicePlan>());
        groups.add(plan);
        // The adapter is set before any request starts, so every callback finds the groups already
        // in place.
        expandListAdapter = new ExpandListAdapter(this, groups);
        expandListView.setAdapter(expandListAdapter);

        // The five requests start together without waiting for one another. Each success touches
        // only its own views or group, so the order in which they finish is not relied on. Each
        // failure only shows a toast naming what could not be loaded.
        NannyInf.getNannyBaseInfo(nannyId, matchId, new NannyInf.NannyBaseinfoCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                ToastUtil.show(YueSaoDetailActivity.this, "获取月嫂信息失败");
            }

            @Override
            public void onResponse(NannyBaseInfo response) {
                nameText.setText(response.getName());
                // E.g. a level text of A and an age of 35 give "A,35岁".
                descriptText.setText(response.getLevelText() + "," + response.getAge() + "岁");
                moneyText.setText("报价:" + response.getMoney());
                // The avatar address may hold the escaped ampersand form matched here as plain
                // text; it is turned back into & before the image is loaded.
                PicassoUtils.loadImage(YueSaoDetailActivity.this, response.getAvatar().replace("\\u0026", "&"), ysPhotoImage, true);
                // Group 0 is the introduction group built above. Its empty list gets this one info
                // object, and then the adapter is told to redraw.
                expandListAdapter.getGroup(0).getInfoBeans().add(response);
                expandListAdapter.notifyDataSetChanged();
            }
        });
        NannyInf.getNannyCert(nannyId, matchId, new NannyInf.NannyCertCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                ToastUtil.show(YueSaoDetailActivity.this, "获取月嫂证件失败");
            }

            @Override
            public void onResponse(NannyCertBean response) {
                // The grid adapters are created only when the data arrives, so until then the
                // grids have no adapter and show nothing.
                crtGridView.setAdapter(new YSCrtGridViewAdapter(YueSaoDetailActivity.this, R.layout.item_ys_crt, response.getCert()));
            }
        });
        NannyInf.getNannySkills(nannyId, new NannyInf.NannySkillCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                ToastUtil.show(YueSaoDetailActivity.this, "获取月嫂技能失败");
            }

            @Override
            public void onResponse(NannySkillBean response) {
                tagGridView.setAdapter(new YSTagGridViewAdapter(YueSaoDetailActivity.this, R.layout.item_ys_tag, response.getSkills()));
            }
        });
        NannyInf.getNannyEvaluate(nannyId, matchId, new NannyInf.NannyEvaluateCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                ToastUtil.show(YueSaoDetailActivity.this, "获取用户评价失败");
            }

            @Override
            public void onResponse(NannyEvaluateBean response) {
                expandListAdapter.refreshNannyEvalute(response.getComments());
            }
        });
        NannyInf.getNannyLogs(nannyId, matchId, new NannyInf.NannyLogsCallBack() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                ToastUtil.show(YueSaoDetailActivity.this, "获取服务记录失败");
            }

            @Override
            public void onResponse(NannyLogs response) {
                expandListAdapter.refreshServiceRecords(response.getLogs());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the employ button are registered with this listener; any other
        // id is ignored.
        switch (v.getId()) {
            case R.id.iv_titleLeftBtn:
                finish();
                break;
            case R.id.bt_employ:
                // A fresh bundle carries the two objects under the same keys this screen read them
                // from, so the next screen can read them the same way.
                Bundle bundle = new Bundle();
                bundle.putSerializable("matchBean", matchBean);
                bundle.putSerializable("needBean", needBean);
                openActivity(EmploymentInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
