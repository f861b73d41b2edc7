/*
 * Shows the share platform sheet on the waterMarkDialog theme. onCreate sets the layout and makes
 * a tap on the root view dismiss the dialog. It then passes the share list a URL taken from one of
 * two string resources, chosen by AppCommonUtils.isLegacyFeatureDisabled(), with the app's
 * language code appended as a lang query parameter.
 */
package com.norsato.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LanguageHelper;
import com.niuniu.beautycam.R;

public class SharePlatformDialog extends Dialog {
    public SharePlatformDialog(@NonNull Context context) {
        super(context, R.style.waterMarkDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_platform);
        findViewById(R.id.rl_root).setOnClickListener(v -> dismiss());
        String url = AppCommonUtils.isLegacyFeatureDisabled() ? getContext().getString(R.string.bec_game_h5_debug) : getContext().getString(R.string.bec_game_h5);
        ((SharePlatformRecycleView) findViewById(R.id.rl_share_platform)).setShareUrl(url + "?lang=" + LanguageHelper.getLanguageCode(getContext()));
    }
}
