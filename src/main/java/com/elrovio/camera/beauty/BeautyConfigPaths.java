package com.elrovio.camera.beauty;

public class BeautyConfigPaths {
}
