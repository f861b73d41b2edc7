package com.renvozo.library.arcore.render;

public class ArCoreSettings {
    public ArCoreSettings(Object a0, int a1) {
    }
    public ArCoreSettings() {
    }
    public void reset() {}
    public void setFrontFacing(boolean a0) {}
    public void setPreviewActive(Object a0) {}
}
