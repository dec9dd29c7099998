/*
 * Shows the payment step for an order held by the host PaymentFragmentActivity: the service
 * period, the booked nanny (月嫂), the commission split per day, the deposit, and payment options of
 * which one is checked at a time. onCreateView inflates the layout, findViewById binds the
 * widgets, and initView fills them. That order matters because each step reads fields the step
 * before it set. Submitting is handed to the activity's submit method, and this fragment only
 * keeps the checked state of the options.
 */
package org.alsator.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;
import java.util.GregorianCalendar;

import org.alsator.android.R;
import org.alsator.android.activity.PaymentFragmentActivity;
import org.alsator.android.base.BaseFragment;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.utils.DateUtil;
import org.alsator.android.view.ImageTextCheckBox;

public class PaymentWayFragment extends BaseFragment implements View.OnClickListener {
    private Button submitButton;
    /**
     * Host activity, cast in initView; it supplies the order and handles submit.
     */
    private PaymentFragmentActivity fatherActivity;
    //支付方式
    private ImageTextCheckBox alipayItcb, weixinItcb, userItcb;
    private View view;
    private Context context;
    private TextView serviceScheduleText, descriptText, moneyText, depositText, depositDescribeText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_payment, container, false);
        findViewById();
        initView();
        return view;
    }

    @Override
    protected void findViewById() {
        context = getContext();
        submitButton = view.findViewById(R.id.bt_submit);
        alipayItcb = (ImageTextCheckBox) view
                .findViewById(R.id.itcb_alipay);
        weixinItcb = (ImageTextCheckBox) view
                .findViewById(R.id.itcb_weixin);
        userItcb = (ImageTextCheckBox) view
                .findViewById(R.id.itcb_user);
        //报价信息
        serviceScheduleText = (TextView) view
                .findViewById(R.id.tv_service_schedule);
        descriptText = (TextView) view
                .findViewById(R.id.tv_descript);
        moneyText = (TextView) view
                .findViewById(R.id.tv_money);
        depositText = (TextView) view
                .findViewById(R.id.tv_deposit);
        depositDescribeText = view.findViewById(R.id.tv_deposit_describe);
    }

    @Override
    protected void initView() {
        // The cast requires the fragment to be hosted by PaymentFragmentActivity; any other host
        // throws ClassCastException here.
        fatherActivity = (PaymentFragmentActivity) getActivity();
        OrderDetailBean orderDetailBean = fatherActivity.getOrderBean();
        submitButton.setOnClickListener(this);
        alipayItcb.setText("推荐已安装支付宝客户端的用户使用");
        alipayItcb.setImage(R.mipmap.payment_alipay);
        // Alipay starts checked. The WeChat and balance options are INVISIBLE but keep their
        // layout space, so Alipay is the only option the user can see or tap.
        alipayItcb.changeChecked();
        alipayItcb.setOnClickListener(this);
        weixinItcb.setText("推荐已安装微信客户端的用户使用");
        weixinItcb.setImage(R.mipmap.payment_weixin);
        weixinItcb.setOnClickListener(this);
        weixinItcb.setVisibility(View.INVISIBLE);
        userItcb.setText("推荐拥有余额的用户使用");
        userItcb.setImage(R.mipmap.payment_user);
        userItcb.setOnClickListener(this);
        userItcb.setVisibility(View.INVISIBLE);

        // Order start and end are in seconds and are scaled by 1000 to the milliseconds Date
        // expects. Calendar MONTH is zero-based, hence the + 1 in the text below.
        GregorianCalendar dateStart = new GregorianCalendar();
        dateStart.setTime(new Date(Long.valueOf(orderDetailBean.getNeed().getDateStart()) * 1000));
        GregorianCalendar dateEnd = new GregorianCalendar();
        dateEnd.setTime(new Date(Long.valueOf(orderDetailBean.getNeed().getDateEnd()) * 1000));
        serviceScheduleText.setText("服务周期：" + dateStart.get(GregorianCalendar.YEAR) + "年" + (dateStart.get(GregorianCalendar.MONTH) + 1) + "月" + dateStart.get(GregorianCalendar.DAY_OF_MONTH) + "日  至  "
                + dateEnd.get(GregorianCalendar.YEAR) + "年" + (dateEnd.get(GregorianCalendar.MONTH) + 1) + "月" + dateEnd.get(GregorianCalendar.DAY_OF_MONTH) + "日");
        descriptText.setText("预约月嫂：" + orderDetailBean.getNanny().getName() + "（身份证：" + orderDetailBean.getNanny().getCardID() + "****）");
        // The day count comes from DateUtil.daysOfTwo, given end first and start second. The
        // per-day price below divides by it, so it must be non-zero or the division throws
        // ArithmeticException.
        int days = DateUtil.daysOfTwo(dateEnd.getTime(), dateStart.getTime());
        // This uses integer division, so the per-day figure is truncated. A total of 2650 over 26
        // days shows 101元/天, although 101 × 26 is 2626. The total after the equals sign is the raw
        // getDealerMoney value.
        moneyText.setText("佣金总额：" + Integer.valueOf(orderDetailBean.getOrder().getDealerMoney()) / days + "元/天 X " + days + "天 = " + orderDetailBean.getOrder().getDealerMoney() + "元");
        depositDescribeText.setText("应付定金（佣金总额的" + orderDetailBean.getDealer().getDeposit() + "%）");
        // getDeposit is a percentage. A total of 2600 at 30 gives 2600 × 30 × 0.01, about 780. The
        // result is a double, so it prints with a decimal part.
        depositText.setText("￥" + Integer.valueOf(orderDetailBean.getOrder().getDealerMoney()) * orderDetailBean.getDealer().getDeposit() * 0.01);
    }

    @Override
    public void onClick(View v) {
        // Each option case leaves exactly the clicked option checked, like a radio group.
        // changeChecked runs only for a box whose state has to flip, so tapping the already
        // checked option changes nothing.
        switch (v.getId()) {
            case R.id.bt_submit:
                fatherActivity.submit();
                break;
            case R.id.itcb_alipay:
                if (!alipayItcb.isChecked()) {
                    alipayItcb.changeChecked();
                }
                if (weixinItcb.isChecked()) {
                    weixinItcb.changeChecked();
                }
                if (userItcb.isChecked()) {
                    userItcb.changeChecked();
                }
                break;
            case R.id.itcb_weixin:
                if (alipayItcb.isChecked()) {
                    alipayItcb.changeChecked();
                }
                if (!weixinItcb.isChecked()) {
                    weixinItcb.changeChecked();
                }
                if (userItcb.isChecked()) {
                    userItcb.changeChecked();
                }
                break;
            case R.id.itcb_user:
                if (alipayItcb.isChecked()) {
                    alipayItcb.changeChecked();
                }
                if (weixinItcb.isChecked()) {
                    weixinItcb.changeChecked();
                }
                if (!userItcb.isChecked()) {
                    userItcb.changeChecked();
                }
                break;
        }
    }
}
