/*
 * Binds each NeedBean to a list row. It first fills the fields it can compute locally: id, service
 * date range, baby count label, region, price range, creation time, expiry time and remaining
 * time. It wires two buttons that open activities with the bean in a Bundle through openActivity,
 * which uses the stored Context. It then issues three requests with callbacks, and when each one
 * answers it overwrites the row's match status, baby count label or address. Every timestamp on
 * the bean is in epoch seconds and is multiplied by 1000 before it becomes a Date.
 */
package org.alsator.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.alsator.android.R;
import org.alsator.android.activity.NannyRecommendActivity;
import org.alsator.android.activity.NeedDetailActivity;
import org.alsator.android.activity.YueSaoDetailActivity;
import org.alsator.android.bean.MatchPageBean;
import org.alsator.android.bean.NeedBean;
import org.alsator.android.bean.UnionBean;
import org.alsator.android.constant.Constant;
import org.alsator.android.inf.NeedInf;
import org.alsator.android.inf.RegionInf;
import org.alsator.android.inf.UnionInf;

public class NeedAdapter extends CommonBaseAdapter<NeedBean> {

    /**
     * Kept so that openActivity can build and start Intents.
     */
    private Context context;

    public NeedAdapter(Context context, int mLayoutid, List<NeedBean> mDatas) {
        super(context, mLayoutid, mDatas);
        this.context = context;
    }

