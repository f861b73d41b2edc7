/*
 * Wraps a highlight tune group: the constructor loads its dodge data, populateEffectItems records
 * a single HIGH_LIGHT entry, and adjustHighLight passes one progress value to the base intensity
 * and the group's dodge degree before requesting a redraw.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.HighlightTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

/**
 * 高光控制器
 */
public class HighLightController extends BaseEffectController{

    private HighlightTuneGroup highLightTuner;

    public HighLightController(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView){
        super(context,new HighlightTuneGroup(context),glSurfaceView,upShowView);
        highLightTuner = (HighlightTuneGroup) tuneGroup;
        highLightTuner.loadDodge(appContext);
    }
    @Override
    protected void populateEffectItems(List<TuneRecord> items) {
        // Clearing first leaves exactly one record per call.
        items.clear();
        items.add(new TuneRecord("HIGH_LIGHT",featureId));
    }

    public void adjustHighLight(float progress){
        applyIntensity(progress);
        highLightTuner.setDodgeDegree(progress);
        glSurfaceView.requestRender();
    }


}
