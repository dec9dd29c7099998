/*
 * Binds each OrderBean to a list row. It sets the nanny name, a computed service fee, the dealer
 * money, a status label mapped from the state code, the dealer id and the avatar. It then requests
 * the order detail and, on reply, replaces the dealer id with the dealer name. The tag stored on
 * tv_company lets the callback check that the row still shows the same order before it writes.
 */
package org.alsator.android.adapter;

import android.content.Context;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.R;
import org.alsator.android.bean.OrderBean;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.inf.OrderInf;

public class OrderAdapter extends CommonBaseAdapter<OrderBean> {

    private Context context;

    public OrderAdapter(Context context, int mLayoutid, List<OrderBean> mDatas) {
        super(context, mLayoutid, mDatas);
        this.context = context;
    }


    @Override
    public void convert(int position, final CommonViewHolder mHolder) {
        final OrderBean orderBean = getItem(position);
        mHolder.setText(R.id.tv_name, orderBean.getNannyName());
        // Fee = dealerMoney × deposit × 0.01, so deposit acts as a percentage: 5000 and 20 give
        // 1000.0 in Double's default format; Double.valueOf throws on non-numeric strings.
        mHolder.setText(R.id.tv_service_money, "" + Double.valueOf(orderBean.getDealerMoney()) * Double.valueOf(orderBean.getDeposit()) * 0.01);
        mHolder.setText(R.id.tv_money, orderBean.getDealerMoney());
        // Codes 2 and 7 map to the same label; any unlisted code shows the raw state string.
        switch (orderBean.getState()) {
            case "1":
                mHolder.setText(R.id.tv_status, "等待用户付款");
                break;
            case "2":
                mHolder.setText(R.id.tv_status, "等待中介确认");
                break;
            case "3":
                mHolder.setText(R.id.tv_status, "已付款，但还没上岗");
                break;
            case "4":
                mHolder.setText(R.id.tv_status, "月嫂已经上岗");
                break;
            case "5":
                mHolder.setText(R.id.tv_status, "完成");
                break;
            case "6":
                mHolder.setText(R.id.tv_status, "中介拒绝");
                break;
            case "7":
                mHolder.setText(R.id.tv_status, "等待中介确认");
                break;
            default:
                mHolder.setText(R.id.tv_status, orderBean.getState());
                break;
        }

        mHolder.setText(R.id.tv_company, orderBean.getDealerID());
        // The row's order, so a reply that comes after the row was reused for another order is
        // dropped.
        mHolder.setTag(R.id.tv_company, orderBean.getId());
        // Literal backslash-u0026 sequences in the avatar URL are turned into "&" before loading.
        mHolder.loadImage(R.id.iv_ysPhoto, orderBean.getNannyAvatar().replace("\\u0026", "&"));

        try {
            OrderInf.get(orderBean.getId(), new OrderInf.OrderDetailCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(OrderDetailBean response) {
                    // If the holder was rebound before this reply, its tag holds another id and
                    // the write is skipped, so the dealer name lands only on the row that asked.
                    if (orderBean.getId().equals(mHolder.getViewById(R.id.tv_company).getTag())) {
                        mHolder.setText(R.id.tv_company, response.getNanny().getDealerName());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
