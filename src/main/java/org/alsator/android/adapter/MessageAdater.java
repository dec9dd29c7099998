/*
 * Message-center adapter on the shared row layout. convert fills each row with the title, a
 * friendly form of the creation time and the plain text of the HTML content.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.text.Html;

import java.util.Date;
import java.util.List;

import org.alsator.android.R;
import org.alsator.android.bean.MessageBean;
import org.alsator.android.utils.DateUtil;

/**
 * 消息中心列表：标题、友好时间、内容
 */
public class MessageAdater extends CommonBaseAdapter<MessageBean> {

    public MessageAdater(Context context, List<MessageBean> mDatas) {
        super(context, R.layout.item_message, mDatas);
    }

    @Override
    public void convert(int position, CommonViewHolder mHolder) {
        // created must be a numeric string because Long.valueOf parses it; e.g. 1489574400 becomes
        // 1489574400000 ms.
        MessageBean messageBean = getItem(position);
        mHolder.setText(R.id.tv_title, messageBean.getTitle());
        // created为秒，乘1000转为毫秒
        mHolder.setText(R.id.tv_time, DateUtil.FriendlyDate(new Date(Long.valueOf(messageBean.getCreated()) * 1000)));
        // 内容是HTML，列表里只显示其文字
        mHolder.setText(R.id.tv_content, Html.fromHtml(messageBean.getContent()).toString());
    }
}
