// Stand-in for the maker's ResumeFallbackTask (native engine / SDK not available here).
package com.renvozo.library.renderarch.arch.input.camerainput;

public class ResumeFallbackTask {
    public ResumeFallbackTask(com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine a0) {
    }
    public ResumeFallbackTask() {
    }
}
