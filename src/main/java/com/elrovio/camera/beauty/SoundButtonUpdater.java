/*
 * Switches the AR video bottom bar between two looks depending on whether sound is on. The sound
 * toggle's icon, text colour, stroke and the bar background are styled here, and the share icons
 * are handed to ResultShareHelper.setIconTheme with the same flag. layoutButtons and
 * updateSoundButtons do the same work.
 */
package com.elrovio.camera.beauty;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.wheelview.CheckStrokeTextView;
import com.renvozo.library.tools.res.ResourcesHelper;
import com.niuniu.beautycam.R;

public class SoundButtonUpdater {
	/**
	 * Receives the share icon views on every update.
	 */
	private ResultShareHelper presenter;

	public SoundButtonUpdater(ResultShareHelper sharePresenter) {
		presenter = sharePresenter;
	}

	public void updateSoundButtons(final boolean isSound, View rlOperation, IconFrontLayout shareLine, IconFrontLayout arTextFl, ImageView roundFrontView, CheckStrokeTextView soundTv, ProgressBar sharePb) {

		// The sound button and bar are styled first, then the share views are themed by the
		// presenter.
		applySoundButtonStyle(isSound, rlOperation, soundTv);
		presenter.setIconTheme(isSound, shareLine, arTextFl, roundFrontView, sharePb);
	}

	/** The name ArVideoConfirmActivity lays its bottom bar out by. */
	public void layoutButtons(final boolean isSound, View rlOperation, IconFrontLayout shareLine, IconFrontLayout arTextFl, ImageView roundFrontView, CheckStrokeTextView soundTv, ProgressBar sharePb) {
		updateSoundButtons(isSound, rlOperation, shareLine, arTextFl, roundFrontView, soundTv, sharePb);
	}

	private void applySoundButtonStyle(boolean isSound, View rlOperation, CheckStrokeTextView soundTv) {

		// With sound on, the bar becomes transparent and the label gets a stroke. With sound off,
		// the stroke is removed and the bar gets a solid background colour.
		if (isSound) {
			Drawable drawable = soundTv.getContext().getResources().getDrawable(R.drawable.sel_arvideo_sound_full);
			// Only the top drawable is set, so the icon sits above the label and any left, right
			// or bottom drawables are cleared.
			soundTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			ColorStateList colorStateList = rlOperation.getResources().getColorStateList(com.intuit.sdp.R.dimen._478sdp);
			soundTv.setTextColor(colorStateList);
			soundTv.setStroke(true);
			rlOperation.setBackgroundColor(Color.TRANSPARENT);
		} else {
			Drawable drawable = soundTv.getContext().getResources().getDrawable(R.drawable.arvideo_sound_in_b_sel);
			soundTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			ColorStateList colorStateList = rlOperation.getResources().getColorStateList(com.intuit.sdp.R.dimen._479sdp);
			soundTv.setStroke(false);
			soundTv.setTextColor(colorStateList);
			rlOperation.setBackgroundColor(ResourcesHelper.getColor(com.intuit.sdp.R.dimen._504sdp));
		}
	}
}
