package com.elrovio.camera.mvp.explain;

public interface FilterInfoSource {
}
