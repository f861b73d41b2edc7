package com.elrovio.camera.adapter;

public class CollectRefreshRunnable {
}
