/*
 * Fetches the current user's message list one page at a time: messages builds an authorised GET,
 * and MessagePageCallback turns the JSON body into a MessagePageBean with the shared Gson
 * instance, leaving the caller's subclass to handle the parsed page.
 */
package org.alsator.android.inf;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.alsator.android.bean.MessagePageBean;

/**
 * 消息列表相关
 */

public class MessageInf extends BaseInf {
    /**
     * 消息分页列表回调
     */
    public static abstract class MessagePageCallback extends Callback<MessagePageBean> {
        @Override
        public MessagePageBean parseNetworkResponse(Response response) throws IOException {
            MessagePageBean bean = gson.fromJson(response.body().string(),
                    new TypeToken<MessagePageBean>() {
                    }.getType());
            return bean;
        }
    }

    /**
     * 消息获取
     *
     * @param page     页数
     * @param size     每页数量
     * @param callback 回调
     */
    public static void messages(int page, int size, MessagePageCallback callback) throws Exception {

        // Page and size travel as query parameters, so page 2 with size 10 adds page=2 and size=10
        // to /api/messages under the configured server address; the token is read from the app
        // context each time the request is built.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/messages")
                .addParams("page", page + "")
                .addParams("size", size + "")
                .build()
                .execute(callback);

    }
}
