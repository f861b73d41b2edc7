// Stand-in for the maker's AiRequestJsonBuilder (AI beauty SDK, not available here): builds the JSON body of an AI request
// (parameter, extra, media_info_list), the layout the app's own MontageManager.buildRequestJson writes.
package com.renvozo.mtlab.mtaibeautysdk.g;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiRequestJsonBuilder {
    /** Logs an AI server answer. */
    public static void b(String a0) {
        android.util.Log.d("MtAiBeautySdk", String.valueOf(a0));
    }

    /**
     * userId (may be null), formats and data paired by index, or with single only singleData (a jpg).
     */
    public static String a(String userId, java.util.List<String> format, java.util.List<String> data,
            boolean single, String singleData) {
        JSONObject json = new JSONObject();
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("rsp_media_type", "jpg");
            if (userId != null) {
                parameter.put("user_id", userId);
            }
            json.put("parameter", parameter);
            json.put("extra", new JSONObject());
            JSONArray list = new JSONArray();
            if (single) {
                list.put(media("jpg", singleData));
            } else if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    list.put(media(format.get(i), data.get(i)));
                }
            }
            json.put("media_info_list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static JSONObject media(String type, String value) throws JSONException {
        JSONObject profiles = new JSONObject();
        profiles.put("media_data_type", type);
        JSONObject media = new JSONObject();
        media.put("media_data", value);
        media.put("media_profiles", profiles);
        return media;
    }
}
