/*
 * Reads the current frame into the fragment's saveBuffer, which saveVideo allocates before posting
 * this. Copies it into a bitmap of the MV size and posts SetBitmapRunnable to the UI thread.
 */
package com.norsato.mtmvcore;

import android.graphics.Bitmap;

import com.norsato.util.ThreadUtils;
import com.renvozo.media.mtmvcore.MTMVConfig;

class SaveFrameRunnable implements Runnable {

	final MTMVCoreFragment fragment;
	final String path;

	SaveFrameRunnable(MTMVCoreFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		if (fragment.player != null) {
			fragment.player.getPlayer().getCurrentFrame(fragment.saveBuffer,
					MTMVConfig.getMVSizeWidth(), MTMVConfig.getMVSizeHeight(), 4);
		}
		Bitmap bitmap = Bitmap.createBitmap(MTMVConfig.getMVSizeWidth(),
				MTMVConfig.getMVSizeHeight(),
				Bitmap.Config.ARGB_8888);
		// copyPixelsFromBuffer reads from the buffer's position, so it is reset first.
		fragment.saveBuffer.rewind();
		bitmap.copyPixelsFromBuffer(fragment.saveBuffer);

		ThreadUtils.runOnUiThread(new SetBitmapRunnable(this, bitmap));
	}

}
