/*
 * Shared listener for the three skin bars, which it tells apart by view id. Dragging only rewrites
 * the labels. Releasing stores the value in SkinParams, asks the controller to apply it if one
 * exists, and resyncs the contrast state.
 */
package com.norsato.beautymain.fragment.skin;

import com.norsato.beautymain.widget.MirrorSeekBar;
import com.niuniu.beautycam.R;

class SeekBarChangeListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {

    final BeautySkinFragment fragment;

    SeekBarChangeListener(BeautySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        if (id == R.id.sb_smooth) {
            fragment.setProgressText(fragment.smoothText,BeautySkinFragment.SIGN_PLUS + progress);
        } else if (id == R.id.sb_skin) {
            int skinProgress = fragment.toSkinValue(progress);
            // The skin label always shows a sign: progress 130 gives "+30", while progress 80
            // gives -20, which carries its own minus sign.
            if(skinProgress >=0){
                fragment.setProgressText(fragment.skinText,BeautySkinFragment.SIGN_PLUS + skinProgress);
            }else {
                fragment.setProgressText(fragment.skinText,"" + skinProgress);
            }

        } else if (id == R.id.sb_acne) {
            fragment.setProgressText(fragment.acneText,BeautySkinFragment.SIGN_PLUS + progress);
        }
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();
        // Progress is divided by 100, so 45 becomes 0.45; the skin bar first removes its offset,
        // so progress 130 stores whitening 0.3 and progress 70 stores -0.3.
        float rawValue = progress / 100F;
        if (id == R.id.sb_skin) {
            rawValue = fragment.toSkinValue(progress) / 100F;
        }

        if (id == R.id.sb_smooth) {
            fragment.skinParams.setSmoothing(rawValue);
            fragment.setProgressText(fragment.smoothText,BeautySkinFragment.SIGN_PLUS + progress);
        } else if (id == R.id.sb_skin) {
            fragment.skinParams.setWhitening(rawValue);
            int skinProgress = fragment.toSkinValue(progress);
            if(skinProgress >=0){
                fragment.setProgressText(fragment.skinText,BeautySkinFragment.SIGN_PLUS + skinProgress);
            }else {
                fragment.setProgressText(fragment.skinText,"" + skinProgress);
            }
        } else if (id == R.id.sb_acne) {
            fragment.skinParams.setRuddiness(rawValue);
            fragment.setProgressText(fragment.acneText,BeautySkinFragment.SIGN_PLUS + progress);
        }

        // Before InitGlTask has built the controller, the value is only stored; InitGlTask applies
        // the stored params when it runs.
        if (fragment.skinController != null) {
            fragment.showWaitingDialog();
            fragment.skinController.applyParams(fragment.skinParams);
        }
        fragment.syncSkinState();
    }

    @Override
    public void onTouchCancel() {

    }
}
