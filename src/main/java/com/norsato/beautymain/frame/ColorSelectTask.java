/*
 * Background task that records the picked color position on the fragment and tints the current
 * frame with the picked color. It then dismisses the waiting dialog on the UI thread while the
 * activity is alive.
 */
package com.norsato.beautymain.frame;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.uxkit.widget.color.AbsColorBean;

/*
 * 应用选中的颜色
 */
class ColorSelectTask extends NamedTask {
    final FrameFragment frame;
    final int colorIndex;
    final AbsColorBean color;

    ColorSelectTask(FrameFragment fragment, String name, int colorIndex, AbsColorBean color) {
        super(name);
        this.frame = fragment;
        this.colorIndex = colorIndex;
        this.color = color;
    }

    @Override
    public void execute() {
        // Stored so that a later save reads the matching color name from colorNames at this index.
        frame.colorIndex = colorIndex;
        frame.renderer.applyColor(color);
        if (frame.activity != null && !frame.activity.isFinishing())
            frame.activity.runOnUiThread(() -> frame.dismissWaitingDialog());
    }
}
