// Stand-in for the maker's account SDK class com.renvozo.library.account.photocrop.manager.AccountSdkCropManager:
// keeps the latest captured and cropped image paths and tells a registered listener (the page's
// upload command) when a capture or crop finished.
package com.renvozo.library.account.photocrop.manager;

public class AccountSdkCropManager {

    public interface Listener {
        void onCaptureResult(String path);

        void onCropResult(String path);
    }

    private static Listener listener;
    private static String capturePath;
    private static String cropPath;

    public static synchronized void setListener(Listener l) {
        listener = l;
    }

    public static synchronized void setCapturePath(String path) {
        capturePath = path;
    }

    public static synchronized String getCapturePath() {
        return capturePath;
    }

    public static synchronized void setCropPath(String path) {
        cropPath = path;
    }

    public static synchronized String getCropPath() {
        return cropPath;
    }

    public static synchronized void notifyCaptureResult() {
        if (listener != null) listener.onCaptureResult(capturePath);
    }

    public static synchronized void notifyCropResult() {
        if (listener != null) listener.onCropResult(cropPath);
    }

    public static synchronized void clear() {
        listener = null;
        capturePath = null;
        cropPath = null;
    }
}
