// Stand-in for the maker's NamedTask (native engine / SDK not available here).
package com.renvozo.library.camera.util.thread;

public class NamedTask {
}
