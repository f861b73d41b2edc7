package com.elrovio.camera;

public class ArGiphySearchListener {
}
