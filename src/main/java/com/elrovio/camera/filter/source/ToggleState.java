package com.elrovio.camera.filter.source;

public class ToggleState {
}
