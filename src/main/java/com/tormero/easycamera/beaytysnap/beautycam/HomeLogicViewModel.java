/*
 * Backed by the application context, it holds home page state and starts background work behind
 * A/B switches. copyEnhanceMaterial queues a slow task only when background enhancement is enabled
 * and its config file is missing; syncFeatures refreshes the mosaic store only when that feature
 * is on; loadConfig hands a launch-count task to the use case executor.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.BgEnhanceProcessor;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCaseExecutor;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.MosaicStore;

/**
 * 首页逻辑类
 *
 */
public class HomeLogicViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Created on the first getChinaFlag call, so handleIntent and the observers share one
     * instance.
     */
    private MutableLiveData<Boolean> chinaFlag;

    public HomeLogicViewModel(@NonNull Application application) {
        super(application);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as false, so only an explicit true sets the flag, and false never
        // clears it.
        boolean isChinaUpdate = intent.getBooleanExtra("isChina", false);
        if (isChinaUpdate) {
            getChinaFlag().setValue(true);
        }
    }

    public void copyEnhanceMaterial() {
        if (ABTestUtils.isBgEnhanceEnabled() && !BgEnhanceProcessor.hasConfigFile()) {
            TaskExecutor.executeSlow(new BgEnhanceConfigTask(this, "Copy-Enhance_Material"));
        }
    }

    public void syncFeatures() {
        if (ABTestUtils.isMosaicNewEnabled()) {
            MosaicStore.refresh();
        }
    }

    public MutableLiveData<Boolean> getChinaFlag() {
        if (chinaFlag == null) {
            chinaFlag = new MutableLiveData<>();
        }
        return chinaFlag;
    }

    public void loadConfig(boolean isFirstLaunch) {
        UseCaseExecutor.getInstance().execute(new LaunchCountTask( this, isFirstLaunch), null, null);
    }
}
