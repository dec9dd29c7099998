/*
 * Hosts the payment for one order, with a payment-way page and a success page switched through
 * FragmentAdapter. The order arrives in the intent's "orderBean" extra. submit asks the server for
 * Alipay pay info for that order, runs PayTask.pay on a new thread and posts the result string to
 * mHandler. On the main thread, mHandler then shows the success page or a pending or failure
 * toast. onCreate also asks for READ_PHONE_STATE when it is not yet granted.
 */
package org.alsator.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.FragmentAdapter;
import org.alsator.android.base.BaseFragmentActivity;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.fragment.PaymentSuccessFragment;
import org.alsator.android.fragment.PaymentWayFragment;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.PayResult;
import org.alsator.android.utils.ToastUtil;

/**
 * 支付Activity
 */
public class PaymentFragmentActivity extends BaseFragmentActivity {
    /**
     * 订单信息
     */
	private OrderDetailBean orderBean;
    /**
     * Fragment列表
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Fragment适配器
     */
    private FragmentAdapter fragmentAdapter;
    /**
     * 申请READ_PHONE_STATE权限的请求码
     */
    private static int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Alipay支付线程Handler 
     */
	protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built by its no-argument constructor while the activity is
            // constructed on the main thread, so handleMessage runs there and may show toasts and
            // switch fragments. msg.obj is the raw string PayTask.pay returned, which PayResult
            // splits into status and info.
            PayResult payResult = new PayResult((String) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.show(PaymentFragmentActivity.this, "支付成功");
                // Index 1 is PaymentSuccessFragment, the second fragment added in initView.
                showFragment(1);
            } else {
                // Every outcome other than success is logged with its info text before the toast.
                LogUtils.e(TAG, resultInfo);
                // "8000"代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                	ToastUtil.show(PaymentFragmentActivity.this, "支付结果确认中");
                } else {
                	ToastUtil.show(PaymentFragmentActivity.this, "支付失败");
                }
            }
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);

        findViewById();
		initView();

        int phoneStatePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.READ_PHONE_STATE);
        // The request is made only when the permission is missing, and the answer comes back to
        // onRequestPermissionsResult under request code 1.
        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        }
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		// This reads the key OrderDetailActivity.onClick writes; the intent must carry extras.
		this.orderBean = (OrderDetailBean) getIntent().getExtras().getSerializable("orderBean");
		// The order of these adds fixes the indexes showFragment uses: 0 is the payment-way page,
		// 1 is the success page.
		this.addFragment(new PaymentWayFragment());
        this.addFragment(new PaymentSuccessFragment());
        // The fragments are shown inside the id_mFragment container of the layout.
        this.fragmentAdapter = new FragmentAdapter(this, fragments,
                R.id.id_mFragment);
	}

    /**
     * 添加Fragment
     * @param framgent Fragment
     */
    private void addFragment(Fragment framgent){
        this.fragments.add(framgent);
    }

    /**
     * 显示Fragment
     * @param num Fragment索引
     */
    public void showFragment(int num){
        // num indexes the fragments list, so only 0 or 1 is valid here.
        fragmentAdapter.showTab(num);
    }

    public OrderDetailBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderDetailBean orderBean) {
        this.orderBean = orderBean;
    }

    /**
     * 提交
     */
    public void submit(){
        try {
            // The order ID is turned into a String by concatenation. Any exception thrown while
            // building the call, such as from a null orderBean, is caught below and only printed.
            OrderInf.pay("" + orderBean.getOrder().getID(), "4", new com.zhy.http.okhttp.callback.Callback<String>() {

                @Override
                public String parseNetworkResponse(Response response) throws IOException {
                    // The body text returned here becomes payInfo in onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Request request, Response response, Exception e) {
                    try {
                        // With no network there is no response body to log.
                        if (response != null) {
                            LogUtils.e(TAG, response.body().string());
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                    ToastUtil.show(PaymentFragmentActivity.this, "支付失败");
                }

                @Override
                public void onResponse(String payInfo) {
                    LogUtils.d(TAG, "Alipay pay info:" + payInfo);
                    // pay returns only once the payment has an outcome, so it runs on a new thread
                    // rather than in this callback.
                    Runnable payRunnable = new Runnable() {
						
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(PaymentFragmentActivity.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo, true);
							LogUtils.d(TAG, "Alipay result:" + result);
							Message msg = new Message();
							msg.obj = result;
							// Sending through mHandler carries the result from the worker thread
							// back to the main thread.
							mHandler.sendMessage(msg);
						}
					};

					new Thread(payRunnable).start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the answer to this activity's own request code is looked at.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

              }
           }
       }

}
