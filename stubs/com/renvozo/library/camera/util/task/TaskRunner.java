// Stand-in for the maker's TaskRunner (native engine / SDK not available here).
package com.renvozo.library.camera.util.task;

public class TaskRunner {
    public static void submit(com.renvozo.library.camera.util.task.NamedRunnable a0) {}
}
