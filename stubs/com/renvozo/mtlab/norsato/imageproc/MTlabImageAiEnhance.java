// Stand-in for the maker's MTlabImageAiEnhance (native engine / SDK not available here).
package com.renvozo.mtlab.norsato.imageproc;

public class MTlabImageAiEnhance {
    public MTlabImageAiEnhance(String a0, com.renvozo.mtlab.norsato.imageproc.MTlabImageAiEnhance.EnhanceType a1, boolean a2) {
    }
    public MTlabImageAiEnhance(String a0, com.renvozo.mtlab.norsato.imageproc.MTlabImageAiEnhance.EnhanceType a1, boolean a2, boolean a3, boolean a4) {
    }
    public MTlabImageAiEnhance() {
    }
    public boolean a(com.renvozo.core.types.NativeBitmap a0, float a1) {
        return true;
    }
    public enum EnhanceType {
        TYPE_GENERATE, TYPE_HDR;
    }
}
