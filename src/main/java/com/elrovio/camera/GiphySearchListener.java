package com.elrovio.camera;

public class GiphySearchListener {
}
