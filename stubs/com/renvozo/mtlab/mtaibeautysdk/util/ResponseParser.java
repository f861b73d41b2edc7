// Stand-in for the maker's ResponseParser (AI beauty SDK, not available here): the request body and the answers
// of the AI server in the JSON layout the SDK's request builder (g.c_2) writes: parameter, extra, media_info_list
// of {media_data, media_profiles, media_extra}.
package com.renvozo.mtlab.mtaibeautysdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /** Adds each answered media_data to outputs and its media_extra (as text) to extras. */
    @SuppressWarnings("unchecked")
    public static void parseResponse(String text, java.util.List outputs, java.util.List extras) throws JSONException {
        JSONArray list = new JSONObject(text).optJSONArray("media_info_list");
        if (list == null) return;
        for (int i = 0; i < list.length(); i++) {
            JSONObject media = list.getJSONObject(i);
            outputs.add(media.optString("media_data"));
            JSONObject extra = media.optJSONObject("media_extra");
            extras.add(extra == null ? "{}" : extra.toString());
        }
    }

    /** The gathered answers of a batch, named. */
    public static String buildResult(String name, java.util.List outputs, java.util.List extras) {
        JSONObject result = new JSONObject();
        try {
            result.put("name", name);
            JSONArray list = new JSONArray();
            for (int i = 0; i < outputs.size(); i++) {
                JSONObject media = new JSONObject();
                media.put("media_data", outputs.get(i));
                media.put("media_extra", i < extras.size() ? new JSONObject(String.valueOf(extras.get(i))) : new JSONObject());
                list.put(media);
            }
            result.put("media_info_list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /** parameterJson (may be empty) as the parameter, the pictures as jpg media (see StrategyUtils). */
    public static String buildImageBody(String parameterJson, long groupId, boolean useWifi, android.graphics.Bitmap bitmap,
            android.graphics.Bitmap[] bitmaps) {
        JSONObject body = new JSONObject();
        try {
            JSONObject parameter = parameterJson == null || parameterJson.isEmpty()
                    ? new JSONObject() : new JSONObject(parameterJson);
            body.put("parameter", parameter);
            body.put("extra", new JSONObject());
            JSONArray list = new JSONArray();
            for (String image : StrategyUtils.getStrategies(useWifi, Preferences.getInt("RULEA_DATA", 0), bitmap, bitmaps)) {
                JSONObject profiles = new JSONObject();
                profiles.put("media_data_type", "jpg");
                JSONObject media = new JSONObject();
                media.put("media_data", image);
                media.put("media_profiles", profiles);
                list.put(media);
            }
            body.put("media_info_list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /** The text shown for a failed call: its message, or empty. */
    public static String parseErrorMessage(String message) {
        return message == null ? "" : message;
    }

    /** The compress size the server answers (the longest picture edge), -1 when it gives none. */
    public static int parseCompressSize(String text) throws JSONException {
        return new JSONObject(text).optInt("compress_size", -1);
    }
}
