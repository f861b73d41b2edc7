/*
 * Holds one frame-rate value, captured at construction, and writes it into the fragment's fpsText
 * view. It must run on the UI thread because it changes a view.
 */
package com.norsato.beautymain.fragment;

import com.renvozo.library.util.Debug.Debug;

class ArFrameRateRunnable  implements Runnable{
     final AREffectFragment fragment;
    final int frame;

    ArFrameRateRunnable(AREffectFragment fragment, int frame) {
        this.fragment = fragment;
        this.frame = frame;
    }

    @Override
    public void run() {
        fragment.binding.fpsText.setText("当前帧率："+frame);
        Debug.b("BeautyArCurrentFrame:"+frame);
    }
}
