package com.elrovio.camera;

public class ConfirmPageCallback {
}
