package com.elrovio.camera.param;

import com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler;

/**
 * A render step's time, kept between sessions for the fps report: the latest average time (ms)
 * as one sample.
 */
public class FpsAnalysisEntity extends FpsSampler.AnalysisEntity {
    private long averageTime;

    /** Takes a new average time of the step. */
    public void refreshTime(long averageTime) {
        this.averageTime = averageTime;
    }

    @Override
    public long getSumTimeConsuming() {
        return averageTime;
    }

    @Override
    public int getCount() {
        // Only a positive time counts as one sample, so the sum is the average itself; zero or
        // unset adds nothing.
        return averageTime > 0 ? 1 : 0;
    }
}
