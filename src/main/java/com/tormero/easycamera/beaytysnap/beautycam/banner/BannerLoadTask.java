/*
 * Background task that loads the banner collection from AdConfig and initialises the filter list
 * registered under the given key. It passes the data to the view model with the flag false, then
 * posts an ObserverRegistrar to the main thread to wait for the live collection.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import com.norsato.backend.bean.TopBannerCollection;
import com.norsato.util.ThreadUtils;
import com.norsato.util.task.NamedTask;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.AdFilterRegistry;
import com.tormero.easycamera.beaytysnap.beautycam.adfilter.PersistentList;

import app.config.AdConfig;

class BannerLoadTask extends NamedTask {
    final HomeBannerViewModel viewModel;

    BannerLoadTask(HomeBannerViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        TopBannerCollection data = AdConfig.getTopBannerCollection();

        PersistentList list = AdFilterRegistry.getInstance().get("MTZenraRiaManager");
        // The registry can return null for this key, in which case initialisation is skipped.
        if (list != null) {
            list.init(viewModel.getApplication());
        }

        viewModel.onCollectionLoaded(data, false);

        // LiveData requires observeForever to be called on the main thread, so registration is
        // posted there rather than done on this task's thread.
        ThreadUtils.runOnMainThread(new ObserverRegistrar(this));
    }
}
