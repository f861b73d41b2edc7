package com.norsato.mypage.effect;

import com.norsato.beautymain.tune.TextureTuneGroup;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a picture through tune groups, in the order added. The tasks (texture set-up for the
 * groups) run first. The groups draw only inside a GL surface of the editor; with no GL surface
 * here, build gives the picture back as it came.
 */
class BitmapChain {
    private final NativeBitmap source;
    private final List<TextureTuneGroup> groups = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    BitmapChain(NativeBitmap source) {
        this.source = source;
    }

    /**
     * Null groups are dropped.
     */
    void add(TextureTuneGroup group) {
        if (group != null) {
            groups.add(group);
        }
    }

    void addTask(Runnable task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /**
     * The tasks run in the order added, and again on every build. The same source object comes
     * back.
     */
    NativeBitmap build() {
        for (Runnable task : tasks) {
            task.run();
        }
        return source;
    }
}
