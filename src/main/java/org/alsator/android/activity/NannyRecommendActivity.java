/*
 * Lists nannies matched to one need, paging through NeedInf.needsMatch with a load-more footer,
 * and opens a detail screen for a tapped row. initView reads the match id and the need from the
 * extras, builds the adapter over mData and requests page 0 at once. The load-more listener then
 * bumps the shared page counter and appends each further page. There is no pull-to-refresh, so the
 * list only grows.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.adapter.NannyAdapter;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.MatchPageBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.view.LoadMoreListView;

/**
 * 推荐的保姆
 */
public class NannyRecommendActivity extends BaseDragLayoutActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private LoadMoreListView listview;
    private NannyAdapter nannyAdapter;
    private List<MatchBean> mData;
    /**
     * Last page requested. It is set to 0 in initView before load-more can run.
     */
    private Integer page;

    /**
     * Sent with every page request so that all pages come from the same match set.
     */
    private String matchId;
    private NeedBean needBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nanny_recommend);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        listview = findViewById(R.id.listview);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        matchId = bundle.getString("matchId");
        needBean = (NeedBean) bundle.getSerializable("needBean");
        mData = new ArrayList<>();
        // The need is given to the adapter along with mData, the list that the later addAll calls
        // fill.
        nannyAdapter = new NannyAdapter(NannyRecommendActivity.this, R.layout.item_nanny, mData, needBean);
        listview.setAdapter(nannyAdapter);
        listview.setOnLoadMoreListener(loadMoreListener);
        listview.setOnItemClickListener(this);
        try {

            page = 0;
            NeedInf.needsMatch(page, Constant.PAGE_SIZE, matchId, new NeedInf.MatchPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(MatchPageBean response) {
                    // The first page is appended to the empty list, and a null list leaves it
                    // empty. Errors are only logged.
                    if (response.getItems() != null) {
                        mData.addAll(response.getItems());
                        nannyAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from mData directly. The adapter is built on the same list, so positions line up.
        MatchBean matchBean = mData.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchBean", matchBean);
        bundle.putSerializable("needBean", needBean);
        // Passes the tapped match together with the need that came in, under the keys the detail
        // screen reads.
        openActivity(YueSaoDetailActivity.class, bundle);
    }

    /**
     * 加载更多
     */
    LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void OnLoadMore() {
            try {
                // Since initView already fetched page 0, the first load-more asks for page 1.
                NeedInf.needsMatch(++page, Constant.PAGE_SIZE, matchId, new NeedInf.MatchPageCallback() {
                    @Override
                    public void onError(Request request, Response response, Exception e) {
                        e.printStackTrace();
                        listview.noMore();
                    }

                    @Override
                    public void onResponse(MatchPageBean response) {
                        // A null page, an empty page or an error all call noMore. Nothing here
                        // resets it, so paging then ends for this screen.
                        if (response.getItems() != null && response.getItems().size() > 0) {
                            mData.addAll(response.getItems());
                            nannyAdapter.notifyDataSetChanged();
                            listview.OnLoadMoreComplete();
                        } else {
                            listview.noMore();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
