/*
 * Shows the same nanny and order header as the deposit page and offers two refund options, direct
 * refund and top-up to the mall. The submit button hands the actual submission to the host
 * activity. Views are found before initView runs, and initView reads the order bean from the host.
 */
package org.alsator.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.alsator.android.R;
import org.alsator.android.activity.BackmoneyFragmentActivity;
import org.alsator.android.base.BaseFragment;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.utils.PicassoUtils;
import org.alsator.android.view.LickEditCheckBox;

/**
 * 宝宝申请退定金退款方式
 *
 * @PackageName org.alsator.android.fragment
 * @ClassName RefundWayFragment
 */
public class RefundWayFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private BackmoneyFragmentActivity fatherActivity;

    private LickEditCheckBox refundDirect;
    private LickEditCheckBox refundBaby;
    private Button btSubmit;
    private ImageView ysPhoto;
    private TextView nameText;
    private TextView depositText;
    private TextView idText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_refund_way, container, false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        btSubmit = view.findViewById(R.id.bt_submit);
        ysPhoto = view.findViewById(R.id.iv_ysPhoto);
        nameText = view.findViewById(R.id.tv_name);
        depositText = view.findViewById(R.id.tv_deposit);
        idText = view.findViewById(R.id.tv_id);
        refundDirect = view.findViewById(R.id.lecb_refund_direct);
        refundBaby = view.findViewById(R.id.lecb_refund_baby);
    }

    @Override
    protected void initView() {
        // Casts the host to BackmoneyFragmentActivity. The order data that follows is dereferenced
        // without null checks, so the host must already hold a loaded order bean.
        fatherActivity = (BackmoneyFragmentActivity) getActivity();
        btSubmit.setOnClickListener(this);
        OrderDetailBean orderBean = fatherActivity.getOrderBean();
        PicassoUtils.loadImage(fatherActivity, orderBean.getNanny().getAvatar().replace("\\u0026", "&"), ysPhoto, true);
        nameText.setText(orderBean.getNanny().getName());
        depositText.setText(orderBean.getOrder().getAccount() + "");
        idText.setText(orderBean.getOrder().getNO());
        // Labels the two refund options. Only the direct option receives changeChecked, so its
        // initial state differs from the mall option's.
        refundDirect.setHint("直接退款");
        refundDirect.changeChecked();
        refundBaby.setHint("充值到宝宝商城");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_submit:
                // The host performs the submission, and this call passes nothing from either
                // checkbox.
                fatherActivity.submit();
                break;
            default:
                break;
        }
    }
}
