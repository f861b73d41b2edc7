// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.videorecorder.AudioRecorderNode (the audio
// recorder node): it records nothing.
package com.renvozo.library.camera.component.videorecorder;

/**
 * The camera's audio recorder node, built by c_2; a video recorder takes it for the
 * recording's sound. Recording belongs to the maker's camera engine, which is not available.
 */
public class AudioRecorderNode {
    AudioRecorderNode() {
    }

    public static class c_2 {
        public AudioRecorderNode a() {
            return new AudioRecorderNode();
        }
    }
}
