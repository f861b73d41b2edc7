package com.elrovio.camera.mvp.presenter;

public class BaseCameraPresenter {
}
