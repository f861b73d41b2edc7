/*
 * Publishes whether an app-wall ad is available through one lazily created LiveData, and posts
 * that flag each time the observed lifecycle resumes. adOnResume is reached through the lifecycle
 * adapter, so the view model must be added as an observer of a lifecycle owner for the flag to be
 * posted. requestAdWall, called directly or through openAppWall, first needs a network state of 1
 * and otherwise shows a network error dialog. init caches the AdManager singleton in a field.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import android.support.v7.appcompat.R;

import com.norsato.util.AdManager;
import com.norsato.util.Dialogs;
import com.renvozo.library.util.net.NetworkUtils;

public class AlbumAppWallViewModel extends AndroidViewModel implements LifecycleObserver {

    private boolean adShown = false;

    private boolean adRequested = false;

    private MutableLiveData<Boolean> adAvailable;

    private AdManager adManager;
    public AlbumAppWallViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs on each ON_RESUME of the owner this observer is registered with; postValue lets the
     * flag be set from any thread, and observers receive it on the main thread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void adOnResume() {
        getApplication().getString(R.string.Platform_V25_AppCompat_Light);

        boolean adSwitchOn = false;

        if (adSwitchOn) {
            getAdAvailable().postValue(true);
            if ("mobpower".equals(null)) {
                showAd();
            }
        } else {
            getAdAvailable().postValue(false);
        }
    }

    private void showAd() {
    }

    private void hideAd() {
    }

    public void requestAdWall() {

        boolean adSwitchOn = false;


        // Any network state other than 1 counts as offline: the error dialog is shown with the
        // application context and the request ends here.
        if (NetworkUtils.getNetworkState(getApplication()) != 1) {
            Dialogs.showNetworkErrorDialog(getApplication());
            return;
        }
        if (adSwitchOn) {
            if ("mobpower".equals(null)) {
                hideAd();
            } else {
                if (adManager != null && adManager.isAdLoaded()) {
                }
            }
        }

    }

    /**
     * Created on first access, so every caller, getAppWallVisible included, gets the same instance
     * that adOnResume posts to.
     */
    public MutableLiveData<Boolean> getAdAvailable() {
        if(adAvailable == null){
            adAvailable = new MutableLiveData<>();
        }
        return adAvailable;
    }

    /**
     * Fills adManager for later requests.
     */
    public void init() {
        adManager = AdManager.getInstance();
    }

    public void openAppWall() {
        requestAdWall();
    }

    /**
     * Alias of getAdAvailable: both names return the same LiveData, so observers of either see the
     * same value.
     */
    public MutableLiveData<Boolean> getAppWallVisible() {
        return getAdAvailable();
    }
}
