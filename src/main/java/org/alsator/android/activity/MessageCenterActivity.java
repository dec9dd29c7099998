/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and opens a detail screen for
 * a tapped row. onCreate sets the layout, binds the views and then calls initView, which wires the
 * adapter and listeners and triggers the first load by hand. Both listeners share the page counter
 * and the mData list behind the adapter. A refresh replaces mData with page 0 and resets the
 * load-more footer, while each load-more bumps page first and appends the next page. Results
 * arrive through MessageInf callbacks.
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
import org.alsator.android.adapter.MessageAdater;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.MessageBean;
import org.alsator.android.bean.MessagePageBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.MessageInf;
import org.alsator.android.view.LoadMoreListView;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseDragLayoutActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 头部logo
     */
    private ImageView logoImage;
    /**
     * 显示listview
     */
    private LoadMoreListView listView;
    /**
     * 下拉刷新组件
     */
    private PullRefreshLayout layout;

    private MessageAdater messageAdater;
    private List<MessageBean> mData;
    /**
     * Index of the last page requested. It stays null until a refresh sets it to 0, and load-more
     * increments it, so a refresh must run before any load-more.
     */
    private Integer page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_need_list);
        // Views must be bound before initView, which uses all three.
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
        listView = findViewById(R.id.listview);
        layout = findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initView() {
        // The adapter is given this same list, so the later clear and addAll calls on mData change
        // the rows, and notifyDataSetChanged redraws them.
        mData = new ArrayList<>();
        messageAdater = new MessageAdater(this, mData);

        layout.setOnRefreshListener(refreshListener);
        listView.setAdapter(messageAdater);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(loadMoreListener);

        logoImage.setOnClickListener(this);
        // Invoked directly so the first page loads when the screen opens, without a pull gesture.
        refreshListener.onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole adapter item at the tapped position is passed as a serializable extra under
        // "message", the key MessageDetailActivity reads it from.
        MessageBean messageBean = messageAdater.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", messageBean);
        openActivity(MessageDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the logo registers this listener, so any click here closes the screen.
        finish();
    }

    /**
     * 下拉刷新监听
     */
    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                // A refresh always starts again from page 0, so the next load-more asks for page
                // 1. The page size must match the one in load-more, or rows would be skipped
                // or repeated.
                page = 0;
                MessageInf.messages(page, Constant.PAGE_SIZE, new MessageInf.MessagePageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(MessagePageBean response) {
                        // A null list leaves the current rows as they are. The spinner is stopped
                        // in either case.
                        if (response.getMessages() != null) {
                            mData.clear();
                            mData.addAll(response.getMessages());
                            messageAdater.notifyDataSetChanged();
                        }
                        layout.setRefreshing(false);
                        // Resets the list's load-more state so paging can resume after an earlier
                        // noMore.
                        listView.OnLoadMoreReSet();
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
            try {
                // Pre-increment means the first load-more after a refresh asks for page 1. The
                // counter is not rolled back when a request fails or returns nothing.
                MessageInf.messages(++page, Constant.PAGE_SIZE, new MessageInf.MessagePageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        // An error marks the list as having no more rows, so load-more stops until
                        // the next refresh resets it.
                        listView.noMore();
                    }

                    @Override
                    public void onResponse(MessagePageBean response) {
                        List<MessageBean> messages = response.getMessages();
                        // A null or empty page ends paging. For example, with three full pages on
                        // the server, the request for page 3 returns nothing and noMore is called.
                        if (messages != null && messages.size() > 0) {
                            mData.addAll(messages);
                            messageAdater.notifyDataSetChanged();
                            listView.OnLoadMoreComplete();
                        } else {
                            listView.noMore();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
