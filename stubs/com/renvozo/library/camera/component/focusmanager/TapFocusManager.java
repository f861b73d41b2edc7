// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.focusmanager.TapFocusManager (the tap-to-focus
// manager node). b_2 builds it from the focus area's size: a(mode) the focus mode,
// b(action, on) / c(action, on) which actions ("FOCUS_ONLY", "FOCUS_AND_METERING") a tap may trigger. c_2 is the
// focus view: c(rect) focus started, b(rect) focus succeeded, a(rect) failed, a() cleared. The stand-in camera
// has a fixed focus, so no focus is ever run.
package com.renvozo.library.camera.component.focusmanager;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class TapFocusManager {
    private final int areaWidth;
    private final int areaHeight;
    private final int mode;
    private final Map<String, Boolean> actions;

    TapFocusManager(b_2 builder) {
        areaWidth = builder.areaWidth;
        areaHeight = builder.areaHeight;
        mode = builder.mode;
        actions = new HashMap<>(builder.actions);
    }

    public static class b_2 {
        private final int areaWidth;
        private final int areaHeight;
        private int mode;
        private final Map<String, Boolean> actions = new HashMap<>();

        public b_2(int areaWidth, int areaHeight) {
            this.areaWidth = areaWidth;
            this.areaHeight = areaHeight;
        }

        public b_2 a(int mode) {
            this.mode = mode;
            return this;
        }

        public b_2 b(String action, boolean enabled) {
            actions.put(action, enabled);
            return this;
        }

        public b_2 c(String action, boolean enabled) {
            actions.put(action, enabled);
            return this;
        }

        public TapFocusManager a() {
            return new TapFocusManager(this);
        }
    }

    public interface c_2 {
        void c(Rect area);

        void b(Rect area);

        default void a(Rect area) {}

        default void a() {}
    }
}
