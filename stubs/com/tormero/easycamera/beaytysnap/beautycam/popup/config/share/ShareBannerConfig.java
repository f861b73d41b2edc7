// Stand-in for the home popup configuration ShareBannerConfig (popup.config.share, not in the app's sources):
// the share banner popup, shown when its switch (AbTestPrefs "KEY_SHARE_BANNER_SWITCH") is on and an A/B item is bound.
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.share;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

public class ShareBannerConfig extends BasePopupConfig {

    @Override
    public int resolveId() {
        return 5;
    }

    @Override
    protected String resolveSwitchKey() {
        return "KEY_SHARE_BANNER_SWITCH";
    }
}
