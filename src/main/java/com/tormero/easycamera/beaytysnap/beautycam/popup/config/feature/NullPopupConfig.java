/*
 * Provides an inert popup configuration with id 0 whose every other getter returns null, 0 or
 * false. A caller holding it gets no text and no storage keys, and both display checks report it
 * as not showable. It carries no AbTestItem and reads no preferences.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.feature;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.AbstractPopupConfig;

public class NullPopupConfig extends AbstractPopupConfig {
    @Override
    public String getTitle(Context context) {
        return null;
    }

    @Override
    public String getPositiveLabel(Context context) {
        return null;
    }

    @Override
    public String getMessage(Context context) {
        return null;
    }

    @Override
    public String getRecordKey() {
        // Unlike BasePopupConfig, no keys are derived from the id here; each key getter returns
        // null.
        return null;
    }

    @Override
    public boolean isScoreEnabled(Context context) {
        return false;
    }

    @Override
    public String getSecondaryKey() {
        return null;
    }

    @Override
    public String getShowCountKey() {
        return null;
    }

    @Override
    public String getCountTitle(Context context) {
        return null;
    }

    @Override
    public String getCountKey() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getMaxCount() {
        return 0;
    }

    @Override
    public int resolveId() {
        // getId, inherited from AbstractPopupConfig, returns this 0.
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean shouldShow(Context context) {
        // Both display checks return false for any Context, including null.
        return false;
    }

    @Override
    public boolean canShowNow(Context context) {
        return false;
    }

    @Override
    public String getScoreKey() {
        return null;
    }

    @Override
    public String getEnterHomeKey() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }
}
