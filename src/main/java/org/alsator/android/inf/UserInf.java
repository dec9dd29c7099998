/*
 * Client calls for the user endpoints. Each method packs its arguments into a JSON string and
 * sends it through OkHttpUtils to SERVER_IP plus a fixed path, with the Authorization header from
 * getAuthorization. The result reaches the caller only through its callback. The post and put
 * helpers share one header set and JSON media type, while info and uploadImage build their own
 * requests. The nested callback classes parse the reply body into a token, a UserBean or a
 * message.
 */
package org.alsator.android.inf;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;
import org.alsator.android.bean.UserBean;

/**
 * 用户登录
 * 用户注册
 * 用户信息
 * 修改密码
 * 上传头像
 * <p/>
 * 用户相关
 */

public class UserInf extends BaseInf {
    /**
     * 登录/注册回调: the reply {"token": "..."} gives the token, or null when it has none
     */
    public static abstract class LoginCallback extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            // The body is read once into a JSONObject; a body that is not a JSON object makes the
            // constructor throw.
            JSONObject obj = new JSONObject(response.body().string());
            // isNull is true both when the key is missing and when it holds JSON null. So
            // {"token":"abc"} gives abc, while {} or {"token":null} gives null.
            return obj.isNull("token") ? null : obj.getString("token");
        }
    }

    /**
     * 用户信息回调
     */
    public static abstract class UserCallback extends Callback<UserBean> {
        @Override
        public UserBean parseNetworkResponse(Response response) throws Exception {
            // Uses the shared gson from BaseInf; fields missing from the JSON keep their defaults.
            return gson.fromJson(response.body().string(), UserBean.class);
        }
    }

    /**
     * 重置密码回调: gives the reply's "message"
     */
    public static abstract class ForgetPwdCallback extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            // optString yields an empty string, not null, when message is absent.
            return new JSONObject(response.body().string()).optString("message");
        }
    }

    /**
     * 登录
     *
     * @param mobile   手机号
     * @param password 密码
     * @param callback 回调
     */
    public static void login(String mobile, String password, LoginCallback callback) throws Exception {
        // The throws clause comes from JSONObject.put, which declares the checked JSONException;
        // the same holds for the other body builders below.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("password", password);
        post("/api/users/login", jsonObject.toString(), callback);
    }

    /**
     * 注册
     *
     * @param mobile   手机号
     * @param password 密码
     * @param captcha  短信验证码
     * @param callback 回调
     */
    public static void register(String mobile, String password, String captcha, LoginCallback callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("password", password);
        jsonObject.put("captcha", captcha);
        post("/api/users/register", jsonObject.toString(), callback);
    }

    /**
     * 获取短信验证码
     *
     * @param mobile   手机号
     * @param callback 回调
     */
    public static void smsCaptcha(String mobile, StringCallback callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        post("/api/users/captcha", jsonObject.toString(), callback);
    }

    /**
     * 当前用户信息
     *
     * @param callback 回调
     */
    public static void info(UserCallback callback) {
        // A GET carries no body, so only the headers and the URL are set.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/users/info")
                .build()
                .execute(callback);
    }

    /**
     * 退出登录, which ends the token on the server
     *
     * @param callback 回调
     */
    public static void logout(StringCallback callback) {
        // Sent as an empty JSON object so the body matches the JSON content type.
        post("/api/users/logout", "{}", callback);
    }

    /**
     * 修改头像和昵称
     *
     * @param avatar   头像地址
     * @param nickname 昵称
     * @param callback 回调
     */
    public static void changeInfo(String avatar, String nickname, StringCallback callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("avatar", avatar);
        jsonObject.put("nickname", nickname);
        put("/api/users/info", jsonObject.toString(), callback);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param callback    回调
     */
    public static void changePassword(String oldPassword, String newPassword, StringCallback callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPassword", oldPassword);
        jsonObject.put("newPassword", newPassword);
        put("/api/users/password", jsonObject.toString(), callback);
    }

    /**
     * 忘记密码, 用短信验证码重置
     *
     * @param mobile      手机号
     * @param newPassword 新密码
     * @param captcha     短信验证码
     * @param callback    回调
     */
    public static void changePassword(String mobile, String newPassword, String captcha, ForgetPwdCallback callback) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        // The reset endpoint takes the new password under password, unlike the change endpoint's
        // newPassword key. This overload is told apart from the other by its extra argument and
        // its callback type.
        jsonObject.put("password", newPassword);
        jsonObject.put("captcha", captcha);
        put("/api/users/password/reset", jsonObject.toString(), callback);
    }

    /**
     * 上传图片; the reply {"file": "..."} holds the stored file's address
     *
     * @param file     图片文件
     * @param fileName 保存的文件名
     * @param callback 回调
     */
    public static void uploadImage(File file, String fileName, StringCallback callback) {
        OkHttpUtils
                .postFile()
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", getAuthorization())
                .url(HttpUrl.get(SERVER_IP + "/api/upload").newBuilder()
                        .addQueryParameter("fileName", fileName).build().toString())
                .file(file)
                .build()
                .execute(callback);
    }

    /**
     * Shared by the JSON POST calls: json is sent as the raw body with the JSON media type and the
     * same headers that put uses.
     */
    private static void post(String path, String json, Callback<?> callback) {
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + path)
                .content(json)
                .build()
                .execute(callback);
    }

    /**
     * Same as post but with the PUT method, for the calls that change existing user data.
     */
    private static void put(String path, String json, Callback<?> callback) {
        OkHttpUtils
                .put()
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + path)
                .content(json)
                .build()
                .execute(callback);
    }
}
