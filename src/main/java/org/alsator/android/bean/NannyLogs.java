/*
 * Parses nanny log data from JSON with Gson. NannyLogs holds an int count and a list of
 * LogsEntity, each with nickname, region, start and end Strings. Both classes offer a static
 * helper that reads one key from a JSON object string and converts its value into a list of that
 * class. On a JSONException the helper prints the trace and returns an empty list.
 */
package org.alsator.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NannyLogs {

    /**
     * count is stored apart from logs and is not checked against the list size.
     */
    private int count;
    private List<LogsEntity> logs;

    public static List<NannyLogs> arrayNannyLogsFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // Captures ArrayList<NannyLogs> at runtime so Gson knows the element type.
            Type listType = new TypeToken<ArrayList<NannyLogs>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key),
                    listType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<NannyLogs>();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLogs(List<LogsEntity> logs) {
        this.logs = logs;
    }

    public int getCount() {
        return count;
    }

    public List<LogsEntity> getLogs() {
        return logs;
    }

    /**
     * Declared static nested, so Gson can build instances without a NannyLogs object.
     */
    public static class LogsEntity {

        private String end;
        private String nickname;
        private String region;
        private String start;

        public static List<LogsEntity> arrayLogsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<LogsEntity>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key),
                        listType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<LogsEntity>();
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRegion() {
            return region;
        }

        public String getStart() {
            return start;
        }
    }
}
