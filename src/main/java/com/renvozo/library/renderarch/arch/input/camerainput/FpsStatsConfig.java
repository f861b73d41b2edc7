package com.renvozo.library.renderarch.arch.input.camerainput;

import java.util.Map;

/**
 * The camera input's fps statistics config: the wanted fps, and for input and for
 * output frames a listener (b_2) with its switch. a_2 builds it: a(fps), then a(listener) and b(on) for the
 * input side, b(listener) and b(on) for the output side (each b(boolean) switches the listener set last).
 */
public class FpsStatsConfig {
    /** Gets the fps and the time each stage took, by stage name. */
    public interface b_2 {
        void a(long fps, Map<String, FpsSampler.AnalysisEntity> consumeMap);
    }

    final int fps;
    final b_2 inputListener;
    final boolean inputEnabled;
    final b_2 outputListener;
    final boolean outputEnabled;

    FpsStatsConfig(a_2 builder) {
        fps = builder.fps;
        inputListener = builder.inputListener;
        inputEnabled = builder.inputEnabled;
        outputListener = builder.outputListener;
        outputEnabled = builder.outputEnabled;
    }

    /** A sampled stage map handed back once its listener has read it; nothing keeps it here. */
    public void a(Map<String, FpsSampler.AnalysisEntity> consumeMap) {
    }

    public static class a_2 {
        private int fps;
        private b_2 inputListener;
        private boolean inputEnabled;
        private b_2 outputListener;
        private boolean outputEnabled;
        private boolean lastIsOutput;

        public a_2 a(int fps) {
            this.fps = fps;
            return this;
        }

        public a_2 a(b_2 inputListener) {
            this.inputListener = inputListener;
            lastIsOutput = false;
            return this;
        }

        public a_2 b(b_2 outputListener) {
            this.outputListener = outputListener;
            lastIsOutput = true;
            return this;
        }

        public a_2 b(boolean enabled) {
            if (lastIsOutput) {
                outputEnabled = enabled;
            } else {
                inputEnabled = enabled;
            }
            return this;
        }

        public FpsStatsConfig a() {
            return new FpsStatsConfig(this);
        }
    }
}
