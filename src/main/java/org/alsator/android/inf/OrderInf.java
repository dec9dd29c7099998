/*
 * Client calls for orders (contracts): paged listing by state, detail lookup, creation, deletion
 * with a reason, customer comments, execution updates and payment. Each call builds an authorised
 * request against /api/orders or a sub-path; reads use GET with nested callbacks that map JSON
 * onto beans via the shared Gson instance, while writes send a JSON body built with Gson or
 * JSONObject and hand the raw reply to a StringCallback. Payment differs: pay sends the token both
 * as a header and as a query parameter, and OrderPayCallback pulls name/value pairs out of hidden
 * HTML inputs rather than parsing JSON.
 */
package org.alsator.android.inf;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.alsator.android.bean.OrderDetailBean;
import org.alsator.android.bean.OrderPageBean;
import org.alsator.android.bean.OrderPostBean;
import org.alsator.android.utils.LogUtils;

/**
 * 签订列表
 * 签订单信息
 * 创建签订单
 * 取消签订单
 * 执行签订单
 * 支付签订单
 * 签订单评价
 * <p/>
 * 合同相关
 */

public class OrderInf extends BaseInf {
    /**
     * 合同分页列表回调
     */
    public abstract static class OrderPageCallback extends Callback<OrderPageBean> {
        @Override
        public OrderPageBean parseNetworkResponse(Response response) throws IOException {
            // A malformed body makes Gson throw rather than return a partial page.
            OrderPageBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<OrderPageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 支付表单隐藏字段解析回调
     */
    public abstract static class OrderPayCallback extends Callback<Map<String, String>> {
        @Override
        public Map<String, String> parseNetworkResponse(Response response) throws IOException {

            // Collects pairs in a HashMap, so the original field order is lost and a name that
            // appears twice keeps its last value.
            Map<String, String> map = new HashMap<>();
            String content = response.body().string();
            // Matches only inputs written exactly as type, name, value in that order with double
            // quotes; e.g. <input type="hidden" name="a" value="1" yields a -> 1, while other
            // attribute orders are skipped.
            Pattern p = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"");
            Matcher m = p.matcher(content);
            // Each find resumes after the previous match, so every matching hidden input is
            // captured; a page with none gives an empty map, not null.
            while (m.find()) {
                map.put(m.group(1), m.group(2));
                LogUtils.d(m.group(1) + ":" + m.group(2));
            }
            return map;
        }
    }


