package com.elrovio.camera.fastcapture.filter;

public class BeanFileStore {
}
