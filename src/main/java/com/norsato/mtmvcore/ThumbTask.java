/*
 * Saves the video thumbnail in the background, then shows the returned bitmap in the thumb view
 * while the fragment is still added.
 */
package com.norsato.mtmvcore;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
	final MTMVCoreFragment fragment;

	ThumbTask(MTMVCoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Bitmap doInBackground(Void... voids) {
		return fragment.saveVideoThumb();
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null bitmap means no first frame was available or saving it failed.
		if (fragment.isAdded() && bitmap != null) {
			fragment.thumbView.setImageBitmap(bitmap);
		}
	}
}
