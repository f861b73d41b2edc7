package com.elrovio.camera.filter.holder;

public class BaseFilterViewHolder<T> {
}
