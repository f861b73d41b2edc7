package com.elrovio.camera.adapter;

public class VideoRestrictedRunnable {
}
