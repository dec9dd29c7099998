/*
 * Fetches lookup lists of option entries, each list chosen by a Key constant whose value becomes
 * the last path segment of /api/unions/. The Key enum maps constants to these strings and back,
 * unions sends the authorised GET, and UnionBeanCallback pulls the unions array out of the JSON
 * reply and maps it onto a list of UnionBean.
 */
package org.alsator.android.inf;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.alsator.android.bean.UnionBean;

/**
 * 公共内容相关
 *     最新联盟编号
 *     指定联盟编号的内容
 */

public class UnionInf extends BaseInf {

    /**
     * unions类型key
     */
    public enum Key {
        EDU_BACKGROUND("edu_background"),                   //阿姨最高学历
        NANNY_SKILL_BASE("nanny_skill_base"),
        NANNY_SKILL_SENIOR("nanny_skill_senior"),           //阿姨可做(区分base senior spec)
        NANNY_SKILL_SPEC("nanny_skill_spec"),
        VISION("vision"),                                   //阿姨视力
        NATION("nation"),                                   //阿姨民族
        RELIGIOUS("religious"),                             //阿姨宗教信仰
        MARITAL_STATUS("marital_status"),                   //阿姨婚姻状况
        NANNY_LEVEL("nanny_level"),                         //阿姨等级
        NANNY_QUAL("nanny_qual"),                           //阿姨资质
        CHANGE_PROMISE("change_promise"),                   //阿姨变更承诺
        EXPERIENCE("experience"),                           //阿姨工作经验
        WAY("way"),                                         //上户方式
        EATING_HABITS("eating_habits"),                     //饮食习惯
        HOUSE("house"),                                     //居住状况
        SERVICE_BASE("service_base"),                       //初级套餐
        SERVICE_SPEC("service_spec"),                       //专项服务
        PRIORITY_COND("priority_cond"),
        REGION_COND("region_cond"),
        TOGETHER("together");                               //空间是否够

        /**
         * The path segment for this key; getValue exposes it and getEnum searches by it.
         */
        private String value;

        Key(String v) {
            this.value = v;
        }

        public String getValue() {
            return this.value;
        }

        //根据value拿到枚举类型
        public static Key getEnum(String v) {
            // Linear scan over all constants with a case-sensitive match: getEnum("vision")
            // returns VISION, while "VISION", an unknown value or null returns null.
            for (Key key : Key.values()) {
                if (key.getValue().equals(v)) {
                    return key;
                }
            }
            return null;
        }
    }

    /**
     * UNION结果解析
     */
    public static abstract class UnionBeanCallback extends Callback<List<UnionBean>> {
        @Override
        public List<UnionBean> parseNetworkResponse(Response response) throws IOException {
            List<UnionBean> bean = null;
            try {
                String json = response.body().string();
                // The body must be a JSON object; any other shape, or a missing unions field on
                // the next line, makes JSONObject throw JSONException.
                JSONObject obj = new JSONObject(json);
                // The unions value is turned back into text and handed to Gson with a list type
                // token, since the element type is generic.
                bean = gson.fromJson(obj.get("unions").toString(),
                        new TypeToken<List<UnionBean>>() {
                        }.getType());
            } catch (JSONException e) {
                // Reported through onError, not as an empty success.
                throw new IOException(e);
            }
            return bean;
        }
    }


    /**
     * 获取最新联盟编号
     * @param key      key值
     * @param callback 回调
     */
    public static void unions(Key key, UnionBeanCallback callback) {

        // Builds the path from the key, e.g. Key.NATION requests /api/unions/nation; a null key
        // throws NullPointerException before any request is made.
        OkHttpUtils
                .get()
                .addHeader("accept", "application/json")
                .addHeader("Content-type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Authorization", getAuthorization())
                .url(SERVER_IP + "/api/unions/" + key.getValue())
                .build()
                .execute(callback);
    }

}
