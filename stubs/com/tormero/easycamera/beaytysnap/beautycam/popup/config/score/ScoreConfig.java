// Stand-in for the home popup configuration ScoreConfig (popup.config.score, not in the app's sources):
// the rate-the-app popup, shown when its switch (AbTestPrefs "KEY_SCORE_POPUP_SWITCH") is on and an A/B item is bound.
package com.tormero.easycamera.beaytysnap.beautycam.popup.config.score;

import com.tormero.easycamera.beaytysnap.beautycam.popup.config.BasePopupConfig;

public class ScoreConfig extends BasePopupConfig {

    @Override
    public int resolveId() {
        return 1;
    }

    @Override
    protected String resolveSwitchKey() {
        return "KEY_SCORE_POPUP_SWITCH";
    }
}
