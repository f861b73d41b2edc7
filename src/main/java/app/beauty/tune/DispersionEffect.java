package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.DispersionGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;

import java.util.List;

/** The dispersion (colour split) tool: strength 0-100 around a centre point of the picture. */
public class DispersionEffect extends BaseEffectController {
    private final DispersionGroup dispersionGroup;
    private int progress;

    public DispersionEffect(Context context, MTGLSurfaceView glSurfaceView, UpShowView upShowView) {
        super(context, new DispersionGroup(context), glSurfaceView, upShowView);
        this.dispersionGroup = (DispersionGroup) tuneGroup;
    }

    /** The picture is ready: draw it again with the current strength. */
    public void onDataReady() {
        glSurfaceView.requestRender();
    }

    /** centerRatio: the centre as fractions of the width and height. */
    public void setDispersion(int progress, float[] centerRatio) {
        this.progress = progress;
        // Progress goes in unscaled (0-100) as the strength, so any non-zero value makes the
        // effect active.
        applyIntensity(progress);
        dispersionGroup.renderDispersion(progress, centerRatio);
        glSurfaceView.requestRender();
    }

    public void recycle() {
        dispersionGroup.release();
    }

    @Override
    protected void populateEffectItems(List<TuneRecord> items) {
        // Recorded as a fraction: a progress of 40 is stored as 0.4.
        items.add(new TuneRecord("DISPERSION", progress / 100f));
    }
}
