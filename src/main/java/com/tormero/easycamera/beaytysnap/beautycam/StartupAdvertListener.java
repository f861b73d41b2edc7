/*
 * Reacts to startup ad events by posting true to HomeViewModel.getAdFinished. On close it posts
 * only for an interstitial; on show time-up it posts only for types other than interstitial and
 * video, and only when the ad was not clicked.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.renvozo.library.util.Debug.Debug;

class StartupAdvertListener {
    HomeViewModel viewModel;

    public void onLoaded(String type) {
    }

    public void onClosed(String type) {
        // viewModel must be assigned before any callback arrives, or this line throws.
        if("interstitial".equals(viewModel.adType)) {
            viewModel.getAdFinished().postValue(true);
        }
    }

    public void onShowTimeUp() {
        Debug.logMessage("StartupAdvertViewModel", "onShowTimeUp");
        if(!"interstitial".equals(viewModel.adType) && !"video".equals(viewModel.adType)
                && !viewModel.adClicked) {
            viewModel.getAdFinished().postValue(true);
        }
    }


    public void onFailed(int code) {
    }
}
