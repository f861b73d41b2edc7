package com.elrovio.camera.render;

public interface ArRenderNode {
}
