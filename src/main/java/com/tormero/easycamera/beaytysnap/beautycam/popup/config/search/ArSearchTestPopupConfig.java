/*
 * Builds an item-driven AR search popup config whose content and schedule come entirely from the
 * AbTestItem set on it, with its id taken from AR_SEARCH_TEST.
 */
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.search;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;

public class ArSearchTestPopupConfig extends BasePopupConfig {
    @Override
    public int resolveId() {
        return ABTestDataEnum.AR_SEARCH_TEST.getCode();
    }

    @Override
    protected String resolveSwitchKey() {
        // isScoreEnabled passes this null straight to AbTestPrefs.
        return null;
    }
}
