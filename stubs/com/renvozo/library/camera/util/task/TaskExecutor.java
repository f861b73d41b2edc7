// Stand-in for the maker's TaskExecutor (native engine / SDK not available here).
package com.renvozo.library.camera.util.task;

public class TaskExecutor {
    public static void execute(com.norsato.util.task.NamedTask a0) {}
}
