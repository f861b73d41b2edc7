// Stand-in for the maker's account SDK class com.renvozo.library.account.util.BitmapChain (the sign-in parser under
// this name): the per-module client tokens of a sign-in ("module_clients": {"id": "token"}).
package com.renvozo.library.account.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapChain {
    public static Map<String, String> parseModuleClients(JSONObject json) {
        Map<String, String> out = new HashMap<>();
        JSONObject m = json == null ? null : json.optJSONObject("module_clients");
        if (m == null) return out;
        for (Iterator<String> it = m.keys(); it.hasNext(); ) {
            String k = it.next();
            out.put(k, m.optString(k));
        }
        return out;
    }
}
