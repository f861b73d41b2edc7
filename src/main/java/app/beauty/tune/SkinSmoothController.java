/*
 * Runs skin smoothing through SmoothBeautyFilter and BeautyProcessor, with scrawl painting in mild
 * or severe mode at pen size 15. applyBitmap runs the processor at full strength, while drawAdjust
 * passes the current scale. buildRecords stores that scale as a SMOOTH record when no record
 * exists yet.
 */
package app.beauty.tune;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.opengl.TouchPoint;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.SmoothBeautyFilter;
import com.norsato.beautymain.widget.MagnifierFrameView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.mypage.effect.TuneType;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.types.NativeBitmap;

import app.config.BeautyPrefs;

import java.util.List;

public class SkinSmoothController extends MixScrawlPresenter {

	private static final int PEN_SIZE = 15;
	private boolean enabled2;
	private boolean mildApplied;
	private boolean severeApplied;

	public SkinSmoothController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
		super(context, new SmoothBeautyFilter(context), glView, upShowView);
		this.enabled2 = true;
		this.mildApplied = false;
		this.severeApplied = false;
		// Starts in mild mode. The pen size goes to the shared PenSettings and to the overlay view
		// so both draw at the same size.
		this.resetScrawlMode();
		PenSettings.setPenSize(PEN_SIZE);
		upShowView.setPenSize(PEN_SIZE);
		// The filter gets face data and image only when the preference is not -1 and an image is
		// loaded.
		if (BeautyPrefs.getDefaultNoValue() != -1 && this.hasBitmap()) {
			((SmoothBeautyFilter) this.tuneGroup).setFaceAndImage(this.nativeController.getFaceData(), this.bitmap.getImage());
		}
	}

private boolean hasBitmap() {
	return this.bitmap.getImage() != null && !this.bitmap.getImage().isRecycled();
}

@Override
public void setMagnifier(MagnifierFrameView view) {
	super.setMagnifier(view);
	if (view != null) {
		// The magnifier is given the same pen size as the canvas.
		view.setPenSize(PEN_SIZE);
	}

}

@Override
public void applyBitmap(NativeBitmap bitmap) {
	if (this.enabled) {
		// Variant 1 when enabled, otherwise 0, always at full strength 1.0.
		BeautyProcessor.skinBeautyInternational(bitmap, ImageEditManager.getInstance().getFaceData(), ImageEditManager.getInstance().getInterPoint(), 1, 1.0F);
	} else {
		BeautyProcessor.skinBeautyInternational(bitmap, ImageEditManager.getInstance().getFaceData(), ImageEditManager.getInstance().getInterPoint(), 0, 1.0F);
	}

}

@Override
public void resetScrawlMode() {
	this.setScrawlMode(AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD);
}

@Override
protected void drawAdjust(NativeBitmap bitmap, float scale) {
	if (this.enabled) {
		BeautyProcessor.skinBeautyInternational(bitmap, ImageEditManager.getInstance().getFaceData(), ImageEditManager.getInstance().getInterPoint(), 1, scale);
	} else {
		BeautyProcessor.skinBeautyInternational(bitmap, ImageEditManager.getInstance().getFaceData(), ImageEditManager.getInstance().getInterPoint(), 0, scale);
	}

}

@Override
protected void handleTouch(TouchPoint touchPoint) {
	// Records which mode was painted with before the base class handles the stroke.
	if (this.getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD) {
		this.mildApplied = true;
	} else if (this.getScrawlMode() == AbsBaseScrawlGroup.ScrawlMode.SCRAWL_SEVERE) {
		this.severeApplied = true;
	}

	super.handleTouch(touchPoint);

}

@Override
protected void buildRecords(@NonNull List<TuneRecord> tuneRecords) {
	// Adds a SMOOTH record only if no record exists yet and the scale is non-zero. For example,
	// scale 0.5 gives SMOOTH 0.5, and scale 0 adds none.
	if (tuneRecords.isEmpty() && this.scale != 0.0F) {
		tuneRecords.add(new TuneRecord("SMOOTH", this.scale));
	}

	TuneType.keepFirstActive(tuneRecords, "SMOOTH");
}

	// The smooth fragment's controls. enabled2 is the auto mode: on until hand mode is chosen.

	public boolean isAutoEnabled() {
		return this.enabled2;
	}

	public boolean isAutoDisabled() {
		return !this.enabled2;
	}

	public void setHandMode(boolean handMode) {
		// setHandMode(true) turns auto mode off, and false turns it back on.
		this.enabled2 = !handMode;
	}

	/** Region mode picks the processing variant (1) that applyBitmap and drawAdjust pass on. */
	public void setRegionMode(boolean regionMode) {
		setEnabled(regionMode);
	}

	public void setIntensity(float intensity) {
		applyScale(intensity);
	}

	/** Face detection state of the picture being edited. */
	public ImageEditManager getDetector() {
		// Returns the shared edit manager, not a separate detector.
		return getEditManager();
	}
}
