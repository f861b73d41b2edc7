package com.elrovio.camera;

public class CameraStateNode {
}
