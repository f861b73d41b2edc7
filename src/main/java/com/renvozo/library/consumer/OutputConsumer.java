package com.renvozo.library.consumer;

import com.renvozo.library.render.pipeline.FilterPolicy;
import com.renvozo.library.render.pipeline.frame.model.FrameData;

/** Draws a finished frame to the output surfaces. */
public interface OutputConsumer {
    /**
     * Draws the frame under the given policy; orientation comes as a separate argument.
     */
    void outputTexture(FilterPolicy policy, FrameData frame, int orientation);
}
