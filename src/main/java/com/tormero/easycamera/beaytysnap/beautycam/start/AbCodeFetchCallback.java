/*
 * Handles the result of an A/B code fetch by walking every ABTestDataEnum value and querying
 * ABTestUtils.isAbEnabled for each one against the application context. The three moving-average
 * codes are left out of that walk while MovingAverageController.isAbTestEnabled() returns true.
 * After the walk, it logs the codes that AbCodeManager holds for the application.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import com.elrovio.camera.movingaverage.MovingAverageController;
import com.renvozo.library.abtest.AbCodeCallback;
import com.renvozo.library.abtest.AbCodeManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

class AbCodeFetchCallback implements AbCodeCallback {

    final AppStartupManager viewModel;

    AbCodeFetchCallback(AppStartupManager viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * hasNewCodes and localAbCodes only feed the local log string, so the loop runs the same way
     * whatever they contain.
     */
    @Override
    public void onAbCodesLoaded(boolean hasNewCodes, String localAbCodes) {
        String log = "拉取到ABCodes：" + localAbCodes;
        ABTestDataEnum[] values = ABTestDataEnum.values();
        for (ABTestDataEnum value : values) {
            // moving-average tests are skipped while the controller reports enabled
            if (!MovingAverageController.isAbTestEnabled()
                    || value.getCode() != ABTestDataEnum.MOVING_AVERAGE_20_TEST_A.getCode()
                    && value.getCode() != ABTestDataEnum.MOVING_AVERAGE_20_TEST_B.getCode()
                    && value.getCode() != ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF.getCode()) {
                // Because && binds before ||, this runs for every code while the controller is
                // off; with it on, MOVING_AVERAGE_20_TEST_A is skipped but
                // HOME_BANNER_VIDEO_TEST_A is still queried.
                ABTestUtils.isAbEnabled(BaseApplication.getApplication()
                        , value.getCode());
            }
        }
        if (ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(),
                ABTestDataEnum.HOME_BANNER_VIDEO_TEST_A.getCode())
                || ABTestUtils.isIntuitiveUi(BaseApplication.getApplication(),
                ABTestDataEnum.HOME_BANNER_VIDEO_TEST_B.getCode())) {
        }
        // Reads the codes back from AbCodeManager instead of using localAbCodes, so the log shows
        // what the manager holds after the loop.
        Debug.log("拉取到ABCodes+1 后的" + AbCodeManager.getAbCodes(BaseApplication.getApplication()));
    }

    @Override
    public void onLog(String logMessage) {

    }

}
