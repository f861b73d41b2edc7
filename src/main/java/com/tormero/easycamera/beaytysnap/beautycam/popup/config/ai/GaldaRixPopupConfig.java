/*
 * Configures a popup whose title and message come from string resources, and whose visibility
 * depends only on the KEY_AI_BEAUTY_SWITCH preference read through isScoreEnabled. canShowNow
 * always returns false, and the positive label and count title are always null, whatever item has
 * been set.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.ai;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

public class GaldaRixPopupConfig extends BasePopupConfig {

    @Override
    protected String resolveSwitchKey() {
        return "KEY_AI_BEAUTY_SWITCH";
    }

    @Override
    public int resolveId() {
        return 2935;
    }

    @Override
    protected String resolveTitle(Context context) {
        // Unlike the base version, a null Context here throws NullPointerException.
        return context.getString(R.string.selfie_ai_beauty);
    }

    @Override
    protected String resolveMessage(Context context) {
        return context.getString(R.string.new_score_content);
    }

    @Override
    protected int resolveIconRes() {
        return R.drawable.ai_beauty_icon;
    }

    @Override
    public boolean shouldShow(Context context) {
        // Ignores the item's schedule, so a stored switch value of true lets this config report
        // itself showable even before setItem is called.
        return isScoreEnabled(context);
    }

    @Override
    public boolean canShowNow(Context context) {
        return false;
    }

    @Override
    protected String resolvePositiveLabel(Context context) {
        return null;
    }

    @Override
    protected String resolveCountTitle(Context context) {
        return null;
    }

    @Override
    protected int resolveFrameRes() {
        return 0;
    }
}
