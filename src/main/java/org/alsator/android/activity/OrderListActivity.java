/*
 * Lists the user's orders in a pull-to-refresh list that loads more pages, and opens
 * OrderDetailActivity for a tapped row. refreshListener reloads from page 0 and replaces the
 * adapter's data, while loadMoreListener asks for the next page and appends it. Both share the
 * page counter, which a refresh resets. initView fires the first refresh itself, so page is set
 * before any load-more can increment it. If the first-page response has no order list at all, this
 * screen is replaced by OrderNothingActivity.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.OrderAdapter;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.OrderBean;
import org.alsator.android.bean.OrderPageBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.OrderInf;
import org.alsator.android.view.LoadMoreListView;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseDragLayoutActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * logo
     */
    private ImageView logoImage;
    /**
     * 订单列表
     */
    private LoadMoreListView listview;
    /**
     * 列表适配器
     */
    private OrderAdapter orderAdapter;
    /**
     * 数据
     */
    private List<OrderBean> mData;
    /**
     * 滚动控件
     */
    private PullRefreshLayout layout;
    /**
     * 当前页
     */
    private Integer page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeView(R.layout.activity_order_list);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		this.logoImage = this.findViewById(R.id.iv_logo);
		this.listview = this.findViewById(R.id.listview);
        this.layout = this.findViewById(R.id.swipeRefreshLayout);
	}

	@Override
	protected void initView() {
        this.logoImage.setOnClickListener(this);
		this.mData = new ArrayList<>();
		this.layout.setOnRefreshListener(this.refreshListener);
		this.orderAdapter = new OrderAdapter(this, R.layout.item_order,
                mData);
        this.listview.setAdapter(orderAdapter);
        this.listview.setOnLoadMoreListener(this.loadMoreListener);
		this.listview.setOnItemClickListener(this);
		// This loads the first page at start without a pull gesture. It also sets page to 0, which
		// OnLoadMore's ++page needs, since page starts out null.
		this.refreshListener.onRefresh();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap while mData is empty does nothing; otherwise position is used as an index into
		// mData, the list given to the adapter.
		if(mData.size() > 0){
			OrderBean order = this.mData.get(position);
			Bundle bundle = new Bundle();
			// Only the id is passed; OrderDetailActivity fetches the full order itself.
			bundle.putString("orderId", order.getId());
			openActivity(OrderDetailActivity.class, bundle);
		}
    }

    /**
     * 列表滚动控件刷新监听
     */
    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try{
				// Resetting before the request makes the next load-more ask for page 1.
				page = 0;
                OrderInf.orders(0, Constant.PAGE_SIZE, 0, new OrderInf.OrderPageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(OrderPageBean response) {
						List<OrderBean> orderList = response.getOrders();
                        if(orderList != null){
                            // The first page replaces the shown rows, the spinner stops, and the
                            // list's load-more state is reset for the new data.
                            orderAdapter.refreshDatas(orderList);
                            layout.setRefreshing(false);
                            listview.OnLoadMoreReSet();
                        }else{
                            // Only a null list leads here; an empty but non-null list is shown as
                            // an empty list.
                            openActivity(OrderNothingActivity.class);
                            finish();
                        }
                    }
                });
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * 列表滚动控件加载更多监听
     */
    LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void OnLoadMore() {
            try{
                // The pre-increment advances page before each request: after a refresh the first
                // load-more asks for page 1, the next for page 2. The counter stays advanced even
                // when that request fails.
                OrderInf.orders(++page, Constant.PAGE_SIZE, 0, new OrderInf.OrderPageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        // A failed request ends loading in the same way an empty page does.
                        listview.noMore();
                    }

                    @Override
                    public void onResponse(OrderPageBean response) {
						List<OrderBean> orderList = response.getOrders();
						// A null or empty page both mean there is nothing more to load.
						if(orderList != null && orderList.size() > 0){
                            orderAdapter.addDatas(orderList);
                            listview.OnLoadMoreComplete();
                        }else{
                            listview.noMore();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_logo:
                // The logo closes this screen.
                finish();
                break;
        }
    }

}
