package com.renvozo.library.renderarch.arch.input.camerainput;

public class D {
    public Object a(java.util.Map a0) {
        return null;
    }
    public static class a_2 {
    }
    public interface b_2 {
        void a(long a0, java.util.Map<java.lang.String, com.renvozo.library.renderarch.arch.input.camerainput.FpsSampler.AnalysisEntity> a1);
    }
}
