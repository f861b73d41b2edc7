/*
 * Background task that rebinds the poster at the fragment's selectedIndex with no tint color,
 * leaving any waiting dialog as it is.
 */
package com.norsato.beautymain.frame;

import com.norsato.util.task.NamedTask;

/*
 * 应用选中的拼图
 */
class ApplyPuzzleTask extends NamedTask {
    final FrameFragment fragment;

    ApplyPuzzleTask(FrameFragment dialogFragment, String name) {
        super(name);
        this.fragment = dialogFragment;
    }

    @Override
    public void execute() {
        // List.get throws if selectedIndex is outside puzzleEntities.
        fragment.renderer.bindPatch(fragment.puzzleEntities.get(fragment.selectedIndex), null, false);
    }
}
