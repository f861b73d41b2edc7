package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.ToneTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.processor.ClarityProcessor;

/**
 * 清晰: sharpens the picture's structure. prepare() hands the clarity filter the picture's blurred
 * gray and structure histogram; setStrength drives both sharpen and structure.
 */
public class DefinitionController extends BaseEffectController {

    private final ToneTuneGroup toneGroup;

    public DefinitionController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, new ToneTuneGroup(context), glView, upShowView);
        toneGroup = (ToneTuneGroup) tuneGroup;
    }

    public void prepare() {
        // Without a live picture nothing is prepared, and the filter keeps whatever it had before.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        toneGroup.setGrayBlur(ClarityProcessor.getGrayBlurData(bitmap, 3), bitmap.getWidth(), bitmap.getHeight());
        int[] size = new int[2];
        // The call fills size with the histogram's width and height, which are passed on just
        // below.
        byte[] histogram = ClarityProcessor.getHistongramData(bitmap, size, 25);
        toneGroup.setStructHistogram(histogram, size[0], size[1]);
        toneGroup.setImageSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setStrength(float strength) {
        // The one value sets both the active state and the sharpen strength.
        applyStrength(strength);
        toneGroup.setSharpenStrength(strength);
        glSurfaceView.requestRender();
    }
}
