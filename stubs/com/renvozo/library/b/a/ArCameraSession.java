// Stand-in for the maker's ArCore camera SDK class com.renvozo.library.b.a.ArCameraSession (the AR camera session;
// e_2 builds it from the activity and the nodes that take its frames and events). c_2 is the AR
// camera's info: c() its facing ("FRONT_FACING" or "BACK_FACING"). q() switches the AR camera to the other
// facing and answers whether it did. The AR device is not part of this build: the session never opens a
// camera, so it has no camera info and q() answers false.
package com.renvozo.library.b.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArCameraSession {
    private final Activity activity;
    private final List<Object> nodes;

    ArCameraSession(Activity activity, List<Object> nodes) {
        this.activity = activity;
        this.nodes = Collections.unmodifiableList(new ArrayList<>(nodes));
    }

    /** No AR camera is open here, so there is no facing to switch. */
    public boolean q() {
        return false;
    }

    public static class c_2 {
        private final String facing;

        public c_2(String facing) {
            this.facing = facing;
        }

        public String c() {
            return facing;
        }
    }

    public static class e_2 {
        private final Activity activity;
        private final List<Object> nodes = new ArrayList<>();
        private boolean log;
        private boolean autoStart;

        public e_2(Activity activity) {
            this.activity = activity;
        }

        /** Adds a node (frame, event, render or state listener) to the session. */
        public void a(Object node) {
            if (node != null) nodes.add(node);
        }

        public void c(boolean log) {
            this.log = log;
        }

        public void a(boolean autoStart) {
            this.autoStart = autoStart;
        }

        public ArCameraSession a() {
            return new ArCameraSession(activity, nodes);
        }
    }
}
