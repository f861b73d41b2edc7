/*
 * Pairs the view and presenter interfaces of the camera settings screen: the view only renders the
 * image quality, while the presenter stores each switch and fetches the quality.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting;

import app.core.BasePresenter;
import app.core.BaseView;

public class CameraSettingContract {
    interface CameraSettingView extends BaseView {

        void showImageQuality(int quality);

    }

    interface CameraSettingPresenter extends BasePresenter {

        void setFastCapture(boolean enabled);

        void setTakePictureSound(boolean enabled);

        void setFrontCameraMirror(boolean enabled);

        void setSaveOriginal(boolean enabled);

        void setWaterMark(boolean enabled);

        void setArEnabled(boolean enabled);

        void refreshImageQuality();

    }

}
