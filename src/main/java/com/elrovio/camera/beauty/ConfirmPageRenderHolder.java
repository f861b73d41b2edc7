/*
 * Creates one each of a filter render, a color render, a blur-along render and an AR makeup
 * engine, hands them out through getters, and resets them in release(). The holder owns these
 * objects for its whole life: release() clears and reconfigures them in place rather than
 * replacing them.
 */
package com.elrovio.camera.beauty;

import com.norsato.mypage.effect.ArMakeupEngine;
import com.renvozo.render.ColorRender;
import com.renvozo.render.FilterRender;
import com.renvozo.render.MTBlurAlongRender;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;

public class ConfirmPageRenderHolder {

    private FilterRender effectRender;
    private ColorRender filterRender;
    private MTBlurAlongRender blurRender;
    private ArMakeupEngine pageHelper;

    public ConfirmPageRenderHolder() {
        effectRender = new FilterRender();
        filterRender = new ColorRender();
        blurRender = new MTBlurAlongRender();
        pageHelper = new ArMakeupEngine();
        TraceLog.log("确认页创建AR");
    }

    public ArMakeupEngine getPageHelper() {
        return pageHelper;
    }

    public MTBlurAlongRender getBlurRender() {
        return blurRender;
    }

    public ColorRender getFilterRender() {
        return filterRender;
    }

    public FilterRender getEffectRender() {
        return effectRender;
    }

    public void release() {
        filterRender.clear();
        blurRender.clear();
        blurRender.setBlurAlongType(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
        // The makeup engine is re-initialized in place, so getPageHelper() returns the same object
        // before and after release().
        pageHelper.init();
    }
}
