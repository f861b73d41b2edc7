// Stand-in for the maker's ad SDK listener com.renvozo.hwbusinesskit.core.listener.OnAdListener: the ad
// SDK's callbacks, each empty by default.
package com.renvozo.hwbusinesskit.core.listener;

import android.view.View;

import com.renvozo.hwbusinesskit.core.bean.AdData;

public abstract class OnAdListener {
    public void onAddThirdPartyNativeAdView(AdData adData, View target) {
    }

    public void onClick(AdData adData) {
    }

    public void onShowed(AdData adData) {
    }

    public void onFailed(int errorCode) {
    }
}
