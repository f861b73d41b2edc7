/*
 * Callbacks for a touch on a patch view, which may be null, and for a world view's attach and
 * detach.
 */
package com.norsato.puzzle.patchedworld;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

public interface PatchedWorldListener {
    void onPatchTouched(@Nullable PatchView host, @NonNull MotionEvent event);

    void onWorldAttached(@NonNull PatchedWorldView hostView);

    void onWorldDetached(@NonNull PatchedWorldView hostView);
}
