/*
 * Runs on the UI thread after a frame grab. Shows the bitmap as the thumbnail, then has the player
 * prepare a save of the timeline to the target path.
 */
package com.norsato.mtmvcore;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {

	final SaveFrameRunnable helper;
	final Bitmap bitmap;

	SetBitmapRunnable(SaveFrameRunnable helper, Bitmap bitmap) {
		this.helper = helper;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		helper.fragment.thumbView.setImageBitmap(bitmap);
		helper.fragment.showThumb();
		helper.fragment.player.prepareSave(helper.fragment.timeLine, helper.path);
	}

}
