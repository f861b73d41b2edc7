/*
 * Background startup task that runs a fixed sequence. It records the overseas region flag, unpacks
 * the bundled AR material, resets two preference counters, and brings up the native effect, face
 * and NDK layers. It then seeds the beauty-shown state once. Any Throwable stops the remaining
 * steps and is only logged.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;

import com.norsato.beautymain.utils.RegionConfig;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.face.FaceDetectorHelper;
import com.renvozo.core.JNIConfig;
import com.renvozo.core.MTRtEffectConfigJNI;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import app.config.AppPrefs;
import app.config.SettingStore;
import app.config.SubscribeStore;

final class AppInitTask extends NamedTask {

    final Application application;

    AppInitTask(String taskName, Application context) {
        super(taskName);
        this.application = context;
    }

    @Override
    public void execute() {

        Debug.h("qmt", "AppInitializer onAsyncInit start");
        try {
            boolean isOverSea = RegionConfig.getInstance().isOverSea();
            // Only ever sets the flag to true; when the region is not overseas, a previously
            // stored value is left as it is.
            if (isOverSea){
                SettingStore.setOverSea(application,true);
            }
            ArMaterialUtils.unzipLocalMaterial(application);
            // These two values are reset to zero and false each time the task runs.
            AppPrefs.setHasImageEditCount(application, 0);
            AppPrefs.setHasFeedbackEdit(application, false);
            //初始化美图 Arkernel
            ARKernelGlobalInterfaceJNI.setContext(application);
            MTRtEffectConfigJNI.loadLibrary();
            FaceManager.getInstance();
            FaceDetectorHelper.getInstance().getFaceDetector();
            JNIConfig.instance().ndkInit(application.getApplicationContext(), StoragePaths.getNdkDataPath());

            int isBeautyShown = SubscribeStore.getBeautyShownState(application);
            // Once 0 or 1 has been stored, later runs skip this block, so a change in subscription
            // status does not rewrite the value.
            if (isBeautyShown == -1) {
                // -1 means unset: store 1 for a valid subscription, 0 otherwise
                SubscribeStore.setBeautyShownState(application, SubscribeStore.isSubscriptionValid() ? 1 : 0);

            }
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also catches Errors such as linkage errors
            // from native loading; any step after the failing one is not run.
            Debug.d("bowen", " ndk error ");
        }
    }

}
