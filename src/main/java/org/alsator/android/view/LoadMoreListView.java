/*
 * Adds a footer row whose text shows loading or no-more status. Its own scroll callback calls the
 * listener once when the list has data rows and has reached its end. Two flags gate the call:
 * loading is set on each call and cleared by OnLoadMoreComplete, OnLoadMoreReSet or noMore, and
 * noMore blocks calls until OnLoadMoreReSet.
 */
package org.alsator.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滚动到最后一行时加载更多的ListView。
 * 一次加载中不会重复回调，直到OnLoadMoreComplete；noMore之后不再回调，直到OnLoadMoreReSet。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void OnLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private TextView footerText;
    private boolean loading = false;
    private boolean noMore = false;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer cannot be selected, and its text starts hidden, so the row shows nothing
        // until there is a status to display.
        addFooterView(footer, null, false);
        // ListView keeps one scroll listener, so setting another one from outside replaces this
        // one and stops loading more.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 本次加载完成，可以再次加载
     */
    public void OnLoadMoreComplete() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    /**
     * 重新允许加载（如下拉刷新之后）
     */
    public void OnLoadMoreReSet() {
        loading = false;
        noMore = false;
        footerText.setVisibility(View.GONE);
    }

    /**
     * 没有更多数据了
     */
    public void noMore() {
        loading = false;
        noMore = true;
        footerText.setText("没有更多了");
        footerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在有数据行、且最后一行（页脚）已露出时加载
        boolean hasData = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // For example, one header, the footer and 10 rows give a total of 12. A first visible row
        // of 5 with 7 visible reaches 12, so loading starts, and later scrolls do nothing until
        // the flag is cleared.
        if (onLoadMoreListener != null && !loading && !noMore && hasData
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footerText.setText("加载中...");
            footerText.setVisibility(View.VISIBLE);
            onLoadMoreListener.OnLoadMore();
        }
    }
}
