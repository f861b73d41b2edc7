package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.FaceColorFilter;
import com.norsato.beautymain.tune.SkinToneTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.types.FaceData;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.PictureSettings;

import java.util.List;

/**
 * One of two engines is chosen once, at construction. Only the matching group field is set, and
 * the other stays null.
 */
public class SkinToneController extends BaseEffectController {

	private SkinToneTuneGroup legacyTuneGroup;
	private FaceColorFilter newTuneGroup;

	private boolean useNewEngine;
	private int toneIndex;

	public SkinToneController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
		// useNewEngine must agree with the group created here, because the casts below depend on
		// it.
		super(context, ABTestUtils.isBeautyNewSkinEnabled() ? new FaceColorFilter(context) : new SkinToneTuneGroup(context), glView, upShowView);
		this.useNewEngine = ABTestUtils.isBeautyNewSkinEnabled();
		if (this.useNewEngine) {
			this.newTuneGroup = (FaceColorFilter) this.tuneGroup;
			FaceData faceData = this.nativeController.getFaceData();
			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				this.newTuneGroup.prepareFaceColor(faceData, this.bitmap.getImage());
			}
		} else {
			this.legacyTuneGroup = (SkinToneTuneGroup) this.tuneGroup;
		}

		this.setInitialState(false);
	}

	/**
	 * Strength is stored even when the new engine skips the render. The legacy path applies it
	 * with no busy check.
	 */
	public void setStrength(float strength, boolean forceUpdate) {
		if (this.useNewEngine) {
			// Update the strength value for the superclass
			applyStrength(strength);
			
			// Only apply the new tune group if it's not busy or if force update is requested
			if (!!this.newTuneGroup.isFaceColorReady() || forceUpdate) {
				this.newTuneGroup.applyFaceColor(strength);
				this.glView.requestRender();
			}
		} else {
			// Update the strength value for the superclass
			applyStrength(strength);
			
			// Apply to the legacy tune group
			this.legacyTuneGroup.setProgress(strength);
			this.glView.requestRender();
		}
	}

	/**
	 * Legacy engine only. With the new engine, legacyTuneGroup is null.
	 */
	public void applySkinMask() {
		this.legacyTuneGroup.setMask(MteBaseEffectUtil.createSkinMaskBitmap(this.bitmap, ImageEditManager.getInstance().getFaceData(), PictureSettings.getMaxImageSize()), true);
	}

	/**
	 * Legacy engine only. The tone index is kept for the record built later.
	 */
	public void setTone(int toneValue, float strengthValue) {
		// First update the base class strength value
		applyStrength(strengthValue);
		
		// Store tone index for record building
		this.toneIndex = toneValue;
		
		// Apply to the tune group
		this.legacyTuneGroup.setLookup(this.context, toneValue);
		this.legacyTuneGroup.setProgress(strengthValue);
		this.glView.requestRender();
	}


	@Override
	protected void buildRecords(List<TuneRecord> records) {
		// Always adds exactly one record, even at zero strength. toneIndex stays 0 unless setTone
		// ran.
		TuneRecord record = new TuneRecord("SKIN_TONE", this.strength);
		record.setFeatureId(this.toneIndex);
		records.add(record);
	}

	public void setFilterStrength(float strength, boolean forceUpdate) {
		setStrength(strength, forceUpdate);
	}

    /** The legacy engine needs the skin mask before the first render. */
    public void prepare() {
        if (!useNewEngine) {
            applySkinMask();
        }
    }

    public void start() {
        onDataReady();
    }

    public void stop() {
        onRecycle();
    }
}
