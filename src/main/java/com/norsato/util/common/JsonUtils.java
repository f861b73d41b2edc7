/*
 * Converts JSON text into plain Java maps and lists with org.json, and builds a few JSON shapes
 * from maps. parseJsonToMap and parseJsonArrayToList recurse into each other, turning nested
 * objects into maps and arrays of objects into lists of maps, and report the outcome as one of the
 * status strings held in the instance fields. A checked JSONException is either logged through
 * Debug and turned into a return value, or rethrown unchecked through sneakyThrow.
 */
package com.norsato.util.common;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    String jsonKey = "json";

    /**
     * True only when the whole text parses as an object; null or unparsable text gives false, and
     * so does an array such as [1,2].
     */
    public static boolean isJsonObject(String result) {
        boolean isJsonObject = false;
        if (result != null) {
            try {
                JSONObject parsed = new JSONObject(result);
                isJsonObject = true;
            } catch (JSONException e) {
            }
        }
        return isJsonObject;
    }

    public static boolean isJsonArray(String result) {
        boolean isJsonArray = false;
        if (result != null) {
            try {
                JSONArray parsed = new JSONArray(result);
                isJsonArray = true;
            } catch (JSONException e) {
            }
        }
        return isJsonArray;
    }

    /**
     * Returns null both when the text does not parse and when the key is absent, because
     * JSONObject.get throws for a missing key and the exception is only logged.
     */
    public Object getJsonValue(String json, String key) {
        Object value = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            value = jsonObject.get(key);
        } catch (JSONException e) {
            Debug.c(e);
        }
        return value;
    }

    /**
     * Status strings returned by parseJsonToMap and parseJsonArrayToList; invalidJsonMsg is
     * returned when the text is neither an object nor an array.
     */
    public final String successMsg = "success";
    public final String jsonErrorMsg = "json_error";
    public final String errorMsg = "error";

    public final String invalidJsonMsg = "can not create a json with zhe string";

    /**
     * @param resultJson 统一的标准json
     */
    public String getResultMessage(String resultJson) {

        // Returns "success" when res is 1 and otherwise the msg field; a missing res or msg, or
        // unparsable text, throws the JSONException unchecked.
        JSONObject jsonObject = null;
        int result = -1;
        String msg = "";
        try {
            jsonObject = new JSONObject(resultJson);
            result = jsonObject.getInt("res");
            msg = jsonObject.getString("msg");
            if (result == 1) {
                msg = "success";
            }

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return msg;
    }

    public String getMsg(String json) {
        String msg = null;
        try {
            JSONObject jobject = new JSONObject(json);
            msg = jobject.getString("msg");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return msg;
    }

    /**
     * Joins entries as key:value separated by ", " and cuts the final separator, so {a=1, b=2} in
     * that iteration order gives "a:1, b:2" and an empty map gives an empty string.
     */
    String mapToString(Map<String, Object> map) {
        Set<String> keys = map.keySet();
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            String value = String.valueOf(map.get(key));
            builder.append(key + ":" + value + ", ");
        }
        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 2);
    }

    public String parseJsonToMap(Map<String, Object> map, String json) {
        String error = invalidJsonMsg;
        JSONObject jobject = null;
        try {
            if (isJsonObject(json)) {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                String key;
                while (keys.hasNext()) {
                    Object value = null;
                    key = keys.next();
                    String valueText;
                    // If reading or printing the value fails, the raw value is stored as it is and
                    // no nesting is attempted.
                    try {
                        value = object.get(key);
                        valueText = value.toString();
                    } catch (Exception e) {
                        map.put(key, value);
                        continue;
                    }
                    // Nested objects become HashMaps and arrays become lists of maps by recursion;
                    // the nested call's status is not checked, so the key holds whatever was
                    // filled.
                    if (isJsonObject(valueText)) {
                        Map<String, Object> nestedMap = new HashMap<String, Object>();
                        parseJsonToMap(nestedMap, valueText);
                        map.put(key, nestedMap);
                    } else if (isJsonArray(valueText)) {
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        parseJsonArrayToList(list, valueText);
                        map.put(key, list);
                    } else {
                        map.put(key, value);
                    }
                }
            } else if (isJsonArray(json)) {
                // A top-level array merges every element's keys into the same map, so for
                // [{"a":1},{"a":2}] the key a ends as 2; a non-object element throws JSONException
                // and yields jsonErrorMsg.
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    jobject = array.getJSONObject(i);
                    parseJsonToMap(map, jobject.toString());
                }
            } else {
                return error;
            }

            error = successMsg;
        } catch (JSONException e) {
            Debug.c(e);
            error = jsonErrorMsg;
        } catch (Exception e) {
            Debug.c(e);
            error = errorMsg;
        }
        return error;
    }

    /**
     * Each element must be an object; at the first one that is not, the loop stops with
     * jsonErrorMsg and the list keeps the maps already added.
     */
    public String parseJsonArrayToList(List<Map<String, Object>> list, String json) {
        String error = successMsg;
        JSONObject jobject = null;
        try {
            JSONArray jsonarray = new JSONArray(json);
            Map<String, Object> tmp = null;
            for (int i = 0; i < jsonarray.length(); i++) {
                jobject = jsonarray.getJSONObject(i);
                tmp = new HashMap<String, Object>();
                parseJsonToMap(tmp, jobject.toString());
                list.add(tmp);
            }
        } catch (JSONException e) {
            Debug.c(e);
            error = jsonErrorMsg;
        } catch (Exception e) {
            Debug.c(e);
            error = errorMsg;
        }
        return error;
    }

    /**
     * 从json串填充map
     */
    public String fillMapFromJson(String json, Map<String, Object> map) {
        // Copies only the top level, so nested objects and arrays stay as org.json values rather
        // than becoming maps or lists.
        String error = successMsg;
        JSONObject object;
        try {
            object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            Debug.c(e);
            error = jsonErrorMsg;
        }
        return error;
    }

    /**
     * Builds {"counts":[{"id":key,"downcount":value}, ...]} with one entry per key, so {"7"=3}
     * gives {"counts":[{"id":"7","downcount":3}]}; a null or empty map gives null, not an empty
     * object.
     */
    public JSONObject mapToJson(Map<String, Object> map) {
        if (map == null || map.size() == 0) {
            return null;
        }
        JSONObject jobject = new JSONObject();
        Set<String> keys = map.keySet();
        JSONArray jarray = new JSONArray();
        try {
            for (String key : keys) {
                JSONObject object = new JSONObject();
                object.put("id", key);
                object.put("downcount", map.get(key));
                jarray.put(object);
            }
            jobject.put("counts", jarray);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return jobject;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; an element that getString
     * rejects is stored as null so indexes still match the array.
     */
    public static ArrayList<String> jsonArrayToStringList(JSONArray array) {
        ArrayList<String> list = null;
        if (array != null && array.length() > 0) {
            list = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                String tmp = null;
                try {
                    tmp = array.getString(i);
                } catch (JSONException e) {
                    Debug.c(e);
                }
                list.add(i, tmp);
            }
        }
        return list;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at run time, so the original checked exception
        // propagates; the method never returns, and its RuntimeException type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
