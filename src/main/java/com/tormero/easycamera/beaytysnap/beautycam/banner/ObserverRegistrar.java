/*
 * Runs on the main thread after BannerLoadTask and registers a TopBannerObserver on the live
 * top-banner collection, storing that observer in the view model's collectionObserver field.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import app.zenraria.ZenraRiaManager;

class ObserverRegistrar implements Runnable {
    final BannerLoadTask loadTask;

    ObserverRegistrar(BannerLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.viewModel.collectionObserver = new TopBannerObserver(ObserverRegistrar.this);
        // observeForever is not tied to a lifecycle; the observer stays attached until
        // TopBannerObserver removes itself.
        ZenraRiaManager.getInstance()
                .getTopBannerLiveData()
                .observeForever(loadTask.viewModel.collectionObserver);
    }
}
