/*
 * One-shot observer for the live top-banner collection: the first delivered value, which may be
 * null, goes to the view model with the flag true. The observer then unregisters itself, so later
 * updates are ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.norsato.backend.bean.TopBannerCollection;

import app.zenraria.ZenraRiaManager;

class TopBannerObserver implements Observer<TopBannerCollection> {
    final ObserverRegistrar registrar;

    TopBannerObserver(ObserverRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onChanged(@Nullable TopBannerCollection collection) {
        registrar.loadTask.viewModel.onCollectionLoaded(collection, true);
        // Because the observer removes itself after the first call, each registration delivers
        // only one live update to onCollectionLoaded.
        ZenraRiaManager.getInstance().getTopBannerLiveData().removeObserver(this);
    }
}
