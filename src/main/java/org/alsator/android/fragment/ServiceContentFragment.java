/*
 * Builds the service-options page from two server lookups, one for base care and one for extra
 * services. Each response creates a checkbox per option and keeps the option list and the checkbox
 * list in the same order. On submit, it turns the checked options into comma-separated id strings,
 * stores them in the host's NeedPostBean, and calls the host's submit. The previous-step link
 * returns to host page 2. Both lookups start from initView, and submitting is refused until both
 * have answered successfully.
 */
package org.alsator.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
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
import org.alsator.android.view.LickEditCheckBox;

/**
 * 服务内容页
 *
 * @PackageName org.alsator.android.fragment
 * @ClassName ServiceContentFragment
 */
public class ServiceContentFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private AppointmentFragmentActivity fatherActivity;
    private TextView preStepText;
    private Button btSubmit;
    /**
     * The context is captured in findViewById, before initView starts the requests whose callbacks
     * use it for checkboxes and toasts.
     */
    private Context context;

    private LinearLayout standardService;
    private LinearLayout additionService;

    /**
     * Each option list is the raw server response. Index i matches index i in the checkbox list of
     * the same group, because both come from one ordered loop.
     */
    private List<UnionBean> standardServiceUnionList;
    private List<UnionBean> additionServiceUnionList;

    /**
     * These lists stay null until their lookup succeeds, and onClick uses null to block
     * submitting.
     */
    private List<LickEditCheckBox> standardServiceLecbList;
    private List<LickEditCheckBox> additionServiceLecbList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_service_content, container,
                false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        context = getContext();
        btSubmit = view.findViewById(R.id.bt_submit);
        preStepText = view.findViewById(R.id.tv_pre_step);
        standardService = view.findViewById(R.id.ll_standard_service);
        additionService = view.findViewById(R.id.ll_addition_service);
    }

    @Override
    protected void initView() {
        fatherActivity = (AppointmentFragmentActivity) getActivity();
        btSubmit.setOnClickListener(this);
        preStepText.setOnClickListener(this);
        try {
            //基本照料选项
            UnionInf.unions(UnionInf.Key.SERVICE_BASE, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "获取服务选项失败");
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    // Each success sets both lists for its group, so the option list and the
                    // checkbox list always describe the same options.
                    standardServiceUnionList = response;
                    standardServiceLecbList = new LinkedList<LickEditCheckBox>();
                    for (UnionBean bean : response) {
                        LickEditCheckBox lickEditCheckBox = new LickEditCheckBox(context);
                        lickEditCheckBox.setHint(bean.getName());
                        // Every base-care checkbox gets changeChecked, but extra-service boxes do
                        // not, so the two groups start in different states.
                        lickEditCheckBox.changeChecked();
                        standardService.addView(lickEditCheckBox);
                        standardServiceLecbList.add(lickEditCheckBox);
                    }
                }
            });
            //附加服务
            UnionInf.unions(UnionInf.Key.SERVICE_SPEC, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "获取服务选项失败");
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    additionServiceUnionList = response;
                    additionServiceLecbList = new LinkedList<LickEditCheckBox>();
                    for (UnionBean bean : response) {
                        LickEditCheckBox lickEditCheckBox = new LickEditCheckBox(context);
                        lickEditCheckBox.setHint(bean.getName());
                        additionService.addView(lickEditCheckBox);
                        additionServiceLecbList.add(lickEditCheckBox);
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
            case R.id.bt_submit:
                // Either list is null while its lookup is pending or after it failed, so submit
                // stops here with a retry message.
                if (standardServiceLecbList == null || additionServiceLecbList == null) {
                    ToastUtil.show(context, "服务选项未加载，请稍后再试");
                    break;
                }
                StringBuilder serviceBase = new StringBuilder();
                StringBuilder serviceSpec = new StringBuilder();
                NeedPostBean needBean = fatherActivity.getNeedPostBean();
                // Pairs each checkbox with the option at the same index to get that option's id.
                for (int i = 0; i < standardServiceLecbList.size(); i++) {
                    LickEditCheckBox lecb = standardServiceLecbList.get(i);
                    UnionBean u = standardServiceUnionList.get(i);
                    if (lecb.isChecked()) {
                        // Each checked id is written with a leading comma. For example, checked
                        // ids 3 and 7 build ",3,7".
                        serviceBase.append("," + u.getId());
                    }
                }
                // Dropping the first character turns ",3,7" into "3,7". If nothing is checked, the
                // builder is empty and the field is set to "".
                if (serviceBase.length() > 1) {
                    needBean.setServiceBase(serviceBase.toString().substring(1));
                } else {
                    needBean.setServiceBase("");
                }
                for (int i = 0; i < additionServiceLecbList.size(); i++) {
                    LickEditCheckBox lecb = additionServiceLecbList.get(i);
                    UnionBean u = additionServiceUnionList.get(i);
                    if (lecb.isChecked()) {
                        serviceSpec.append("," + u.getId());
                    }
                }
                // Follows the same rule as the base string, so no checked extras gives "".
                if (serviceSpec.length() > 1) {
                    needBean.setServiceSpec(serviceSpec.toString().substring(1));
                } else {
                    needBean.setServiceSpec("");
                }
                // Both id strings must be set on the host's bean before the host submits.
                fatherActivity.submit();
                break;
            case R.id.tv_pre_step:
                // Returns to host page 2 without saving the current choices into the bean.
                fatherActivity.showFragment(2);
                break;
            default:
                break;
        }
    }

}
