// Stand-in for the maker's ThreadExecutor (native engine / SDK not available here).
package com.renvozo.library.camera.util.thread;

public class ThreadExecutor {
    public static void execute(com.renvozo.library.camera.component.videorecorder.TrackRecordRunnable a0) {}
}
