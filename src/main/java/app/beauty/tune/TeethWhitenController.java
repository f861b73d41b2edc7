/*
 * Whitens teeth through TeethBeautyProcessor: applyBitmap runs whiteProc, and drawAdjust runs a
 * pass scaled by the current scale that needs face points. Painting uses pen size 8, set on the
 * shared PenSettings, on the overlay view and on any magnifier.
 */
package app.beauty.tune;

import android.content.Context;
import android.util.Log;

import com.norsato.beautymain.nativecontroller.ImageStack;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.TeethTuneGroup;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.processor.TeethBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.util.List;

public class TeethWhitenController extends FaceBaseController {

	private static final int PEN_SIZE = 8;
	/** The editor's stack as it was when the tool opened. */
	private final ImageStack savedStack;

	public TeethWhitenController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
		super(context, new TeethTuneGroup(context), glView, upShowView);
		this.resetScrawlMode();
		PenSettings.setPenSize(PEN_SIZE);
		upShowView.setPenSize(PEN_SIZE);
		this.savedStack = nativeController.getImageStack();
	}

	public ImageStack getSavedStack() {
		return savedStack;
	}

	@Override
	public void setMagnifier(MagnifierFrameView view) {
		super.setMagnifier(view);
		if (view != null) {
			view.setPenSize(PEN_SIZE);
		}
	}

	@Override
	public void applyBitmap(NativeBitmap bitmap) {
		TeethBeautyProcessor.whiteProc(bitmap);
	}

	@Override
	protected void drawAdjust(NativeBitmap bitmap, float scale) {
		// Null when there is no image or no face, or the points cannot be computed. The pass is
		// then logged and skipped, leaving the bitmap as it is.
		InterPoint point = this.restoreNativeStep();
		if ((bitmap == null) || (point == null)) {
			Log.i("TeethWhitenController"," autoTeethBeautyOptim fail ");
			return;
		}
		TeethBeautyProcessor.autoTeethBeautyOptim(bitmap, point, this.resetBitmaps(), scale, true);
	}

	@Override
	protected void buildRecords(List<TuneRecord> records) {
		// Only an empty list with a non-zero scale gets a TEETH_WHITEN record; for example, scale
		// 0.3 adds one with 0.3.
		if (records.isEmpty() && this.scale != 0.0F) {
			records.add(new TuneRecord("TEETH_WHITEN", this.scale));
		}

		TuneType.keepFirstActive(records, "TEETH_WHITEN");
	}

    public void setLevel(float level) {
        applyScale(level);
    }

    /**
     * Sets the enabled flag inherited from BeautyController.
     */
    public void setEffectEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public FaceData getFaceData() {
        return nativeController.getFaceData();
    }
}
