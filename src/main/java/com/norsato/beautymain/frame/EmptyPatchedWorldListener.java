/*
 * No-op listener for the poster view's check, swap and hover events, so the view has a listener
 * without reacting to any of them.
 */
package com.norsato.beautymain.frame;

import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.PatchedWorldView;

/*
 * 拼图容器的空操作接口事件
 */
class EmptyPatchedWorldListener implements PatchedWorldView.PatchedWorldListener {
    final FrameRenderer renderer;

    EmptyPatchedWorldListener(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onCheckedChanged(@NonNull PatchedWorldView wv, int patchIndex) {

    }

    @Override
    public void onSwapFinished() {

    }

    @Override
    public void onHoverChanged() {

    }
}
