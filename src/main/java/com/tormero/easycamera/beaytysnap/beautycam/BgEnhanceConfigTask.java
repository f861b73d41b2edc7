/*
 * Named background task that puts the background-enhance configuration shipped in the app assets
 * into the processor's config directory. It copies the archive out as a file, unzips it there, and
 * removes the archive afterwards.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.beauty.BgEnhanceProcessor;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;

import app.makeup.material.MakeupMaterialManager;

class BgEnhanceConfigTask extends NamedTask {
    final HomeLogicViewModel viewModel;

    BgEnhanceConfigTask(HomeLogicViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        String name = "bgEnhance/BgEnhanceConfig.zip";
        String zip = BgEnhanceProcessor.getConfigDir() + "BgEnhanceConfig.zip";
        FileUtils.copyAsset(BaseApplication.getApplication(), name, zip);
        // The copied zip is deleted only when unzipFile reports success. After a failed unzip the
        // archive file stays in the config directory.
        if (MakeupMaterialManager.unzipFile(zip, BgEnhanceProcessor.getConfigDir())) {
            FileUtils.deleteFile(zip);
        }
    }
}
