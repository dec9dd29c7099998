/*
 * Region lookups: a region list filtered by level and parent, the list of selectable regions, and
 * a region's full address. The two list requests pair with RegionPageCallback, which maps JSON
 * onto RegionPageBean through the shared Gson instance; the address request hands the raw reply to
 * a StringCallback.
 */
package org.alsator.android.inf;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Response;

import org.alsator.android.bean.RegionBean;
import org.alsator.android.bean.RegionPageBean;

/**
 * 地区列表
 * <p/>
 * 地区相关
 */

public class RegionInf extends BaseInf {
    /**
     * 地区回调
     */
    public static abstract class RegionCallback extends Callback<RegionBean> {
        /**
         * Maps the whole body onto a single RegionBean rather than a page.
         */
        @Override
        public RegionBean parseNetworkResponse(Response response) throws IOException {
            RegionBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<RegionBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 地区列表回调
     */
    public static abstract class RegionPageCallback extends Callback<RegionPageBean> {
        /**
         * Same single-step parse as RegionCallback, but into the paged type that regions and
         * available are declared to take.
         */
        @Override
        public RegionPageBean parseNetworkResponse(Response response) throws IOException {
            RegionPageBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<RegionPageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 地区列表
     *
     * @param level    地区级别
     * @param parent   上级地区 id
     * @param callback 回调
     */
    public static void regions(int level, String parent, RegionPageCallback callback) throws Exception {

        // Level is sent as text and parent as given, e.g. level 2 under parent p1 sends level=2
        // and parent=p1.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/regions")
                .addParams("level", level + "")
                .addParams("parent", parent)
                .build()
                .execute(callback);
    }

    /**
     * 可选地区列表
     *
     * @param callback 回调
     */
    public static void available(RegionPageCallback callback) throws Exception {

        // Takes no filter parameters, so the returned set is fixed by the server; the result
        // arrives as a page bean.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/regions/available")
                .build()
                .execute(callback);
    }

    /**
     * 获取的完整地区
     *
     * @param id       地区id
     * @param callback 回调
     */
    public static void get(String id, StringCallback callback) throws Exception {

        // Requests /api/regions/{id}/address, e.g. id 5 gives /api/regions/5/address; the reply is
        // passed on as plain text, not parsed here.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/regions/" + id + "/address")
                .build()
                .execute(callback);
    }


}
