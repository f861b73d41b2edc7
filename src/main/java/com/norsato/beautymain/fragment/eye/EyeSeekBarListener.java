/*
 * Handles all three eye sliders and picks the target by view id. While dragging, only the label
 * changes. On release, the progress becomes a ratio (65 gives 0.65) and is stored in EyeParams. If
 * a renderer exists, a waiting dialog appears and a re-render is queued.
 */
package com.norsato.beautymain.fragment.eye;

import com.norsato.beautymain.widget.MirrorSeekBar;
import com.niuniu.beautycam.R;

class EyeSeekBarListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final BeautyEyeFragment fragment;

    EyeSeekBarListener(BeautyEyeFragment beautyEyeFragment) {
        fragment = beautyEyeFragment;
    }

    @Override
    public void onTouchCancel() {

    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        int id = seekBar.getId();

        if (id == R.id.sb_eye_enlarge) {
            fragment.setProgressText(fragment.enlargeText, progress);
        } else if (id == R.id.sb_eye_bright) {
            fragment.setProgressText(fragment.brightText, progress);
        } else if (id == R.id.sb_eye_dark) {
            fragment.setProgressText(fragment.darkText, progress);
        }
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        float ratio = (float) progress / 100f;

        int id = seekBar.getId();
        if (id == R.id.sb_eye_enlarge) {
            fragment.eyeParams.setEnlargeRatio(ratio);
            fragment.setProgressText(fragment.enlargeText, progress);
        } else if (id == R.id.sb_eye_bright) {
            fragment.eyeParams.setBrightRatio(ratio);
            fragment.setProgressText(fragment.brightText, progress);
        } else if (id == R.id.sb_eye_dark) {
            fragment.eyeParams.setDarkRatio(ratio);
            fragment.setProgressText(fragment.darkText, progress);
        }

        // Before EyeInitTask finishes, the value is only stored; that task later pushes this same
        // EyeParams object, so the value still reaches the renderer.
        if (fragment.eyeRenderer != null) {
            fragment.showWaitingDialog();
            fragment.eyeRenderer.setEyeParams(fragment.eyeParams);
        }
        // The contrast toggle follows the new values even when no renderer exists yet.
        fragment.updateSmoothState();
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {

    }
}
