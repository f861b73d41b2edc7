/*
 * Gson type token that keeps the full generic type HashMap<String, BeautyHelpInfo> at runtime so
 * JSON can be parsed into that map.
 */
package com.norsato.beautymain.activity;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class BeautyHelpTypeToken extends TypeToken<HashMap<String, BeautyHelpInfo>> {
    final BeautyHelpActivity activity;

    BeautyHelpTypeToken(BeautyHelpActivity beautyHelpActivity) {
        this.activity = beautyHelpActivity;
    }
}
