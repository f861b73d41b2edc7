package com.elrovio.camera.filter.source;

public class GroupStateItem {
}
