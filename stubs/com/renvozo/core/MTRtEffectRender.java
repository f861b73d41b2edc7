// Stand-in for the maker's MTRtEffectRender (native engine / SDK not available here).
package com.renvozo.core;

public class MTRtEffectRender {
    // The parameter blocks the caller fills in and then flushes; each is kept for the render's life.
    private final RtEffectConfig rtEffectConfig = new RtEffectConfig();
    private final AnattaParameter anattaParameter = new AnattaParameter();
    private final RtEffectMaskTexture rtEffectMaskTexture = new RtEffectMaskTexture();
    private final CommonParameter commonParameter = new CommonParameter();
    public MTRtEffectRender(MLabRtEffectType a0, MTRTDevicePlatformType a1) {
    }
    public MTRtEffectRender() {
    }
    public com.renvozo.core.MTRtEffectRender.RtEffectConfig getRtEffectConfig() {
        return rtEffectConfig;
    }
    public void flushRtEffectConfig() {}
    public void init() {}
    public void loadBeautyConfig(String a0) {}
    public com.renvozo.core.MTRtEffectRender.AnattaParameter getAnattaParameter() {
        return anattaParameter;
    }
    public void flushAnattaParameter() {}
    public void setDeviceOrientation(int a0) {}
    public void setImageWithByteBuffer(java.nio.ByteBuffer a0, int a1, int a2, int a3, int a4, int a5) {}
    public com.renvozo.core.MTRtEffectRender.RtEffectMaskTexture getRtEffectMaskTexture() {
        return rtEffectMaskTexture;
    }
    public void flushRtEffectMaskTexture() {}
    public int renderToTexture(int a0, int a1, int a2, int a3, int a4, int a5) {
        return a1;
    }
    public void release() {}
    private com.renvozo.core.MTRtEffectFaceData faceData;
    /** The faces the next render uses (the effect engine is not here: a render hands the image back unchanged). */
    public void setFaceData(com.renvozo.core.MTRtEffectFaceData faceData) {
        this.faceData = faceData;
    }
    public com.renvozo.core.MTRtEffectRender.CommonParameter getCommonParameter() {
        return commonParameter;
    }
    public boolean isNeedFaceDetector() {
        return false;
    }
    public void flushCommonParameter() {}
    public void setImagePixelsData(byte[] a0, int a1, int a2, int a3, int a4, int a5) {}
    public void setImageWithByteBuffer(Object a0, int a1, int a2, int a3, int a4, int a5) {}
    public void setExternalData(java.nio.ByteBuffer a0, int a1, int a2, RtEffectExternDataType a3) {}
    public void setExternalTexture(int a0, int a1, int a2, RtEffectExternDataType a3, int a4) {}
    public static class AnattaParameter {
        public float autoContrastAlpha;
        public boolean autoContrastSwitch;
        public float blurAlpha;
        public boolean blurSwitch;
        public float brightEyeAlpha;
        public boolean brightEyeSwitch;
        public float faceColorAlpha;
        public boolean faceColorSwitch;
        public boolean fleckFlawSwitch;
        public float laughLineAlpha;
        public boolean laughLineSwitch;
        public float removePouchAlpha;
        public boolean removePouchSwitch;
        public float shadowLightAlpha;
        public boolean shadowLightSwitch;
        public float sharpenAlpha;
        public boolean sharpenSwitch;
        public float tearTroughAlpha;
        public boolean tearTroughSwitch;
        public float whiteTeethAlpha;
        public boolean whiteTeethSwitch;
    }
    public static class CommonParameter {
        public boolean bSwitch1;
        public float fAlpha1;
        public float fAlphaA;
        public float fAlphaB;
        public float fAlphaC;
        public float fAlphaD;
        public float fFaceColorAlpha;
        public float fFaceWhitenAlpha;
        public float fSharpenAlpha;
    }
    public static class RtEffectConfig {
        public MLabRtEffectFrameType frameType;
        public boolean isFrontCamera;
    }
    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_CaptureFrame,
        MLabRtEffectFrameType_VideoFrame
    }
    public enum MLabRtEffectType {
        MLabRtEffectType_MYXJ
    }
    public enum MTRTDevicePlatformType {
        Others
    }
    public enum RtEffectExternDataType {
        kExternDataType_SkinMask
    }
    public static class RtEffectMaskTexture {
        public int skinMaskTexture;
        public int skinMaskTextureHeight;
        public int skinMaskTextureWidth;
    }
}
