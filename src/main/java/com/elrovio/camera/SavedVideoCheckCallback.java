package com.elrovio.camera;

public class SavedVideoCheckCallback {
}
