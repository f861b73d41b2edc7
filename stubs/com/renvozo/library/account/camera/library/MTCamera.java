// Stand-in for the maker's account SDK class com.renvozo.library.account.camera.library.MTCamera:
// the value types the account camera uses (areas, errors, flash/focus modes, sizes, picture data).
package com.renvozo.library.account.camera.library;

import android.graphics.Rect;
import android.support.annotation.Nullable;

public class MTCamera {

    /** A focus or metering area in driver coordinates (-1000..1000) with a weight (1..1000). */
    public static class Area {
        public final Rect rect;
        public final int weight;

        public Area(int weight, Rect rect) {
            this.weight = weight;
            this.rect = rect;
        }

        @Override
        public String toString() {
            return "Area{rect=" + rect + ", weight=" + weight + "}";
        }
    }

    public enum CameraError {
        OPEN_CAMERA_ERROR,
        OPEN_CAMERA_TIMEOUT,
        CAMERA_PERMISSION_DENIED,
        CAMERA_DISABLED,
        CAMERA_IN_USE,
        START_PREVIEW_ERROR,
        STOP_PREVIEW_ERROR,
        SET_SURFACE_ERROR,
        TAKE_PICTURE_ERROR,
        CLOSE_CAMERA_ERROR,
        UNKNOWN
    }

    public enum FlashMode {
        OFF("off"), AUTO("auto"), ON("on"), RED_EYE("red-eye"), TORCH("torch");

        public final String value;

        FlashMode(String value) {
            this.value = value;
        }

        @Nullable
        public static FlashMode fromValue(String value) {
            for (FlashMode mode : values()) {
                if (mode.value.equals(value)) {
                    return mode;
                }
            }
            return null;
        }
    }

    public enum FocusMode {
        AUTO("auto"), INFINITY("infinity"), MACRO("macro"), FIXED("fixed"), EDOF("edof"),
        CONTINUOUS_VIDEO("continuous-video"), CONTINUOUS_PICTURE("continuous-picture");

        public final String value;

        FocusMode(String value) {
            this.value = value;
        }

        @Nullable
        public static FocusMode fromValue(String value) {
            for (FocusMode mode : values()) {
                if (mode.value.equals(value)) {
                    return mode;
                }
            }
            return null;
        }
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Size)) return false;
            Size size = (Size) o;
            return width == size.width && height == size.height;
        }

        @Override
        public int hashCode() {
            return width * 31 + height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    public static class PictureSize extends Size {
        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    public static class ThumbnailSize extends Size {
        public ThumbnailSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PreviewSize extends Size {
        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    /** A captured JPEG with the rotation it must be shown with. */
    public static class PictureData {
        public byte[] data;
        public int rotation;
        public boolean isFront;

        public PictureData() {
        }

        public PictureData(byte[] data, int rotation, boolean isFront) {
            this.data = data;
            this.rotation = rotation;
            this.isFront = isFront;
        }
    }
}
