package com.renvozo.library.account.camera.library.basecamera;

/** Auto focus callbacks of a {@link CameraApi}. */
public interface FocusListener
{
    void onAutoFocusStart();

    void onAutoFocusSuccess();

    void onAutoFocusFailed();

    void onAutoFocusCanceled();
}
