package com.elrovio.camera;

public class ArGroupUtils {
}