    @Override
    public void convert(int position, final CommonViewHolder mHolder) {

        final NeedBean needBean = getItem(position);
        mHolder.setText(R.id.tv_id, "需求编号：" + needBean.getId());

        // This is the default handler, which opens the recommendation list keyed by the need id;
        // the match callback below replaces this listener when exactly one match comes back.
        mHolder.setOnclickListener(R.id.bt_show_nanny, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("matchId", needBean.getId());
                bundle.putSerializable("needBean", needBean);
                openActivity(NannyRecommendActivity.class, bundle);
            }
        });

        mHolder.setOnclickListener(R.id.bt_need_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("needBean", needBean);
                openActivity(NeedDetailActivity.class, bundle);
            }
        });

        // dateStart and dateEnd are epoch-second strings, and Long.valueOf throws
        // NumberFormatException here on non-numeric text.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(new Date(
                Long.valueOf(needBean.getDateStart()) * 1000L));
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(new Date(
                Long.valueOf(needBean.getDateEnd()) * 1000L));
        // Calendar.MONTH is zero-based, hence the +1: a July date has MONTH 6 and prints as 7月.
        mHolder.setText(R.id.tv_service_schedule, calendarStart
                .get(Calendar.YEAR)
                + "年"
                + (calendarStart.get(Calendar.MONTH) + 1)
                + "月"
                + calendarStart.get(Calendar.DAY_OF_MONTH)
                + "日"
                + "  至  "
                + calendarEnd.get(Calendar.YEAR)
                + "年"
                + (calendarEnd.get(Calendar.MONTH) + 1)
                + "月"
                + calendarEnd.get(Calendar.DAY_OF_MONTH)
                + "日");

        // This is the fallback label: "1" and "2" get their own labels, and any other value gets
        // the multiple label; the EXPERIENCE callback below may overwrite it with a server name
        // whose key equals num.
        if (needBean.getNum().equals("1")) {
            mHolder.setText(R.id.tv_baby_num, "单胞胎");
        } else if (needBean.getNum().equals("2")) {
            mHolder.setText(R.id.tv_baby_num, "双胞胎");
        } else {
            mHolder.setText(R.id.tv_baby_num, "多胞胎");
        }
        // The raw region value is shown until RegionInf returns a resolved address.
        mHolder.setText(R.id.tv_address, needBean.getRegion());

        // The catch covers only exceptions thrown while issuing the requests; failures reported
        // later arrive through each callback's onError and are only printed.
        try {
            NeedInf.needsMatch(0, Constant.PAGE_SIZE, needBean.getId(), new NeedInf.MatchPageCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(final MatchPageBean response) {
                    final View showNannyView = mHolder.getViewById(R.id.bt_show_nanny);
                    // A null response or a zero count hides the button (INVISIBLE keeps its space)
                    // and shows a waiting message; one match rewires the button to that match's
                    // detail; more than one keeps the recommendation-list listener set earlier.
                    if (response != null && response.getCount() > 0) {
                        if (response.getCount() == 1) {
                            mHolder.setOnclickListener(R.id.bt_show_nanny, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The first item is cast to Serializable so it can go in the
                                    // Bundle; the cast throws ClassCastException at click time if
                                    // the item type does not implement it.
                                    bundle.putSerializable("matchBean", (Serializable) response.getItems().get(0));
                                    bundle.putSerializable("needBean", needBean);
                                    openActivity(YueSaoDetailActivity.class, bundle);
                                }
                            });
                            mHolder.setText(R.id.tv_show_nanny_describe, "为您匹配到了月嫂");
                        } else if (response.getCount() > 1) {
                            mHolder.setText(R.id.tv_show_nanny_describe, "为您匹配到了多个月嫂");
                        }
                        showNannyView.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.setText(R.id.tv_show_nanny_describe, "正在为您匹配优秀月嫂，请稍等！");
                        showNannyView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            UnionInf.unions(UnionInf.Key.EXPERIENCE, new UnionInf.UnionBeanCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(List<UnionBean> response) {
                    // Every union whose key equals num rewrites the label, so the last matching
                    // entry in list order is what remains shown.
                    for (UnionBean unionBean : response) {
                        if (needBean.getNum().equals(unionBean.getKey())) {
                            mHolder.setText(R.id.tv_baby_num, unionBean.getName());
                        }
                    }
                }
            });

            RegionInf.get(needBean.getRegion(), new StringCallback() {
                @Override
                public void onError(Request request, Response response, Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON object with an "address" string; if parsing
                        // fails, the region text set earlier stays.
                        JSONObject jsonObject = new JSONObject(response);
                        mHolder.setText(R.id.tv_address, jsonObject.getString("address"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        mHolder.setText(R.id.tv_price, needBean.getMoneyStart() + "元 至 " + needBean.getMoneyend() + "元");
        Calendar createDateC = Calendar.getInstance();
        // created is also in epoch seconds; the time prints as HOUR_OF_DAY:MINUTE without zero
        // padding, so 9:05 shows as 9:5.
        createDateC.setTime(new Date(Long.valueOf(needBean.getCreated()) * 1000L));
        mHolder.setText(R.id.tv_create_date, createDateC.get(Calendar.YEAR) + "年" + (createDateC.get(Calendar.MONTH) + 1) + "月" + createDateC.get(Calendar.DAY_OF_MONTH) + "日"
                + createDateC.get(Calendar.HOUR_OF_DAY) + ":" + createDateC.get(Calendar.MINUTE));

        // the need expires one day after it was created
        Calendar endDateC = (Calendar) createDateC.clone();
        endDateC.add(Calendar.DAY_OF_MONTH, 1);
        mHolder.setText(R.id.tv_end_date, endDateC.get(Calendar.YEAR) + "年" + (endDateC.get(Calendar.MONTH) + 1) + "月" + endDateC.get(Calendar.DAY_OF_MONTH) + "日"
                + endDateC.get(Calendar.HOUR_OF_DAY) + ":" + endDateC.get(Calendar.MINUTE));

        // The countdown target is recomputed as creation plus exactly 86,400,000 ms (24*3600*1000,
        // which fits in an int), not taken from endDateC.
        Date endDate = new Date(createDateC.getTimeInMillis() + 24 * 3600 * 1000);
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (nowDate.before(endDate)) {
            // Both times are truncated to whole minutes before subtracting, then split into hours
            // and leftover minutes: 150 minutes left prints 2小时30分钟.
            mHolder.setText(R.id.tv_left_date, (endDate.getTime() / 60000 - nowDate.getTime() / 60000) / 60L + "小时" + (endDate.getTime() / 60000 - nowDate.getTime() / 60000) % 60L + "分钟");
        }else {
            mHolder.setText(R.id.tv_left_date, "已过期");
        }
    }

    /**
     * Starts pClass from the adapter's Context and attaches pBundle's extras only when pBundle is
     * non-null.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(context, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        context.startActivity(intent);
    }
}
