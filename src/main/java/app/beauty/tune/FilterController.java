/*
 * Applies a chosen Filter through the inherited renderer in one of two ways, picked by the
 * filter's group number: group 5025 reloads the real bitmap into the renderer with a type derived
 * from the filter id, while any other group builds makeup parameters from the filter's config
 * directory. Body- and hair-mask toggles set the renderer's blur and blend flags, then either
 * reload the filter or refresh the effect. isActive treats the controller as in use while the base
 * reports active, a filter with a nonzero id is set, or either mask is on.
 */
package app.beauty.tune;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HalationRenderer;
import com.norsato.util.MakeupParamFactory;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.Filter;

import java.util.HashMap;

public class FilterController extends ArRenderer {

    private boolean bodyMaskEnabled;
    private boolean hairMaskEnabled;
    private Filter filter;

    public FilterController(Context context, MTGLSurfaceView glSurfaceView, Rect rect) {
        super(context, glSurfaceView, rect,null);
    }

    private void applyFilter(@NonNull Filter filter){
        // Skips quietly when there is no renderer, when it is mid-render, or when no real bitmap
        // is loaded, so a call at those times has no effect.
        if(renderer!=null&&!renderer.isRendering()&&imageEditManager.getRealBitmap()!=null){
            renderer.loadBitmap(imageEditManager.getRealBitmap().getImage(), FilterUtils.typeForFilterId(filter.getFilterId()));
            glSurfaceView.requestRender();
        }
    }

    private void applyMakeup(@NonNull Filter filter){
        FilterSelector.FilterConfig config = FilterSelector.buildFilterConfig(filter);
        HashMap<Integer, MakeupParam> map = new HashMap<>(4);
        if (config != null) {
            MakeupParam makeupParam = MakeupParamFactory.buildArParamFromDir(config.getDirPath());
            if(makeupParam!=null) {
                // Only key 2 is filled; if no config or no param is found, the map passed on is
                // empty.
                map.put(2, makeupParam);
            }
        }
        // The comparison ignores case, so "yes" also enables the mask, and a null value is simply
        // not equal.
        if("YES".equalsIgnoreCase(filter.getNeedBodyMask())){
            renderer.setMaskBitmap(sourceBitmap);
        }
        if("YES".equalsIgnoreCase(filter.getNeedHairMask())){
            renderer.setSourceBitmap(sourceBitmap);
        }
        renderer.applyMakeup(map, config, 5, null, false, -1f, -1f, null);
        refreshEffect();
    }

    public void setFilter(@NonNull Filter filter){
        this.filter = filter;
        // The filter is stored before dispatch so later mask toggles and intensity changes can
        // read it.
        if(filter.getGroupNumber()==5025) {/*滤镜*/
            applyFilter(filter);
        } else {
            applyMakeup(filter);
        }
    }

    public void setBodyMaskEnabled(boolean bodyMaskEnabled) {
        this.bodyMaskEnabled = bodyMaskEnabled;
        renderer.setBlurEnabled(bodyMaskEnabled);
        if(FilterUtils.isLandscapeFilter(filter))  {
            applyFilter(filter);
        }else {
            refreshEffect();
        }
    }

    public void setHairMaskEnabled(boolean hairMaskEnabled) {
        this.hairMaskEnabled = hairMaskEnabled;
        renderer.setBlendEnabled(hairMaskEnabled);
        if(FilterUtils.isLandscapeFilter(filter)){
            applyFilter(filter);
        }else {
            refreshEffect();
        }
    }

    @Override
    public boolean isActive() {
        return super.isActive()||(filter!=null&&filter.getFilterId()!=0)||bodyMaskEnabled||hairMaskEnabled;
    }

    public void setFilterListener(HalationRenderer.HalationListener listener) {
        HalationRenderer renderer = this.renderer;
        if(renderer!=null)renderer.setListener(listener);
    }

    public void setFilterIntensity(float intensity){
        if(filter!=null)renderer.setFilterStrength(intensity, "".equalsIgnoreCase(filter.getNeedNewMode()));
        refreshEffect();
    }

    public void setFilterAlpha(float alpha) {
        if(renderer!=null&&!renderer.isRendering()){
            renderer.setStrength2(alpha);
            renderer.getViewRect();
            glSurfaceView.requestRender();
        }
    }

    public void setCombinedAlpha(float alpha) {
        // Delegates unchanged to setFilterAlpha, so it shares the same skip conditions.
        setFilterAlpha(alpha);
    }
}
