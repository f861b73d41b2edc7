package com.elrovio.camera;

public class ArEventReporter {
}
