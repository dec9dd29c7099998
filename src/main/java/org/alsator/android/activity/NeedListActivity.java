/*
 * Shows a list of needs with pull-to-refresh and load-more paging through NeedInf.needs. The
 * refresh listener is called from onResume, so page 0 reloads each time the screen comes to the
 * front, including the first time after onCreate. A refresh replaces the adapter's rows and resets
 * the footer, while load-more advances the shared page counter and appends. Only the logo reacts
 * to clicks, and it closes the screen.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.NeedAdapter;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.NeedPageBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.utils.LogUtils;
import org.alsator.android.view.LoadMoreListView;

/**
 * 需求列表
 */
public class NeedListActivity extends BaseDragLayoutActivity implements  View.OnClickListener {
    /**
     * 头部logo
     */
    private ImageView logoImage;
    /**
     * 显示listview
     */
    private LoadMoreListView listview;

    private NeedAdapter needAdapter;
    private List<NeedBean> mData;

    /**
     * 下拉刷新组件
     */
    private PullRefreshLayout layout;

    /**
     * Last page requested. initView sets it to 0, and each refresh sets it back to 0.
     */
    private Integer page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_need_list);
        findViewById();
        initView();
    }


    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
        listview = findViewById(R.id.listview);
        layout = findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate's initView, so the listener and adapter already exist when the
        // first load starts.
        refreshListener.onRefresh();
    }

    @Override
    protected void initView() {
        page = 0;
        layout.setOnRefreshListener(refreshListener);
        mData = new ArrayList<>();
        // Rows are changed through the adapter's refreshDatas and addDatas, not by editing mData
        // here.
        needAdapter = new NeedAdapter(this, R.layout.item_need, mData);

        listview.setAdapter(needAdapter);
        listview.setOnLoadMoreListener(loadMoreListener);

        logoImage.setOnClickListener(this);
    }

    /**
     * 下拉刷新监听
     */
    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {

                page = 0;
                // The arguments are page, the page size and 2. The same size and 2 are passed by
                // load-more, and they must stay equal for the pages to line up.
                NeedInf.needs(page, Constant.PAGE_SIZE, 2, new NeedInf.NeedPageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(NeedPageBean response) {
                        List<NeedBean> needs = response.getNeeds();
                        if (needs != null) {
                            // Replaces the rows with page 0. A null list keeps the old rows.
                            needAdapter.refreshDatas(needs);
                        }
                        layout.setRefreshing(false);
                        // Re-enables load-more after an earlier noMore at the end of the list.
                        listview.OnLoadMoreReSet();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载更多
     */
    LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void OnLoadMore() {
            // Logs the page value before it is incremented.
            LogUtils.i("loadMoreListener,page:" + String.valueOf(page));
            // Pre-increment means the first load-more after a refresh asks for page 1.
            NeedInf.needs(++page, Constant.PAGE_SIZE, 2, new NeedInf.NeedPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                    // An error or an empty page ends paging until the next refresh or onResume
                    // resets it.
                    listview.noMore();
                }

                @Override
                public void onResponse(NeedPageBean response) {
                    List<NeedBean> needs = response.getNeeds();
                    if (needs != null && needs.size() > 0) {
                        needAdapter.addDatas(needs);
                        listview.OnLoadMoreComplete();
                    } else {
                        listview.noMore();
                    }
                }
            });

        }
    };

    @Override
    public void onClick(View v) {
        // Any id other than the logo's is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.iv_logo:
                finish();
                break;
            default:
                break;
        }
    }
}
