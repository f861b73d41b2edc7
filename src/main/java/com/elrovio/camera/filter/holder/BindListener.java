package com.elrovio.camera.filter.holder;

public interface BindListener<T> {
}
