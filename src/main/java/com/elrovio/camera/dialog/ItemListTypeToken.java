package com.elrovio.camera.dialog;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.ArAndInApp;

import java.util.List;

/** The Gson type of a paid info's item list (List of ArAndInApp.Item). */
class ItemListTypeToken extends TypeToken<List<ArAndInApp.Item>> {
    /**
     * Being a subclass keeps the generic list type at runtime, which is what Gson reads. The
     * dialog field plays no part in it.
     */
    final BaseArInAppDialog dialog;

    ItemListTypeToken(BaseArInAppDialog dialog) {
        this.dialog = dialog;
    }
}
