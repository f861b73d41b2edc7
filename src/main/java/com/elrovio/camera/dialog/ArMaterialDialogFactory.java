package com.elrovio.camera.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.renvozo.template.bean.ArMaterial;

/**
 * Makes the in-app dialog for a paid AR material: the purchase dialog (with its banner of the
 * material's group).
 */
public final class ArMaterialDialogFactory {
    private ArMaterialDialogFactory() {
    }

    public static BaseArInAppDialog create(Context context, ArMaterial material, RecyclerView.Adapter adapter,
                                           boolean fromBanner, String pageId) {
        // Every material gets the purchase dialog. fromBanner and pageId are passed on unchanged.
        return new ArPurchaseDialog(context, adapter, material, fromBanner, pageId);
    }
}
