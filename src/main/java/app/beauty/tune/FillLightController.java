/*
 * Wraps a halation tune group as a fill-light effect: the constructor loads its lookup,
 * populateEffectItems records a single FILL_LIGHT entry, and adjustFillLight passes one progress
 * value both to the base intensity and to the group's alpha before requesting a redraw.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HalationTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

public class FillLightController extends BaseEffectController{

    private HalationTuneGroup fillLightTuner;

    public FillLightController(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView){
        super(context,new HalationTuneGroup(context),glSurfaceView,upShowView);
        fillLightTuner = (HalationTuneGroup) tuneGroup;
        fillLightTuner.loadLookup(appContext);
    }

    @Override
    protected void populateEffectItems(List<TuneRecord> items) {
        // Cleared first so repeated calls leave exactly one record in the list.
        items.clear();
        items.add(new TuneRecord("FILL_LIGHT",featureId));
    }

    public void adjustFillLight(float progress){
        applyIntensity(progress);
        fillLightTuner.setAlpha(progress);
        glSurfaceView.requestRender();
    }
}
