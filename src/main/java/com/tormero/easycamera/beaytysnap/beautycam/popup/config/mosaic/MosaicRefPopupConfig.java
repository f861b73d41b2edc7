/*
 * Supplies a placeholder configuration identified by the MOSAIC_NEW_REF code from ABTestDataEnum.
 * Apart from that id, every getter returns null, 0 or false, so it carries no text and no storage
 * keys, and it never reports itself as showable. It behaves like NullPopupConfig except for the
 * id.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.mosaic;

import android.content.Context;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.AbstractPopupConfig;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;

public class MosaicRefPopupConfig extends AbstractPopupConfig {
    @Override
    protected int resolveId() {
        // The code is read from the enum on each call; the matching item-driven config,
        // MosaicTestPopupConfig, uses MOSAIC_NEW_TEST instead.
        return ABTestDataEnum.MOSAIC_NEW_REF.getCode();
    }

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

    /**
     * No record or count keys are built from the id here, unlike in BasePopupConfig subclasses.
     */
    @Override
    public String getRecordKey() {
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
    public String getSubtitle() {
        return null;
    }

    /**
     * Both display checks return false for any Context.
     */
    @Override
    public boolean shouldShow(Context context) {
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
