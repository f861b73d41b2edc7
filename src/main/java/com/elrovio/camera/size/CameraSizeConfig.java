package com.elrovio.camera.size;

public class CameraSizeConfig {
}
