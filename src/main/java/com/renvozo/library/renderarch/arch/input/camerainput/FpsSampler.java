package com.renvozo.library.renderarch.arch.input.camerainput;

public class FpsSampler {
    public static class AnalysisEntity {
        /**
         * Both values are always 0, so any sum/count average must guard against a count of 0.
         */
        public long getSumTimeConsuming() {
            return 0;
        }
        public int getCount() {
            return 0;
        }
    }
}
