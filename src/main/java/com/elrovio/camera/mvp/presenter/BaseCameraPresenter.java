package com.elrovio.camera.mvp.presenter;

/**
 * A camera component that presents something over the preview (e.g. the face recognition
 * bubbles of FaceMakeupPresenter).
 */
public abstract class BaseCameraPresenter extends BaseCameraComponent {
}
