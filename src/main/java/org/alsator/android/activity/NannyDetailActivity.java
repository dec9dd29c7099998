/*
 * Takes a match and a need from the extras. When the payment text is tapped, it forwards both
 * unchanged to EmploymentInfoActivity under the same keys. It shows nothing from the beans itself.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.alsator.android.R;
import org.alsator.android.base.BaseDragLayoutActivity;
import org.alsator.android.bean.MatchBean;
import org.alsator.android.bean.NeedBean;

/**
 * 我的服务详情
 */
public class NannyDetailActivity extends BaseDragLayoutActivity implements View.OnClickListener {

    private TextView paymentTextview;
    private MatchBean matchBean;


    private NeedBean needBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeView(R.layout.activity_service_layout);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        paymentTextview = findViewById(R.id.tv_payment);
    }

    @Override
    protected void initView() {
        // Both extras are read once here and passed on as they are, null included if the sender
        // left one out.
        Bundle bundle = getIntent().getExtras();
        matchBean = (MatchBean) bundle.getSerializable("matchBean");
        needBean = (NeedBean) bundle.getSerializable("needBean");
        paymentTextview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the payment text is registered, so every click opens the employment screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchBean", matchBean);
        bundle.putSerializable("needBean", needBean);
        openActivity(EmploymentInfoActivity.class, bundle);
    }
}
