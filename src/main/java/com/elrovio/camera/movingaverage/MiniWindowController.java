package com.elrovio.camera.movingaverage;

public class MiniWindowController {
}
