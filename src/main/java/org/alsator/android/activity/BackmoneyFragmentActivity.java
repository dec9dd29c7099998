/*
 * Runs a two-step refund flow of fragments in the appointment layout's container. initView reads
 * the order passed in the intent and creates an empty OrderExecutionBean. The public accessors
 * expose both beans. submit sends the order id and the execution bean's fields to
 * OrderInf.execution. A successful call shows a toast and closes the activity; a failed one shows
 * the server's message where one can be read.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.bean.OrderExecutionBean;
import org.alsator.android.fragment.RefundDepositFragment;
import org.alsator.android.fragment.RefundWayFragment;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.utils.ToastUtil;

public class BackmoneyFragmentActivity extends BaseFragmentActivity {

    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ListView leftMenuList;

    private OrderExecutionBean executionBean;
    private OrderDetailBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the appointment layout, which supplies the id_mFragment container the adapter
        // needs.
        setContentView(R.layout.activity_appointment);

        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {
        executionBean = new OrderExecutionBean();
        // Requires intent extras holding an OrderDetailBean under "orderBean". With no extras,
        // getExtras() returns null and this line throws.
        orderBean = (OrderDetailBean) getIntent().getExtras().getSerializable("orderBean");

        // Index 0 is RefundDepositFragment and index 1 is RefundWayFragment, in registration
        // order.
        addFragment(new RefundDepositFragment());
        addFragment(new RefundWayFragment());
        fragmentAdapter = new FragmentAdapter(this,fragments,R.id.id_mFragment);
    }



    private void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    /**
     * 显示Fragment
     * @param index
     */
    public void showFragment(int index){
        fragmentAdapter.showTab(index);
    }

    public OrderExecutionBean getExecutionBean() {
        return executionBean;
    }

    public void setExecutionBean(OrderExecutionBean executionBean) {
        this.executionBean = executionBean;
    }

    public OrderDetailBean getOrderBean() {
        return orderBean;
    }

    public void setOrderBean(OrderDetailBean orderBean) {
        this.orderBean = orderBean;
    }

    public void submit(){

        // The numeric order id becomes a string by concatenation. The execution bean's fields are
        // read now, at submit time, so they must be filled in before this call. The constants 1
        // and false are passed unchanged.
        OrderInf.execution(orderBean.getOrder().getID()+"", 1, executionBean.getStart(), executionBean.getEnd(), executionBean.getAccount(),
                false, executionBean.getPaied(), executionBean.getCancelledReason(), executionBean.getCancelledMemo(), new StringCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        try {
                            // A null response leaves rs null, so no toast appears.
                            String rs = response != null ? response.body().string() : null;
                            if ( rs != null ){
                                LogUtils.e(TAG, rs);
                                JSONObject jsonObject = new JSONObject(rs);
                                // optString with a null fallback returns null when "message" is
                                // absent, and then the raw body is shown. A body that is not JSON
                                // throws JSONException and shows nothing.
                                if ( jsonObject.optString("message", null) != null){
                                    ToastUtil.show(BackmoneyFragmentActivity.this, jsonObject.getString("message"));
                                }else {
                                    ToastUtil.show(BackmoneyFragmentActivity.this, rs);
                                }
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // The original request exception is printed after any message handling.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Success shows a long toast, then closes the refund flow.
                        ToastUtil.show(BackmoneyFragmentActivity.this,"申请退款成功",Toast.LENGTH_LONG);
                        finish();
                    }
                });
    }

}
