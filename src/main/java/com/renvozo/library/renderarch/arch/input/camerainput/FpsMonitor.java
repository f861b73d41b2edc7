package com.renvozo.library.renderarch.arch.input.camerainput;

public class FpsMonitor {
    public interface FpsListener {
        /**
         * Same shape as D.b_2: the fps plus per-stage timings by stage name.
         */
        void onFpsUpdate(long a0, java.util.Map<java.lang.String, com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler.AnalysisEntity> a1);
    }
}
