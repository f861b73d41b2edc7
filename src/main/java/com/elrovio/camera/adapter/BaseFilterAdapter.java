package com.elrovio.camera.adapter;

public class BaseFilterAdapter<T> {
}
