/*
 * Named task for region-dependent third-party setup. Outside Europe, AppBootstrap.initialize runs
 * first. Account setup runs in every region and is told whether the user is in Europe. The ARCore
 * supported-device list is loaded last, unless ARCore is marked unsupported.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Application;

import com.norsato.util.task.NamedTask;
import com.norsato.widget.ArCoreUtils;
import com.renvozo.library.util.Debug.Debug;

import app.location.AccountSetup;
import app.location.AppBootstrap;

final class InitThirdPartySdkTask extends NamedTask {

    final boolean isEurope;
    final Application application;

    InitThirdPartySdkTask(String taskName, boolean eu, Application context) {
        super(taskName);
        this.isEurope = eu;
        this.application = context;
    }

    @Override
    public void execute() {
        if (!this.isEurope) {
            AppBootstrap.initialize(this.application);
            Debug.h("GDPR", "初始化推送SDK。");
            Debug.h("GDPR", "初始化Firebase。");
        }

        // Unlike the block above, this runs for both regions, with the region flag passed through.
        AccountSetup.setupAccount(this.application, this.isEurope);
        Debug.h("GDPR", "初始化大帐号SDK-----欧洲地区：" + this.isEurope);
        // Skips the device-list load when ARCore is reported unsupported.
        if (!ArCoreUtils.isArCoreUnsupported()){
            ArCoreUtils.loadSupportedDevices();
        }
    }
}
