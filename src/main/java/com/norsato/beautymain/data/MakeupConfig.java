/*
 * Mutable holder for one sub-makeup: its key, its FilterSelector state, the current, extra and
 * default MakeupParam objects, the linked ArMaterial and two flags. Setters store the given
 * references as they are, so a param object shared with another holder changes in both places.
 */
package com.norsato.beautymain.data;

import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;

public class MakeupConfig {

    /**
     * 妆容的key
     */
    private String key;
    /**
     * 子妆容的状态
     */
    private FilterSelector.FilterConfig state;
    /**
     * 子妆容参数
     */
    private MakeupParam param;
    /**
     * 附加参数
     */
    private MakeupParam extraParam;

    /**
     * 默认参数
     */
    private MakeupParam defaultParam;
    /**
     * 对应的素材
     */
    private ArMaterial material;
    /**
     * 该子妆容可用：打开或关闭
     */
    boolean enabled = false;
    /**
     * 已应用
     */
    private boolean applied = false;


    public void setKey(String key) {
        this.key = key;
    }

    public void setParam(MakeupParam param) {
        this.param = param;
    }

    public String getKey() {
        return key;
    }

    public FilterSelector.FilterConfig getState() {
        return state;
    }

    public MakeupParam getParam() {
        return param;
    }

    public MakeupParam getExtraParam() {
        return extraParam;
    }

    /**
     * enabled has no access modifier, so other classes in this package can change it without
     * setEnabled. Both flags start false on a new instance.
     */
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * applied is tracked apart from enabled, and nothing here keeps the two in step, so a config
     * can report applied while disabled.
     */
    public boolean isApplied() {
        return applied;
    }

    /**
     * Null until setDefaultParam is called. No constructor fills any field, so on a fresh object
     * every getter returns null or false.
     */
    public MakeupParam getDefaultParam() {
        return defaultParam;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExtraParam(MakeupParam extraParam) {
        this.extraParam = extraParam;
    }

    public void setDefaultParam(MakeupParam defaultParam) {
        this.defaultParam = defaultParam;
    }

    public ArMaterial getMaterial() {
        return material;
    }

    public void setState(FilterSelector.FilterConfig state) {
        this.state = state;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }
}
