// Stand-in for the maker's NamedRunnable (native engine / SDK not available here).
package com.renvozo.library.camera.util.task;

public class NamedRunnable {
    public NamedRunnable(String a0) {
    }
    public NamedRunnable() {
    }
    public void execute() {}
}
