// Stand-in for the maker's LifeCycleEngine (native engine / SDK not available here).
package com.renvozo.library.render.pipeline;

public class LifeCycleEngine {
    public interface LifeCycleListener {
    }
}
