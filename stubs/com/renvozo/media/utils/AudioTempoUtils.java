// Stand-in for the maker's AudioTempoUtils (native engine / SDK not available here).
package com.renvozo.media.utils;

public class AudioTempoUtils {
    public byte[] flush() {
        return new byte[0];
    }
    public void release() {}
    public void init(int a0, int a1, int a2) {}
    public void setTempo(float a0) {}
    public void setPitch(float a0) {}
    public void prepare() {}
    public void setMode(int a0) {}
    public void setFrameInterval(long a0) {}
    public void setTimeStampParams(float a0, float a1, float a2, float a3, float a4) {}
    public void setSkipTimes(float[] a0, int a1) {}
    public byte[] process(byte[] a0, int a1) {
        return java.util.Arrays.copyOf(a0, a1);
    }
}
