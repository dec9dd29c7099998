package org.alsator.android.inf;

import com.google.gson.Gson;

import org.alsator.android.base.AppContext;

/**
 * 请求基类 提供公共参数
 */

public class BaseInf {

    // The API address: the "alsator.server" setting (a system property) where one is set.
    protected static final String SERVER_IP = System.getProperty("alsator.server", "http://server.example:8081");

    protected static final Gson gson = new Gson();

    /**
     * 得到权限token
     * @return token
     */
    protected static String getAuthorization() {
        return AppContext.getInstance().getToken();
    }

}
