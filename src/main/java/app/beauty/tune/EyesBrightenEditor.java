package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.TeethTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.types.NativeBitmap;

import java.util.Map;

/**
 * 亮眼: the eyes are brightened automatically from the face points (slider strength), or by hand
 * with the pen where there is no face. The pen result is mixed over the picture like the other
 * brush tools.
 */
public class EyesBrightenEditor extends FaceBaseController {

    private final UpShowView penView;
    private MTGLSurfaceView.AnimationCallback renderCallback;

    public EyesBrightenEditor(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, new TeethTuneGroup(context), glView, upShowView);
        this.penView = upShowView;
        resetScrawlMode();
    }

    /** Told when the editor's first drawing is on screen. */
    public void setRenderCallback(MTGLSurfaceView.AnimationCallback callback) {
        this.renderCallback = callback;
        // A null callback is stored but not registered.
        if (callback != null) {
            addRenderCallback(callback);
        }
    }

    public boolean isInitialized() {
        // False while there is no tune group.
        return tuneGroup != null && tuneGroup.isInitialized();
    }

    public boolean hasFace() {
        // Needs face data with at least one face; otherwise only the pen can be used.
        return nativeController.getFaceData() != null && nativeController.getFaceData().getFaceCount() > 0;
    }

    /** Only the pen was used (or nothing). */
    public boolean isManualMode() {
        return getStackMode() == 2;
    }

    /** The automatic brightening has been applied at a strength. */
    public boolean hasAutoResult() {
        return isAdjusted();
    }

    public void fillStatistics(Map<String, String> params, int progress, String name) {
        fillAnalytics(params, progress, name);
    }

    public void setPenSize(float size, boolean showPreview) {
        // Stored as an int, so 12.7 becomes 12; the pen view and magnifier get the float.
        PenSettings.setPenSize((int) size);
        if (showPreview) {
            penView.setPenSizeAndShow(size);
        } else {
            penView.setPenSize(size);
        }
        // The magnifier may be absent.
        if (magnifier != null) {
            magnifier.setPenSize(size);
        }
    }

    public void endPenSizePreview() {
        penView.clearState();
    }

    @Override
    protected void applyBitmap(NativeBitmap bitmap) {
        // Full strength (1.0) with the manager's current interpolation points.
        EyeBrightProcessor.autoBrightEyeOstu(bitmap, nativeController.getFaceData(), nativeController.getInterPoint(), 1.0f);
    }

    @Override
    protected void drawAdjust(NativeBitmap bitmap, float scale) {
        InterPoint point = restoreNativeStep();
        // With no restored step or no bitmap, the bitmap is left unchanged.
        if (bitmap == null || point == null) {
            return;
        }
        // Unlike applyBitmap, this draws with the restored step's points and the given scale.
        EyeBrightProcessor.autoBrightEyeOstu(bitmap, nativeController.getFaceData(), point, scale);
    }
}
