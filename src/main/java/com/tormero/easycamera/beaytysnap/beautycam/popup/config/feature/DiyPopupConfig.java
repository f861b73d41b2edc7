/*
 * Configures the feature popup with id 1, taking all of its text from string resources and fixing
 * the video name, frame and icon so they don't depend on the A/B item. Visibility still follows
 * the base schedule check on the item, and the enable flag reads KEY_ARDIY_SWITCH.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.feature;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

/**
 * feature diy
 */
public class DiyPopupConfig extends BasePopupConfig {

    @Override
    protected String resolveSwitchKey() {
        return "KEY_ARDIY_SWITCH";
    }

    @Override
    public int resolveId() {
        // With id 1 the base keys become TAG_DSCORE_SHOW_1, TAG_SAVE_TIME_TAG_1,
        // TAG_ENTER_HOME_TAG_1 and TAG_SHOW_SSCORE_TAG_1.
        return 1;
    }

    @Override
    protected String resolvePositiveLabel(Context context) {
        // These resource lookups need a non-null Context, unlike the base message hook.
        return context.getString(R.string.new_feature_content);
    }

    @Override
    protected String resolveCountTitle(Context context) {
        return context.getString(R.string.new_feature_title);
    }

    @Override
    protected String resolveMessage(Context context) {
        return context.getString(R.string.new_score_content);
    }

    @Override
    protected String resolveTitle(Context context) {
        return context.getString(R.string.new_score_title);
    }

    @Override
    public String getExtra() {
        return "new_feature_diy.mp4";
    }

    @Override
    protected int resolveFrameRes() {
        return R.drawable.first_frame_diy_feature;
    }

    @Override
    protected int resolveIconRes() {
        return R.drawable.score_diy_icon;
    }
}
