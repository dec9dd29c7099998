/*
 * Shows the payment-success screen, where tapping the forward text ends the host payment activity
 * and opens the order list.
 */
package org.alsator.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.alsator.android.R;
import org.alsator.android.activity.OrderListActivity;
import org.alsator.android.activity.PaymentFragmentActivity;
import org.alsator.android.base.BaseFragment;

/**
 * 付款成功Fragment
 */
public class PaymentSuccessFragment extends BaseFragment implements View.OnClickListener {
    //返回View
    private View view;
    //上下文对象
    private Context context;
    //跳转到订单列表
    private TextView forwardText;
    //承载它的父Activity
    private PaymentFragmentActivity fatherActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.
                inflate(R.layout.fragment_payment_success, container, false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        context = getContext();
        forwardText = view.findViewById(R.id.tv_forward);
    }

    @Override
    protected void initView() {
        // The cast requires the host to be PaymentFragmentActivity, or it throws
        // ClassCastException.
        fatherActivity = (PaymentFragmentActivity) getActivity();
        forwardText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the forward text. finish() removes the payment
        // activity from the back stack before OrderListActivity is opened through openActivity.
        fatherActivity.finish();
        openActivity(OrderListActivity.class);
    }
}
