/*
 * When run, hands the given NativeBitmap to owner.saveToBitmap, so a save can be queued like any
 * other task.
 */
package com.norsato.beautymain.tune;

import com.renvozo.core.types.NativeBitmap;

class ImageApplyTask implements Runnable {

    final MakeupTuneGroup owner;
    final NativeBitmap bitmap;

    ImageApplyTask(MakeupTuneGroup owner, NativeBitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.saveToBitmap(bitmap);
    }
}
