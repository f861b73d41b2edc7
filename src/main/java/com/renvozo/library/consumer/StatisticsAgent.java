package com.renvozo.library.consumer;

import com.renvozo.library.render.gl.effect.cache.BeautyDefaultConfigLoader;
import com.renvozo.library.render.pipeline.frame.model.FrameData;

/** One step the dispatcher hands each output frame to. */
public interface StatisticsAgent {
    /**
     * Gets each output frame together with the cache config for it.
     */
    void outputTexture(FrameData frame, BeautyDefaultConfigLoader cacheConfig);
}
