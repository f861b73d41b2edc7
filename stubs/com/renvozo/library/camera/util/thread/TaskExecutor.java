// Stand-in for the maker's TaskExecutor (native engine / SDK not available here).
package com.renvozo.library.camera.util.thread;

public class TaskExecutor {
    public static void execute(com.renvozo.library.camera.util.thread.NamedRunnable a0) {}
}
