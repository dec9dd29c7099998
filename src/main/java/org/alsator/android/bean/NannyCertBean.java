/*
 * Parses certificate data from JSON. A static helper on each class reads one key out of a JSON
 * object string and hands that value to Gson as an array, yielding NannyCertBean objects that each
 * hold a list of CertEntity items with name, start and end strings. When org.json cannot parse the
 * text or the key is missing, the helpers print the stack trace and return a new empty ArrayList.
 */
package org.alsator.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NannyCertBean {

    private List<CertEntity> cert;

    public static List<NannyCertBean> arrayNannyCertBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds NannyCertBean objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<NannyCertBean>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key),
                    listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<NannyCertBean>();
    }

    public void setCert(List<CertEntity> cert) {
        this.cert = cert;
    }

    public List<CertEntity> getCert() {
        return cert;
    }

    /**
     * Declared static so Gson can create it without an outer NannyCertBean instance.
     */
    public static class CertEntity {
        private String end;
        private String name;
        private String start;

        public static List<CertEntity> arrayCertEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<CertEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key),
                        listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<CertEntity>();
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }
    }
}
