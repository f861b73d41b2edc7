// Stand-in for the home popup configuration ShareConfig (popup.config.share, not in the app's sources):
// the share-the-app popup, shown when its switch (AbTestPrefs "KEY_SHARE_POPUP_SWITCH") is on and an A/B item is bound.
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.share;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

public class ShareConfig extends BasePopupConfig {

    @Override
    public int resolveId() {
        return 4;
    }

    @Override
    protected String resolveSwitchKey() {
        return "KEY_SHARE_POPUP_SWITCH";
    }
}
