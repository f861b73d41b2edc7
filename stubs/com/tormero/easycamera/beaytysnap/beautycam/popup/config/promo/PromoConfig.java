// Stand-in for the home popup configuration PromoConfig (popup.config.promo, not in the app's sources):
// the promotion popup, shown when its switch (AbTestPrefs "KEY_PROMO_POPUP_SWITCH") is on and an A/B item is bound.
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.promo;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

public class PromoConfig extends BasePopupConfig {

    @Override
    public int resolveId() {
        return 2;
    }

    @Override
    protected String resolveSwitchKey() {
        return "KEY_PROMO_POPUP_SWITCH";
    }
}
