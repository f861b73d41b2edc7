// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.videorecorder.h_2 (the audio
// recorder node, under its short name): it records nothing.
package com.renvozo.library.camera.component.videorecorder;

/**
 * The camera's audio recorder node under its short name, built by c_2; a video recorder takes it for the
 * recording's sound. Recording belongs to the maker's camera engine, which is not available.
 */
public class h_2 {
    /**
     * The constructor is package-private, so callers get nodes from c_2.a(), which builds a new
     * one on each call.
     */
    h_2() {
    }

    public static class c_2 {
        public h_2 a() {
            return new h_2();
        }
    }
}
