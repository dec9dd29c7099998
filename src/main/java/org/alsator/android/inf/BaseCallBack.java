/*
 * Base for callbacks that take the response body as text: it strips byte order marks before
 * subclasses see the body and turns failures into toasts, singling out HTTP 401.
 */
package org.alsator.android.inf;

import android.content.Context;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.alsator.android.utils.ToastUtil;

/**
 * http请求回调抽象基类 不能直接使用
 */

public abstract class BaseCallBack extends Callback<String> {
    private Context context;
    public Gson gson;

    public BaseCallBack(Context context) {
        this.context = context;
        gson = new Gson();
    }

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        // Removes every U+FEFF character anywhere in the body, not just a leading one.
        return response.body().string().replaceAll("\\ufeff", "");
        //解决json实体类报错
    }

    @Override
    public void onError(Request request, Response response, Exception e) {
        if (response != null) {
            if (response.code() == 401) {
                ToastUtil.show(context, "长时间未登录,请重新登录验证");
            } else {
                // Any other status is appended to the text, so a 500 shows the message followed by
                // 500.
                ToastUtil.show(context, "偶也不知道怎么啦~，再试一下吧" + response.code());
            }
        } else {
            ToastUtil.show(context, "偶也不知道怎么啦~，稍后再试一下吧");
        }
    }

}
