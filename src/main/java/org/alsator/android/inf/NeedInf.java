/*
 * Covers a user's service needs: posting a new need, listing needs by state, listing the matches
 * found for one need, and fetching one need's details. Requests are authorised with the app token;
 * the post serialises a NeedPostBean to JSON and reports the raw reply through a StringCallback,
 * while the three reads pair with nested callbacks that map the body onto page or detail beans via
 * the shared Gson instance.
 */
package org.alsator.android.inf;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;

import org.alsator.android.bean.MatchPageBean;
import org.alsator.android.bean.NeedDetailBean;
import org.alsator.android.bean.NeedPageBean;
import org.alsator.android.bean.NeedPostBean;
import org.alsator.android.utils.LogUtils;

/**
 * Adds only static request helpers and callback types; the server address, Gson and token come
 * from BaseInf.
 */
public class NeedInf extends BaseInf {
    /**
     * 需求分页回调
     */
    public static abstract class NeedPageCallback extends Callback<NeedPageBean> {
        /**
         * Reads and parses the body in one step; a malformed body makes Gson throw instead of
         * returning a bean.
         */
        @Override
        public NeedPageBean parseNetworkResponse(Response response) throws IOException {
            NeedPageBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<NeedPageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 需求详情回调
     */
    public static abstract class NeedDetailCallback extends Callback<NeedDetailBean> {
        @Override
        public NeedDetailBean parseNetworkResponse(Response response) throws IOException {
            NeedDetailBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<NeedDetailBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 需求匹配分页回调
     */
    public static abstract class MatchPageCallback extends Callback<MatchPageBean> {
        @Override
        public MatchPageBean parseNetworkResponse(Response response) throws IOException {
            MatchPageBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<MatchPageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 提交需求
     *
     * @param needBean 提交的需求bean
     * @param callback 回调
     */
    public static void add(NeedPostBean needBean, StringCallback callback) throws Exception {
        // Gson serialises the bean's fields as they are; the same JSON string is logged twice and
        // then sent unchanged as the body.
        String json = gson.toJson(needBean);
        LogUtils.d(json);
        Log.d(NeedInf.class.getSimpleName(), json);
        // POST to /api/users/needs, the same path the list request reads with GET, so the method
        // is what tells the two apart.
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/needs")
                .content(json)//json为上面的json写入操作日志，content设置json文件
                .build()
                .execute(callback);
    }

    /**
     * 需求分页列表
     *
     * @param page     页数
     * @param size     每页数量
     * @param state    需求状态
     * @param callback 回调
     */
    public static void needs(int page, int size, int state, NeedPageCallback callback) {

        // State joins page and size as a query parameter, e.g. page 1, size 10, state 0 sends
        // page=1, size=10 and state=0; the state values are passed through without being checked
        // here.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/needs")
                .addParams("page", page + "")
                .addParams("size", size + "")
                .addParams("state", state + "")
                .build()
                .execute(callback);

    }

    /**
     * 需求匹配分页列表
     *
     * @param page     页数
     * @param size     每页数量
     * @param needId  需求id
     * @param callback 回调
     */
    public static void needsMatch(int page, int size, String needId, MatchPageCallback callback) throws Exception {

        // The need id goes into the path: need 42 with page 1 requests /api/users/needs/42/match
        // with page and size as parameters.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/needs/" + needId + "/match")
                .addParams("page", page + "")
                .addParams("size", size + "")
                .build()
                .execute(callback);

    }


    /**
     * 需求详情
     *
     * @param id       需求id
     * @param callback 回调
     */
    public static void detail(String id, NeedDetailCallback callback) throws Exception {

        // Returns one need by id from /api/users/needs/{id}; the body is mapped onto
        // NeedDetailBean by NeedDetailCallback.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/needs/" + id)
                .build()
                .execute(callback);

    }


}
