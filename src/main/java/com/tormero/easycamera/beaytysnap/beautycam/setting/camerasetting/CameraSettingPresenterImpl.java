/*
 * Stores each camera setting the screen toggles into CameraConfig2 or MirrorPreference, and pushes
 * the stored image quality to the view. It keeps the shutter sound state seen at construction, so
 * the screen can report on close whether the sound was turned off during the visit.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting;

import android.content.Context;

import app.config.CameraConfig2;
import app.config.PictureSettings;
import com.renvozo.library.camera.util.MirrorPreference;

public class CameraSettingPresenterImpl implements CameraSettingContract.CameraSettingPresenter {
    private Context context;
    private CameraSettingContract.CameraSettingView view;

    /**
     * Captured once in the constructor; isTurnOnMute compares the current setting against it.
     */
    private boolean soundOnAtStart;

    public static final String EXTRA_FROM_CAMERA = "FROM_CAMERA";

    public CameraSettingPresenterImpl(Context context, CameraSettingContract.CameraSettingView view) {
        this.context = context;
        this.view = view;
        soundOnAtStart = CameraConfig2.isSoundTakePictureOn(context);
    }

    @Override
    public void setFrontCameraMirror(boolean enabled) {
        MirrorPreference.setMirrorEnabled(context, enabled);
    }

    @Override
    public void setArEnabled(boolean enabled) {
        CameraConfig2.setArSwitch(context, enabled);
    }

    @Override
    public void setSaveOriginal(boolean enabled) {
        CameraConfig2.setSaveOriginalImage(context, enabled);
    }

    @Override
    public void setWaterMark(boolean enabled) {
        CameraConfig2.setWaterMarkOnOff(context, enabled);
    }

    @Override
    public void setTakePictureSound(boolean enabled) {
        CameraConfig2.setSoundTakePictureSetting(context, enabled);
    }

    @Override
    public void setFastCapture(boolean enabled) {
        // Records that fast capture was changed by hand before storing the new value, whatever
        // that value is.
        CameraConfig2.setHasAdjustFastCapture(context, true);
        CameraConfig2.setFastCapture(context, enabled);
    }

    // True when the shutter sound was on at start and has been switched off since.
    public boolean isTurnOnMute() {
        // Sound that was off at the start gives false no matter what happens later; only the
        // stored value counts, so turning it off and back on also gives false.
        return !CameraConfig2.isSoundTakePictureOn(context) && soundOnAtStart;
    }

    @Override
    public void refreshImageQuality() {
        int quality = PictureSettings.getPictureQuality(context);
        // With a null view the quality is still read, but nothing is shown.
        if (null != view) {
            view.showImageQuality(quality);
        }
    }

}
