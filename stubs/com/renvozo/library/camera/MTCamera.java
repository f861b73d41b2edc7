// Stand-in for the maker's MTCamera (native engine / SDK not available here).
package com.renvozo.library.camera;

public class MTCamera {
    public final com.renvozo.library.camera.MTCamera.h_2 info = new h_2();
    public final java.util.List<Object> nodes = new java.util.ArrayList<>();
    public boolean opened;
    /** Whether the open camera offers the flash mode: the stand-in camera has no flash. */
    public boolean f(String a0) {
        return false;
    }
    /** Sets the flash mode; only an offered mode can be set. */
    public boolean h(String flashMode) {
        return f(flashMode);
    }
    public boolean y() {
        return opened;
    }
    public boolean x() {
        return false;
    }
    public void K() {}
    public com.renvozo.library.camera.MTCamera.p s() {
        return new p();
    }
    /**
     * Takes a picture: the stand-in device's picture is its plain gray frame as a JPEG (full frame: crop rect
     * 0,0-1,1; no rotation), handed to the picture nodes (c.a.r). Nothing happens while the camera is closed.
     */
    public Object a(boolean a0, boolean a1) {
        if (!opened) return null;
        // Upright (portrait: the preview's short side across), as the crop rect 0,0-1,1 is read.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(info.previewSize.b, info.previewSize.a,
                android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff808080);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        n picture = new n();
        picture.a = jpeg.toByteArray();
        picture.c = new android.graphics.RectF(0f, 0f, 1f, 1f);
        for (Object node : new java.util.ArrayList<>(nodes)) {
            if (node instanceof com.renvozo.library.camera.c.a.PictureNode) ((com.renvozo.library.camera.c.a.PictureNode) node).a(this, picture);
        }
        return null;
    }
    public Object a(int a0) {
        return null;
    }
    public com.renvozo.library.camera.MTCamera.h_2 q() {
        return opened ? info : null;
    }
    public Object a(float a0) {
        return null;
    }
    public boolean a(com.renvozo.library.camera.MTCamera.p a0) {
        return false;
    }
    MTCamera(final android.app.Activity activity, java.util.List<Object> nodes) {
        this.nodes.addAll(nodes);
        if (activity == null) return;
        activity.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(android.app.Activity a, android.os.Bundle b) {}
            public void onActivityStarted(android.app.Activity a) {}
            public void onActivityResumed(android.app.Activity a) {
                if (a == activity) open();
            }
            public void onActivityPaused(android.app.Activity a) {
                if (a == activity) opened = false;
            }
            public void onActivityStopped(android.app.Activity a) {}
            public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) {}
            public void onActivityDestroyed(android.app.Activity a) {
                if (a == activity) a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }
    /** Opens the stand-in device: device callbacks get the camera info, preview-frame nodes (c.a.p) one plain gray frame. */
    void open() {
        if (opened) return;
        opened = true;
        for (Object node : nodes) {
            if (!(node instanceof f_2)) continue;
            f_2 config = (f_2) node;
            String facing = config.a(true, false);
            if (facing != null) info.facing = facing;
            o pictureSize = config.c(info);
            q previewSize = config.a(info, pictureSize);
            if (previewSize != null && previewSize.a > 0 && previewSize.b > 0) info.previewSize = previewSize;
        }
        for (Object node : nodes) if (node instanceof com.renvozo.library.camera.c.a.PreviewFrameNode) ((com.renvozo.library.camera.c.a.PreviewFrameNode) node).b();
        for (Object node : nodes) if (node instanceof com.renvozo.library.camera.b.CameraInfoNode) ((com.renvozo.library.camera.b.CameraInfoNode) node).a(this, info);
        byte[] frame = new byte[info.previewSize.a * info.previewSize.b * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0x80);
        for (Object node : nodes) if (node instanceof com.renvozo.library.camera.c.a.PreviewFrameNode) ((com.renvozo.library.camera.c.a.PreviewFrameNode) node).a(frame, info.previewSize.a, info.previewSize.b);
    }
    public static class Area {
    }
    public static class AspectRatio extends com.renvozo.library.camera.MTCamera.Size {
        public AspectRatio(int a0, int a1) {
            super(a0, a1);
        }
        public AspectRatio() {
        }
    }
    public enum CameraError {
        OPEN_CAMERA_ERROR, OPEN_CAMERA_TIMEOUT, CAMERA_DISCONNECTED;
    }
    public static class CameraInfo {
        public Object getFacing() {
            return null;
        }
    }
    public enum FlashMode {
        OFF, AUTO, ON, TORCH;
    }
    public enum FocusMode {
        AUTO, CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, FIXED, MACRO, OFF;
    }
    public static class OnCameraOpenCallback {
    }
    public static class PictureData {
    }
    public static class PictureSize extends com.renvozo.library.camera.MTCamera.Size {
        public PictureSize(int a0, int a1) {
            super(a0, a1);
        }
        public PictureSize() {
        }
    }
    public static class PreviewParams {
    }
    public static class PreviewSize extends com.renvozo.library.camera.MTCamera.Size {
        public PreviewSize(int a0, int a1) {
            super(a0, a1);
        }
        public PreviewSize() {
        }
    }
    public static class RotationListener {
        public Object onRotationChanged() {
            return null;
        }
    }
    public static class SensorPictureSizeListener {
    }
    public static class Size {
        public int height;
        public int width;
        public Size(int a0, int a1) {
            width = a0;
            height = a1;
        }
        public Size() {
        }
    }
    public static class ThumbnailSize extends com.renvozo.library.camera.MTCamera.Size {
        public ThumbnailSize(int a0, int a1) {
            super(a0, a1);
        }
        public ThumbnailSize() {
        }
    }
    public static class c_2 {
    }
    public static class d_2 {
        public static final com.renvozo.library.camera.MTCamera.r a = new com.renvozo.library.camera.MTCamera.r(9, 16);
        public static final com.renvozo.library.camera.MTCamera.r e = new com.renvozo.library.camera.MTCamera.r(3, 4);
        public static final com.renvozo.library.camera.MTCamera.r f = new com.renvozo.library.camera.MTCamera.r(1, 1);
    }
    public static class e_2 {
        public android.app.Activity activity;
        public final java.util.List<Object> nodes = new java.util.ArrayList<>();
        public e_2(android.app.Activity a0) {
            activity = a0;
        }
        public e_2() {
        }
        public com.renvozo.library.camera.MTCamera a() {
            return new MTCamera(activity, nodes);
        }
        public void d(boolean a0) {}
        public void a(Object a0) {
            if (a0 != null) nodes.add(a0);
        }
    }
    /**
     * The camera config a session asks while opening: a(frontWanted, force) the facing to open, a(info) the flash
     * mode, c(info) the picture size, a(info, pictureSize) the preview size, a(params) the preview params. The
     * defaults keep what the device offers.
     */
    public abstract static class f_2 {
        protected String a(boolean frontWanted, boolean force) {
            return frontWanted ? "FRONT_FACING" : "BACK_FACING";
        }
        protected String a(com.renvozo.library.camera.MTCamera.h_2 info) {
            return null;
        }
        public com.renvozo.library.camera.MTCamera.o c(com.renvozo.library.camera.MTCamera.h_2 info) {
            return null;
        }
        protected com.renvozo.library.camera.MTCamera.q a(com.renvozo.library.camera.MTCamera.h_2 info, com.renvozo.library.camera.MTCamera.o pictureSize) {
            return null;
        }
        protected com.renvozo.library.camera.MTCamera.p a(com.renvozo.library.camera.MTCamera.p params) {
            return params;
        }
    }
    public static class h_2 {
        public String facing = "FRONT_FACING";
        public com.renvozo.library.camera.MTCamera.q previewSize = new com.renvozo.library.camera.MTCamera.q(640, 480);
        public boolean a() {
            return true;
        }
        public boolean b() {
            return false;
        }
        public String c() {
            return facing;
        }
        public com.renvozo.library.camera.MTCamera.r d() {
            return previewSize;
        }
        public com.renvozo.library.camera.MTCamera.r p() {
            return previewSize;
        }
        public com.renvozo.library.camera.MTCamera.r f() {
            return d_2.e;
        }
        public java.util.List<com.renvozo.library.camera.MTCamera.q> e() {
            return java.util.Collections.singletonList(previewSize);
        }
        public java.util.List<com.renvozo.library.camera.MTCamera.o> o() {
            return java.util.Collections.singletonList(new o(previewSize.a, previewSize.b));
        }
        public int j() {
            return 270;
        }
        public int k() {
            return 0;
        }
        public boolean u() {
            return false;
        }
        public boolean x() {
            return false;
        }
    }
    public static class n {
        public byte[] a;
        public android.graphics.RectF c;
        public int d;
        public int g;
    }
    public static class o extends com.renvozo.library.camera.MTCamera.r {
        public o(int a0, int a1) {
            super(a0, a1);
        }
        public o() {
        }
    }
    public static class p {
        public int g;
        public int k;
        public com.renvozo.library.camera.MTCamera.r l;
    }
    public static class q extends com.renvozo.library.camera.MTCamera.r {
        public q(int a0, int a1) {
            super(a0, a1);
        }
        public q() {
        }
    }
    public static class r {
        public int a;
        public int b;
        public r(int a0, int a1) {
            this.a = a0;
            this.b = a1;
        }
        public r() {
        }
    }
}
