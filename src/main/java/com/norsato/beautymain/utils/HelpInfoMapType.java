/*
 * A TypeToken subclass that captures HashMap<String, BeautyHelpInfo> so Gson can rebuild the help
 * map with its generic types.
 */
package com.norsato.beautymain.utils;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HelpInfoMapType extends TypeToken<HashMap<String, BeautyHelpInfo>> {

    final PullHelpInfoTask owner;

    HelpInfoMapType(PullHelpInfoTask owner) {
        this.owner = owner;
    }
}
