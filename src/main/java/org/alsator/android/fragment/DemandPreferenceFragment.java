/*
 * The second appointment step: collects a single region preference, ability preferences toggled in
 * a multi-choice dialog, and price and age ranges from two range bars. The values are written into
 * the host's NeedPostBean, and then fragment 2 is shown; the previous-step text returns to
 * fragment 0. initView fetches both choice lists through UnionInf. onResume rescales the price
 * range from the date span that the first step stored in the same bean.
 */
package org.alsator.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.activity.AppointmentFragmentActivity;
import org.alsator.android.base.BaseFragment;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.bean.UnionBean;
import org.alsator.android.inf.UnionInf;
import org.alsator.android.utils.ToastUtil;
import org.alsator.android.view.ChooseAlertDialog;
import org.alsator.android.view.MutilChooseAlertDialog;
import org.alsator.android.view.RangeSeekBar;

/**
 * 需求偏好fragment
 */
public class DemandPreferenceFragment extends BaseFragment implements View.OnClickListener {
    //返回View
    private View view;
    //区域偏好地址选择的dialog
    private ChooseAlertDialog<UnionBean> areaDialog;
    //能力偏好选择的dialog
    private MutilChooseAlertDialog<UnionBean> ablityDialog;

    //跳到下一步
    private Button btNextStep;
    //跳到上一步
    private TextView btPreStep;

    //区域偏好输入框
    private EditText etArea;
    //能力偏好输入框
    private EditText etAblity;

    //地域偏好
    private List<UnionBean> areaUnionList;
    //区域偏好
    private String area;

    //能力偏好
    private List<UnionBean> ablityUnionList;

    //能力偏好选择的集合
    private List<UnionBean> abilityList;
    /**
     * Price range; its bounds are reset in each onResume from the number of service days.
     */
    private RangeSeekBar priceRange;
    private RangeSeekBar ageRange;
    /**
     * Host activity, cast in initView; onResume reads its bean, and initView runs from
     * onCreateView before the fragment resumes.
     */
    private AppointmentFragmentActivity fatherActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater
                .inflate(R.layout.fragment_demand_preference, container, false);
        // View lookups come first, because initView attaches listeners to those views.
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {

        btNextStep = view.findViewById(R.id.bt_next_step);
        btPreStep = view.findViewById(R.id.tv_pre_step);
        etArea = view.findViewById(R.id.et_area);
        etAblity = view.findViewById(R.id.et_ablity);
        priceRange = view.findViewById(R.id.rg_price);
        ageRange = view.findViewById(R.id.rg_age);
    }

    @Override
    protected void initView() {
        fatherActivity = (AppointmentFragmentActivity) getActivity();
        btNextStep.setOnClickListener(this);
        btPreStep.setOnClickListener(this);
        etArea.setOnClickListener(this);
        etAblity.setOnClickListener(this);

        areaUnionList = new ArrayList<>();
        ablityUnionList = new ArrayList<>();
        abilityList = new ArrayList<>();
        // Only the last picked item counts: its id replaces area and its name replaces the field
        // text.
        areaDialog = new ChooseAlertDialog<UnionBean>(getContext(), "选择地域偏好", areaUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);
                etArea.setText(bean.getName());
                area = bean.getId();
                areaDialog.dismissDialog();
            }
        });
        // Clicking an item toggles it in abilityList. contains and remove go through
        // UnionBean.equals, so clicking the same item twice removes it.
        ablityDialog = new MutilChooseAlertDialog<UnionBean>(getContext(), "选择能力偏好", ablityUnionList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnionBean bean = (UnionBean) parent.getItemAtPosition(position);

                if (abilityList.contains(bean)) {
                    abilityList.remove(bean);
                } else {
                    abilityList.add(bean);
                }
                // Names are joined with a leading space that substring(1) cuts off, so picks A and
                // B show "A B"; an empty selection clears the field.
                if (abilityList != null && abilityList.size() > 0) {
                    StringBuilder abilityNames = new StringBuilder();
                    for (UnionBean ability :
                            abilityList) {
                        abilityNames.append(" " + ability.getName());
                    }
                    etAblity.setText(abilityNames.toString().substring(1));
                } else {
                    etAblity.setText("");
                }
            }
        });
        // Both lists load asynchronously into their dialogs; on error only the stack trace is
        // printed, and the dialog stays empty.
        UnionInf.unions(UnionInf.Key.REGION_COND, new UnionInf.UnionBeanCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<UnionBean> response) {
                areaDialog.refreshDatas(response);
            }
        });
        UnionInf.unions(UnionInf.Key.PRIORITY_COND, new UnionInf.UnionBeanCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<UnionBean> response) {
                ablityDialog.refreshDatas(response);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        NeedPostBean needBean = fatherActivity.getNeedPostBean();
        // Whole days between the stored second counts, counting both ends: a 864000-second gap
        // gives 10 + 1 = 11 days, so the price range becomes 2200 to 5500. Integer division drops
        // any part day.
        int day = (needBean.getDateEnd() - needBean.getDateStart()) / 60 / 60 / 24 + 1;
        priceRange.setRangeValues(200 * day, 500 * day);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_step://跳入下一步
                //当用户点击下一步的时候，就需要跳入到下一个界面
                //在跳入下一个界面之前保存现在的数据，获取跳入第二步的时候需要填写的信息
                if (priceRange.getAbsoluteMaxValue() != null && priceRange.getAbsoluteMinValue() != null) {
                    if (ageRange.getAbsoluteMinValue() != null && ageRange.getAbsoluteMaxValue() != null) {
                        if (abilityList != null && abilityList.size() > 0) {
                            if (area != null&&!area.equals("")) {

                                NeedPostBean needBean = fatherActivity.getNeedPostBean();
                                // The selected values, not the absolute bounds, are stored, each
                                // truncated by intValue.
                                needBean.setAgeStart(ageRange.getSelectedMinValue().intValue());
                                needBean.setAgeEnd(ageRange.getSelectedMaxValue().intValue());
                                needBean.setMoneyStart(priceRange.getSelectedMinValue().intValue());
                                needBean.setMoneyend(priceRange.getSelectedMaxValue().intValue());

                                // Long.valueOf throws NumberFormatException if the chosen id is
                                // not a decimal number.
                                needBean.setRegionCond(Long.valueOf(area));
                                StringBuilder sb = new StringBuilder();
                                for (UnionBean unionBean : abilityList
                                        ) {
                                    // Ids are joined with a leading comma that substring(1) cuts
                                    // off, so ids 3 and 7 give "3,7"; the list is known to be
                                    // non-empty here.
                                    sb.append("," + unionBean.getId());
                                }
                                needBean.setPriorityCond(sb.toString().substring(1));
                                fatherActivity.showFragment(2);
                            } else {
                                ToastUtil.show(getContext(), "地域偏好不能为空");
                            }
                        } else {
                            ToastUtil.show(getContext(), "能力偏好不能为空");
                        }

                    } else {
                        ToastUtil.show(getContext(), "年龄偏好不能为空");
                    }
                } else {
                    ToastUtil.show(getContext(), "价格预算不能为空");
                }
                break;
            case R.id.et_area:
                areaDialog.showDialog();
                break;
            case R.id.et_ablity:
                ablityDialog.showDialog();
                break;
            case R.id.tv_pre_step://跳入上一步
                fatherActivity.showFragment(0);
                break;
        }
    }


}
