/*
 * Reads nanny data from the server: a paged nanny list and, for one nanny, certificates, work
 * comments, operation logs, skills and basic details. Each request method builds an authorised GET
 * whose path embeds the ids, and its matching nested callback reads the body once, logs it and
 * maps it with the shared Gson instance onto a bean. Most per-nanny paths sit under a match,
 * /api/users/match/{matchId}/nannies/{nannyId}/..., while the skill list is addressed by nanny id
 * alone. Callers subclass a callback and pass it in; the parsed bean reaches their own handler.
 */
package org.alsator.android.inf;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.alsator.android.bean.NannyBaseInfo;
import org.alsator.android.bean.NannyCertBean;
import org.alsator.android.bean.NannyEvaluateBean;
import org.alsator.android.bean.NannyLogs;
import org.alsator.android.bean.NannyPageBean;
import org.alsator.android.bean.NannySkillBean;
import org.alsator.android.utils.LogUtils;

/**
 * 保姆列表
 * 保姆证件
 * <p>
 * 阿姨相关
 */

public class NannyInf extends BaseInf {
    /**
     * 保姆列表回调
     */
    public static abstract class NannyPageCallback extends Callback<NannyPageBean> {
        @Override
        public NannyPageBean parseNetworkResponse(Response response) throws IOException {
            // The body is read into a local first because an OkHttp response body can be consumed
            // only once; logging and parsing both use this copy.
            String json = response.body().string();
            LogUtils.d(json);
            NannyPageBean bean = gson.fromJson(json,
                    new TypeToken<NannyPageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 保姆证件回调
     */
    public static abstract class NannyCertCallBack extends Callback<NannyCertBean> {
        /**
         * The certificate body is written to both LogUtils and Android's Log, so it appears twice
         * in the output.
         */
        @Override
        public NannyCertBean parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            LogUtils.e("nannyCert", json);
            Log.e("nannyCert ", json);
            // Passing the class instead of a TypeToken gives the same result here, since the bean
            // is not a generic type.
            NannyCertBean bean = gson.fromJson(json, NannyCertBean.class);
            return bean;
        }
    }


    /**
     * 保姆评价回调
     */
    public static abstract class  NannyEvaluateCallBack extends Callback<NannyEvaluateBean> {
        /**
         * Logged under the nannyEvaluate tag before parsing; a body that is not valid JSON makes
         * fromJson throw, and no bean is produced.
         */
        @Override
        public NannyEvaluateBean parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            Log.e("nannyEvaluate ",json);
            NannyEvaluateBean bean = gson.fromJson(json,NannyEvaluateBean.class);
            return bean;
        }
    }


    /**
     * 保姆操作日志回调
     */
    public static abstract class NannyLogsCallBack extends Callback<NannyLogs> {
        @Override
        public NannyLogs parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            LogUtils.e("nannyLogs", json);
            NannyLogs bean = gson.fromJson(json, NannyLogs.class);
            return bean;
        }
    }


    /**
     * 保姆技能回调
     */
    public static abstract class NannySkillCallBack extends Callback<NannySkillBean> {
        /**
         * The log tag here reads baseInfo, the same tag the base-info callback uses, so skill and
         * base-info bodies appear under one tag.
         */
        @Override
        public NannySkillBean parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            LogUtils.e("baseInfo", json);
            NannySkillBean bean = gson.fromJson(json, NannySkillBean.class);
            return bean;
        }
    }

    /**
     * 保姆基本信息回调
     */
    public static abstract class NannyBaseinfoCallBack extends Callback<NannyBaseInfo> {
        @Override
        public NannyBaseInfo parseNetworkResponse(Response response) throws IOException {
            String json = response.body().string();
            LogUtils.e("baseInfo", json);
            Log.e("baseInfo ", json);
            NannyBaseInfo bean = gson.fromJson(json, NannyBaseInfo.class);
            return bean;
        }
    }


    /**
     * 保姆列表
     *
     * @param page     页数
     * @param size     每页数量
     * @param callback 回调
     */
    public static void nannies(int page, int size, NannyPageCallback callback) throws Exception {

        // Sends page and size as strings, e.g. page 1 with size 20 becomes page=1 and size=20 on
        // /api/nannies.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/nannies")
                .addParams("page", page + "")
                .addParams("size", size + "")
                .build()
                .execute(callback);

    }

    /**
     * 保姆证件
     *
     * @param nannyId  保姆id
     * @param matchId  匹配id
     * @param callback 回调
     */
    public static void getNannyCert(String nannyId, String matchId,NannyCertCallBack callback) {

        // The arguments arrive as (nannyId, matchId) but the path puts matchId first: nanny n9 in
        // match m1 requests /api/users/match/m1/nannies/n9/cert. A null id is concatenated as the
        // text null.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/match/" + matchId + "/nannies/" + nannyId + "/cert")
                .build()
                .execute(callback);

    }




    /**
     * 工作经历评价
     *
     * @param nannyId  保姆id
     * @param matchId  匹配id
     * @param callBack 回调
     */
    public static void getNannyEvaluate(String nannyId,String matchId,NannyEvaluateCallBack callBack){
        // Same path shape as the certificate request, ending in /comments; the result is mapped
        // onto NannyEvaluateBean.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization",getAuthorization())
                .url(SERVER_IP + "/api/users/match/" + matchId + "/nannies/" + nannyId + "/comments")
                .build()
                .execute(callBack);
    }


    /**
     * 工作日志
     *
     * @param nannyId  保姆id
     * @param matchId  匹配id
     * @param callback 回调
     */
    public static void getNannyLogs(String nannyId,String matchId,NannyLogsCallBack callback){
        // Ending in /logs, this mirrors the certificate request; the body is parsed as NannyLogs.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization",getAuthorization())
                .url(SERVER_IP + "/api/users/match/" + matchId + "/nannies/" + nannyId + "/logs")
                .build()
                .execute(callback);
    }

    /**
     * 保姆技能列表
     *
     * @param nannyId  保姆id
     * @param callback 回调
     */
    public static void getNannySkills(String nannyId,NannySkillCallBack callback){
        // Unlike the other per-nanny requests, no match id is involved: nanny n9 requests
        // /api/nannies/n9/skill.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization",getAuthorization())
                .url(SERVER_IP + "/api/nannies/" + nannyId + "/skill")
                .build()
                .execute(callback);

    }

    /**
     * 基本信息
     */
    public static void getNannyBaseInfo(String nannyId,String matchId,NannyBaseinfoCallBack callback){
        // Same argument order and path shape as getNannyCert, ending in /base, parsed as
        // NannyBaseInfo.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization",getAuthorization())
                .url(SERVER_IP + "/api/users/match/" + matchId + "/nannies/" + nannyId + "/base")
                .build()
                .execute(callback);
    }


}
