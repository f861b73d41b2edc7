/*
 * Runs one bucket query for SystemAlbumLiveData through MediaStoreHelper. It clears the loading
 * flag before checking for observers, so a result that is dropped still lets later loads start.
 * The bucket list is posted only if observers remain.
 */
package com.norsato.mypage;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.MediaStoreHelper;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;

class SystemAlbumLoadTask extends NamedTask {
    final SystemAlbumLiveData liveData;

    SystemAlbumLoadTask(SystemAlbumLiveData liveData, String name) {
        super(name);
        this.liveData = liveData;
    }

    @Override
    public void execute() {
        ArrayList<BucketInfo> buckets = MediaStoreHelper.queryBucketList(
                BaseApplication.getApplication(), true);
        liveData.loading = false;
        if(!liveData.hasObservers()){
            return;
        }
        liveData.postValue(buckets);
    }
}
