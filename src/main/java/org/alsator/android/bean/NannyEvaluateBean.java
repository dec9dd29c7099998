/*
 * Models nanny evaluation data parsed from JSON with Gson. A NannyEvaluateBean holds an int count,
 * a list of CommentsEntity entries and a list of RateEntity entries. Each class has a static
 * helper that takes a JSON object string and a key, reads the value under that key and converts it
 * into a list of its own type. Gson fills the fields by matching JSON keys to field names, so each
 * field name here must equal its key. Every field of the nested classes is a String, including the
 * rate values.
 */
package org.alsator.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NannyEvaluateBean {

    /**
     * count is an int set separately from the lists; nothing here ties it to comments.size() or
     * rate.size().
     */
    private int count;

    /**
     * Both lists stay null until set or filled by Gson, so a caller iterating them must handle
     * null.
     */
    private List<CommentsEntity> comments;
    private List<RateEntity> rate;

    /**
     * The JSONObject is built from str first, so str must be a whole JSON object. The value under
     * key then goes to Gson as text that must describe an array for the list type to match.
     */
    public static List<NannyEvaluateBean> arrayNannyEvaluateBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The TypeToken subclass captures ArrayList<NannyEvaluateBean> at runtime so Gson
            // knows what element type to build.
            Type listType = new TypeToken<ArrayList<NannyEvaluateBean>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key),
                    listType);

        } catch (JSONException e) {
            // Only JSONException is handled here; it is thrown when str is not a JSON object or
            // key is absent. The trace is printed, and control falls through to the empty list
            // below.
            e.printStackTrace();
        }
        // Returns a fresh empty ArrayList rather than null, so callers still get a list on the
        // JSONException path.
        return new ArrayList<NannyEvaluateBean>();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public void setRate(List<RateEntity> rate) {
        this.rate = rate;
    }

    public int getCount() {
        return count;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    public List<RateEntity> getRate() {
        return rate;
    }

    /**
     * Declared static nested so Gson can construct it on its own. All sixteen fields are Strings,
     * so the rate fields here, unlike the int rate fields of NannyBean, need conversion before any
     * numeric comparison.
     */
    public static class CommentsEntity {

        private String avatar;
        private String babyRate;
        private String babySex;
        private String born;
        private String breastFeel;
        private String content;
        private String created;
        private String foodRate;
        private String healthRate;
        private String motherRate;
        private String nannyID;
        private String nickname;
        private String oid;
        private String ono;
        private String serviceRate;
        private String uid;

        /**
         * Follows the same pattern as the outer helper, but yields CommentsEntity items directly,
         * for a JSON object whose key holds the comment array itself.
         */
        public static List<CommentsEntity> arrayCommentsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<CommentsEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key),
                        listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<CommentsEntity>();
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBabyRate(String babyRate) {
            this.babyRate = babyRate;
        }

        public void setBabySex(String babySex) {
            this.babySex = babySex;
        }

        public void setBorn(String born) {
            this.born = born;
        }

        public void setBreastFeel(String breastFeel) {
            this.breastFeel = breastFeel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setFoodRate(String foodRate) {
            this.foodRate = foodRate;
        }

        public void setHealthRate(String healthRate) {
            this.healthRate = healthRate;
        }

        public void setMotherRate(String motherRate) {
            this.motherRate = motherRate;
        }

        public void setNannyID(String nannyID) {
            this.nannyID = nannyID;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOno(String ono) {
            this.ono = ono;
        }

        public void setServiceRate(String serviceRate) {
            this.serviceRate = serviceRate;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBabyRate() {
            return babyRate;
        }

        public String getBabySex() {
            return babySex;
        }

        public String getBorn() {
            return born;
        }

        public String getBreastFeel() {
            return breastFeel;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public String getFoodRate() {
            return foodRate;
        }

        public String getHealthRate() {
            return healthRate;
        }

        public String getMotherRate() {
            return motherRate;
        }

        public String getNannyID() {
            return nannyID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOid() {
            return oid;
        }

        public String getOno() {
            return ono;
        }

        public String getServiceRate() {
            return serviceRate;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * Has the same five rate fields as CommentsEntity, again as Strings, without the comment text
     * or user fields.
     */
    public static class RateEntity {

        private String babyRate;
        private String foodRate;
        private String healthRate;
        private String motherRate;
        private String serviceRate;

        /**
         * Returns an empty list when the JSON object or key cannot be read.
         */
        public static List<RateEntity> arrayRateEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<RateEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key),
                        listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<RateEntity>();
        }

        public void setBabyRate(String babyRate) {
            this.babyRate = babyRate;
        }

        public void setFoodRate(String foodRate) {
            this.foodRate = foodRate;
        }

        public void setHealthRate(String healthRate) {
            this.healthRate = healthRate;
        }

        public void setMotherRate(String motherRate) {
            this.motherRate = motherRate;
        }

        public void setServiceRate(String serviceRate) {
            this.serviceRate = serviceRate;
        }

        public String getBabyRate() {
            return babyRate;
        }

        public String getFoodRate() {
            return foodRate;
        }

        public String getHealthRate() {
            return healthRate;
        }

        public String getMotherRate() {
            return motherRate;
        }

        /**
         * Returns the raw String, which is null if the parsed JSON had no serviceRate key.
         */
        public String getServiceRate() {
            return serviceRate;
        }
    }
}
