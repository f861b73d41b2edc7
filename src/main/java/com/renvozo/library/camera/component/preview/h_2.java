package com.renvozo.library.camera.component.preview;

public class h_2 {
}
