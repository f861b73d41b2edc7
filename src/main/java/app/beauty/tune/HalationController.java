/*
 * Wraps a halation tune group as the halation effect: the constructor loads its lookup,
 * populateEffectItems records a single HALATION entry, and adjustHalation sends one progress value
 * to the base intensity and to the group's degree, then requests a redraw.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HalationTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

public class HalationController extends BaseEffectController{

    private HalationTuneGroup halationTuner;

    public HalationController(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView){
        super(context,new HalationTuneGroup(context),glSurfaceView,upShowView);
        halationTuner = (HalationTuneGroup) tuneGroup;
        halationTuner.loadLookup(appContext);
    }
    @Override
    protected void populateEffectItems(List<TuneRecord> items) {
        // Cleared first so the list ends with exactly this one record.
        items.clear();
        items.add(new TuneRecord("HALATION",featureId));
    }

    /**光晕*/
    public void adjustHalation(float progress){
        applyIntensity(progress);
        halationTuner.setDegree(progress);
        glSurfaceView.requestRender();
    }
}
