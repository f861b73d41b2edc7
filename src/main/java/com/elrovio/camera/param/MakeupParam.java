package com.elrovio.camera.param;

import com.renvozo.template.bean.ArMaterial;

/**
 * One makeup or AR effect to hand to the renderer: the material's id, its plist and resource
 * folder, its makeup type and alpha, and the AR core mode it needs.
 */
public class MakeupParam {
    private long id;
    private String plistPath;
    private String resourcePath;
    private int makeupType;
    /**
     * Alpha defaults to 1, the full effect, when setAlpha is never called; other fields default to
     * 0 or null.
     */
    private float alpha = 1f;
    private int arCoreType;
    private int maxFaceCount;
    private String defaultArString;

    /** A param for an AR material: its number as id and its AR core mode. */
    public static MakeupParam parseFromArMaterial(ArMaterial material) {
        MakeupParam param = new MakeupParam();
        // A null material gives a param with id 0 and AR core type 0.
        if (material != null) {
            param.setId(material.getNumber());
            param.setArCoreType(material.getArCoreType());
        }
        return param;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The int overload widens into the same long id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPlistPath() {
        return plistPath;
    }

    public void setPlistPath(String plistPath) {
        this.plistPath = plistPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getMakeupType() {
        return makeupType;
    }

    public void setMakeupType(int makeupType) {
        this.makeupType = makeupType;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getArCoreType() {
        return arCoreType;
    }

    public void setArCoreType(int arCoreType) {
        this.arCoreType = arCoreType;
    }

    /**
     * Any nonzero core type counts as AR core; 0 means none.
     */
    public boolean isArCore() {
        return arCoreType != 0;
    }

    public int getMaxFaceCount() {
        return maxFaceCount;
    }

    public void setMaxFaceCount(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    public String getDefaultArString() {
        return defaultArString;
    }

    public void setDefaultArString(String defaultArString) {
        this.defaultArString = defaultArString;
    }
}
