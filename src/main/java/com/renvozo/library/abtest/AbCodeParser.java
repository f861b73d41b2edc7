package com.renvozo.library.abtest;

import org.json.JSONObject;

/** Reads the server's answer: a JSON object whose "data" (or the whole object) is the A/B config. */
class AbCodeParser {
    static final class Result {
        private final String abCodes;

        Result(String abCodes) {
            this.abCodes = abCodes;
        }

        /** The A/B config as JSON ({"ab_codes":[{"code":..,"count":..}], ...}), null when unreadable. */
        String getAbCodes() {
            return abCodes;
        }
    }

    Result parse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A "data" value that is not an object falls back to the whole object.
            JSONObject data = json.optJSONObject("data");
            JSONObject config = data != null ? data : json;
            // Without ab_codes the result is null, so a body of the wrong shape counts as
            // unreadable.
            return new Result(config.has("ab_codes") ? config.toString() : null);
        } catch (Exception e) {
            return new Result(null);
        }
    }
}
