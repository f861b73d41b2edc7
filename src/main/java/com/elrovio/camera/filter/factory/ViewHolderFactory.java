package com.elrovio.camera.filter.factory;

public interface ViewHolderFactory<T> {
}
