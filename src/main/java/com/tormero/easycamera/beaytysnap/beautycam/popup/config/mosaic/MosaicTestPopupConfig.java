/*
 * Builds an item-driven mosaic popup config whose content and schedule come entirely from the
 * AbTestItem set on it, with its id taken from MOSAIC_NEW_TEST.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.mosaic;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;

public class MosaicTestPopupConfig extends BasePopupConfig {
    @Override
    public int resolveId() {
        return ABTestDataEnum.MOSAIC_NEW_TEST.getCode();
    }

    @Override
    protected String resolveSwitchKey() {
        // isScoreEnabled passes this null straight to AbTestPrefs.
        return null;
    }
}
