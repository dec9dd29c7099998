/*
 * Shows one message passed in by MessageCenterActivity: its title, a friendly form of its creation
 * time, and its HTML content in a WebView. The logo and the back arrow both close the screen.
 */
package org.alsator.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import org.alsator.android.R;
import org.alsator.android.base.BaseActivity;
import org.alsator.android.bean.MessageBean;
import org.alsator.android.utils.DateUtil;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView logoImage;
    private TextView titleText, timeText;
    private WebView contentWeb;

    private ImageView titleLeftBtnImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        logoImage = findViewById(R.id.iv_logo);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        contentWeb = findViewById(R.id.wv_content);
        titleLeftBtnImage = findViewById(R.id.iv_titleLeftBtn);
    }

    @Override
    protected void initView() {
        // Expects the extras to hold a MessageBean under "message", which is the key
        // MessageCenterActivity uses.
        MessageBean messageBean = (MessageBean) getIntent().getExtras().getSerializable("message");
        titleText.setText(messageBean.getTitle());
        // getCreated is a string of seconds since the epoch, so it is parsed and multiplied by
        // 1000 to get Date's milliseconds. For example, "1500000000" becomes 1500000000000 ms.
        timeText.setText(DateUtil.FriendlyDate(new Date(Long.valueOf(messageBean.getCreated()) * 1000)));

        // Loaded with a base URL, so the HTML is taken as it is: '#' and '%' are not read as URL
        // syntax. The content is read as UTF-8.
        contentWeb.loadDataWithBaseURL(null, messageBean.getContent(), "text/html", "UTF-8", null);
        titleLeftBtnImage.setOnClickListener(this);
        titleLeftBtnImage.setImageResource(R.mipmap.ic_ab_back_holo_dark);

        logoImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both views share this one listener, and any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_logo:
            case R.id.iv_titleLeftBtn:
                finish();
                break;
            default:
                break;
        }

    }
}
