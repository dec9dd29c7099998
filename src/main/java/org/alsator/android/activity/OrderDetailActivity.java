/*
 * Shows one order's details: the nanny's name and avatar, the pay, the deposit and the service
 * dates, with buttons that lead to the need, payment or refund screens. initView reads the order
 * id from the launching intent, and onResume fetches the order through OrderInf.get each time the
 * screen comes into view. As a result, coming back from a screen it opened redraws it from fresh
 * data. The fetched OrderDetailBean is kept in orderBean and is what onClick hands on: an order in
 * state 1 goes to PaymentFragmentActivity, and any other state goes to BackmoneyFragmentActivity.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.base.BaseActivity;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.utils.ToastUtil;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 左键
     */
    private ImageView titleLeftBtnImage;
    /**
     * 阿姨名字
     */
    private TextView nameText;
    /**
     * 酬劳
     */
    private TextView moneyText;
    /**
     * 定金
     */
    private TextView depositText;
    /**
     * 服务时间
     */
    private TextView serviceScheduleText;
    /**
     * 退款按钮
     */
    private Button backMoneyButton;
    /**
     * 联系阿姨按钮
     */
    private Button nannyContactButton;
    /**
     * 查看需求
     */
    private Button showNeedButton;
    /**
     * 查看合同
     */
    private Button showContractButton;
    /**
     *月嫂头像
     */
    private ImageView ysPhotoImage;
    /**
     * 订单
     */
    private OrderDetailBean orderBean;
    /**
     * 订单ID
     */
    private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// findViewById must run before initView, because initView uses the view fields it fills.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
	    this.titleLeftBtnImage = findViewById(R.id.iv_titleLeftBtn);
	    this.nameText = findViewById(R.id.tv_name);
	    this.moneyText = findViewById(R.id.tv_money);
	    this.depositText = findViewById(R.id.tv_deposit);
	    this.serviceScheduleText = findViewById(R.id.tv_service_schedule);
		this.ysPhotoImage = findViewById(R.id.iv_ysPhoto);
	    this.backMoneyButton = findViewById(R.id.bt_back_money);
	    this.nannyContactButton = findViewById(R.id.bt_nanny_contact);
	    this.showNeedButton = findViewById(R.id.bt_show_need);
	    this.showContractButton = findViewById(R.id.bt_show_contract);
	}

	@Override
	protected void initView() {
		// The intent's extras must be non-null and carry an "orderId" string;
		// OrderListActivity.onItemClick supplies it.
		this.orderId = getIntent().getExtras().getString("orderId");
		titleLeftBtnImage.setImageResource(R.mipmap.ic_ab_back_holo_dark);
		titleLeftBtnImage.setOnClickListener(this);
		backMoneyButton.setOnClickListener(this);
		nannyContactButton.setOnClickListener(this);
		showNeedButton.setOnClickListener(this);
		showContractButton.setOnClickListener(this);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after onCreate, so the order is fetched again
        // whenever an activity opened from here closes.
        OrderInf.get(orderId, new OrderInf.OrderDetailCallback() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                // On failure orderBean and the views keep whatever they held before, which on the
                // first load means empty views and inactive buttons.
                ToastUtil.show(OrderDetailActivity.this, "获取订单信息失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(OrderDetailBean response) {
                // orderBean stays null until this first response arrives, and until then the
                // click handlers that read it do nothing.
                orderBean = response;
                nameText.setText(orderBean.getNanny().getName());
                moneyText.setText(orderBean.getOrder().getDealerMoney() + "元");
                // The deposit is used as a percentage of the pay. For example, deposit 30 and pay
                // 5000 give 30 × 5000 × 0.01 = 1500.0, shown as "1500.0元", since concatenating a
                // double keeps the ".0".
                depositText.setText(orderBean.getDealer().getDeposit() * Double.valueOf(orderBean.getOrder()
                        .getDealerMoney()) * 0.01 + "元");
                GregorianCalendar dateStart = new GregorianCalendar(); //start(开始时间)
                // start is a count of seconds since the epoch; multiplying by 1000 turns it into
                // the milliseconds Date expects, and end at 134 is handled the same way.
                dateStart.setTime(new Date(Long.valueOf(orderBean.getOrder().getStart()) * 1000));

                GregorianCalendar dateEnd = new GregorianCalendar();  //end(结束时间)
                dateEnd.setTime(new Date(Long.valueOf(orderBean.getOrder().getEnd()) * 1000));

                Picasso.with(OrderDetailActivity.this)
                        .load(orderBean.getNanny().getAvatar().replace("\\u0026", "&")).into(ysPhotoImage);
                // Calendar.MONTH counts from 0, so 1 is added to each month; only year, month and
                // day of the start and end are shown.
                serviceScheduleText.setText(dateStart.get(Calendar.YEAR) + "年" + (dateStart.get(Calendar.MONTH) + 1) + "月" + dateStart.get(Calendar.DAY_OF_MONTH) + "日  至  " + dateEnd.get(Calendar.YEAR) + "年" + (dateEnd.get(Calendar.MONTH) + 1) + "月" + dateEnd.get(Calendar.DAY_OF_MONTH) + "日");
                // This is the same state test onClick uses, so the label matches the screen the
                // button opens.
                if(1==orderBean.getOrder().getState()){//待付定金
                    backMoneyButton.setText("支付押金");
                }
            }
        });
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.bt_show_need:
                if (orderBean == null) break;
                Bundle bundle1 = new Bundle();
                // Only the need part of the order is passed, under the key "needBean2".
                bundle1.putSerializable("needBean2", orderBean.getNeed());
                openActivity(NeedDetailActivity.class, bundle1);
                break;
		    case R.id.bt_back_money:
                if (orderBean == null) break;
                // The whole bean goes under "orderBean", the key PaymentFragmentActivity.initView
                // reads back.
                if(1==orderBean.getOrder().getState()){//待付定金
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderBean", orderBean);
                    openActivity(PaymentFragmentActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderBean", orderBean);
                    openActivity(BackmoneyFragmentActivity.class, bundle);
                }
		    	break;
			case R.id.iv_titleLeftBtn:
				// The back arrow in the title bar closes this screen.
				finish();
				break;
		}
	}

}
