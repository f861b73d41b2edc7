/*
 * Background task that frees the three native bitmaps held by a FaceCache. FaceCache.release
 * queues it on TaskExecutor after setting its released flag.
 */
package com.elrovio.camera.beauty;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;

/**
 * <b>功能描述：</b>释放资源的任务. <br>
 */
class ReleaseTask extends NamedTask {

	/**
	 * The FaceCache whose bitmaps this task recycles and clears.
	 */
	final SelfieCppEffectProcessor.FaceCache owner;

	ReleaseTask(SelfieCppEffectProcessor.FaceCache faceCache, String name) {
		super(name);
		this.owner = faceCache;
	}

	@Override
	public void run() {
		// Each bitmap is recycled only if present and not yet recycled, then its field is nulled,
		// so running the task again does nothing.
		synchronized (this) {
			Debug.h(SelfieCppEffectProcessor.TAG10, "AccelerateSaver---\u91ca\u653e\u8d44\u6e90");
			if (owner.copyBitmap != null && !owner.copyBitmap.isRecycled()) {
				owner.copyBitmap.recycle();
				owner.copyBitmap = null;
			}
			if (owner.preprocessedBitmap != null && !owner.preprocessedBitmap.isRecycled()) {
				owner.preprocessedBitmap.recycle();
				owner.preprocessedBitmap = null;
			}
			if (owner.sourceBitmap != null && !owner.sourceBitmap.isRecycled()) {
				owner.sourceBitmap.recycle();
				owner.sourceBitmap = null;
			}
		}
	}
}
