package com.elrovio.camera.render;

public class MTGifRenderProxy {
}