    /**
     * 合同详情回调
     */
    public abstract static class OrderDetailCallback extends Callback<OrderDetailBean> {
        @Override
        public OrderDetailBean parseNetworkResponse(Response response) throws IOException {
            OrderDetailBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<OrderDetailBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 删除合同
     *
     * @param id       订单ID
     * @param reason   签订单删除原因
     * @param callback 回调
     */
    public static void delete(int id, String reason, StringCallback callback) throws Exception {
        // The reason goes in a JSON body of a DELETE request, e.g. {"reason":"changed plans"};
        // Android's JSONObject drops the key when reason is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reason",reason);

        // JSONObject.put above can throw JSONException, which delete passes on through its throws
        // Exception clause instead of catching.
        OkHttpUtils
                .delete()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/orders/"+id)
                .content(jsonObject.toString())
                .build()
                .execute(callback);
    }


    /**
     * 获取合同详情
     *
     * @param id       合同ID
     * @param callback 回调
     */
    public static void get(String id, OrderDetailCallback callback) {
        // Fetches /api/orders/{id}; the reply is mapped onto OrderDetailBean by the callback
        // passed in.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/orders/" + id)
                .build()
                .execute(callback);
    }

    /**
     * 签订单列表
     *
     * @param page     页数
     * @param size     每页数量
     * @param state    状态
     * @param callback 回调
     */
    public static void orders(int page, int size, int state, OrderPageCallback callback) throws Exception {

        // Lists orders with page, size and state as query parameters, e.g. page=1, size=10 and
        // state=2.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/orders")
                .addParams("page", page + "")
                .addParams("size", size + "")
                .addParams("state", state + "")
                .build()
                .execute(callback);

    }


    /**
     * 创建签订单
     *
     * @param orderPostBean 订单内容bean
     * @param callback      回调类
     */
    public static void add(OrderPostBean orderPostBean, StringCallback callback) {
        // Serialises the bean with Gson and posts it to /api/orders, the same path the list reads
        // with GET.
        String json = gson.toJson(orderPostBean);
        LogUtils.d(json);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/orders")
                .content(json)//json为上面的json写入操作日志，content设置json文件
                .build()
                .execute(callback);
    }

    /**
     * 签订单评价
     *
     * @param id            id
     * @param content       content
     * @param babySex       babySex
     * @param born          born
     * @param breastFeel    breastFeel
     * @param serviceRate   serviceRate
     * @param babyRate      babyRate
     * @param motherRate    motherRate
     * @param foodRate      foodRate
     * @param healthRate    healthRate
     * @param callback      callback
     */
    public static void addComments(int id,
                                   String content,
                                   String babySex,
                                   int born,
                                   int breastFeel,
                                   int serviceRate,
                                   int babyRate,
                                   int motherRate,
                                   int foodRate,
                                   int healthRate,
                                   StringCallback callback
    ) throws Exception {

        // All fields go into one JSONObject, ints as numbers and strings as strings; a null
        // content or babySex leaves that key out.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        jsonObject.put("babySex", babySex);
        jsonObject.put("born", born);
        jsonObject.put("breastFeel", breastFeel);
        jsonObject.put("serviceRate", serviceRate);
        jsonObject.put("babyRate", babyRate);
        jsonObject.put("motherRate", motherRate);
        jsonObject.put("FoodRate", foodRate);
        jsonObject.put("HealthRate", healthRate);

        // Posts the comment to /api/orders/{id}/comments, e.g. id 7 gives /api/orders/7/comments.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/orders/" + id + "/comments")
                .content(jsonObject.toString())
                .build()
                .execute(callback);
    }


    /**
     * 订单执行接口
     */
    public static void execution(String orderId, Integer type, Integer start, Integer end, float account,
                                 boolean paiedAll, float paied, Integer cancelledReason, String cancelledMemo,
                                 StringCallback callback) {

        try {
            // The Integer arguments may be null, in which case JSONObject.put removes the key, so
            // type, start, end or cancelledReason can be left out of the body.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("start", start);
            jsonObject.put("end", end);
            // The float is widened to double, so 0.1f is written as 0.10000000149011612; NaN or
            // infinite values make put throw JSONException.
            jsonObject.put("account", account);
            jsonObject.put("paiedAll", paiedAll);
            jsonObject.put("paied", paied);
            jsonObject.put("cancelledReason", cancelledReason);
            jsonObject.put("cancelledMemo", cancelledMemo);
            // Logged after every key is set, so the log shows the exact body that is sent.
            LogUtils.d("orderId:" + orderId + " json:" + jsonObject.toString());
            OkHttpUtils
                    .postString()
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-type", "application/json")
                    .addHeader("charset", "utf-8")
                    .addHeader("Authorization", getAuthorization())
                    .url(SERVER_IP + "/api/orders/" + orderId + "/execution")
                    .content(jsonObject.toString())//json为上面的json写入操作日志，content设置json文件
                    .build()
                    .execute(callback);
        } catch (JSONException e) {
            // When put throws, the request is never sent and the callback receives no call at all.
            e.printStackTrace();
        }

    }

    /**
     * 请求一个支付接口
     */
    public static void pay(String orderId, String type, Callback<String> callback) throws Exception {
        LogUtils.d("call pay from orderId:" + orderId + " type:" + type);
        Log.i(OrderInf.class.getSimpleName(), "call pay from orderId:" + orderId + " type:" + type);

        // GET /api/pay.do with order, type and token as query parameters, e.g. order 15 with type
        // 1 sends order=15, type=1 and the current token; the reply is handled by the given
        // Callback<String>, such as a BaseCallBack subclass.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/text")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/pay.do")
                .addParams("order", orderId)
                .addParams("type", type)
                .addParams("token", getAuthorization())
                .build()
                .execute(callback);


    }


}
