/*
 * Drives face reshaping. Each setter writes one slider value into one of four landmark arrays of
 * the current face (nose in A, eyes in B, face width and jaw in C, mouth in D). It then passes the
 * whole array to the FaceTuneGroup under the matching effect type and re-applies. With more than
 * one detected face, startTuning builds per-face storage in params, and selectLayer swaps the
 * working values between faces. buildRecords turns the ratios set by the caller into one record
 * with a sub-record per non-zero slider.
 */
package app.beauty.tune;

import android.content.Context;
import android.util.SparseArray;

import com.norsato.beautymain.data.MultiFaceLandmarkData;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.FaceTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.makeup.widget.MakeupFaceData;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.openglEffect.MTTuneEffectParam;

import java.util.List;

public class FaceShapeController extends BaseEffectController {

	public static final float CHIN_SCALE = 0.6f;
	public static final float MANDIBLE_SCALE = 0.8f;

	/**
	 * Stays null until startTuning finds several faces. With a single face, selectLayer does
	 * nothing, applyParams uses the manager's face data and getMakeupFaceData returns null.
	 */
	private MultiFaceLandmarkData params = null;
	private FaceTuneGroup faceTuneGroup = null;

	/**
	 * Working landmark values of the face being edited; selectLayer stores them in params and
	 * replaces them with the next face's values.
	 */
	private MultiFaceLandmarkData.FaceLandmarks values = new MultiFaceLandmarkData.FaceLandmarks();
	private Float[] ratios;

	public FaceShapeController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
		super(context, new FaceTuneGroup(context), glView, upShowView);
		faceTuneGroup = (FaceTuneGroup) tuneGroup;
		this.setInitialState(false);
	}

	private void applyValues() {
      // While the group is receiving input or no face is ready, only the apply and the redraw are
      // skipped; the value already sits in the array and in the group's parameter.
      if (!faceTuneGroup.isInputInProgress() && isReady()) {
      	faceTuneGroup.applyParamValues();
			  glView.requestRender();
		}
	}

	private boolean hasMultipleFaces() {
		return this.getFaceCount2() > 1;
	}

	public void selectLayer(int currentRadio) {
		// No-op without per-face storage or when the face is already current.
		if (params != null && params.getCurrentFace() != currentRadio) {
			// The current edits must be saved under the old face before the index moves, or they
			// would be lost when values is replaced.
			params.setLandmarks(params.getCurrentFace(), values);
			params.setCurrentFace(currentRadio);
			MultiFaceLandmarkData.FaceLandmarks landmarks = params.getCurrentLandmarks();
			// If the new face has no stored landmarks, values keeps the previous face's numbers.
			if (landmarks != null) {
				values = landmarks;
			}
			faceTuneGroup.applyFaceData(params);
			glView.requestRender();
			if (nativeController != null) {
				nativeController.setMultiFaceIndex(currentRadio);
			}
		}
	}

	public void setEyeDistance(float value) {
		this.values.getLandmarksB()[MTTuneEffectParam.EyeDistance] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_EyeLift, this.values.getLandmarksB());
		this.applyValues();
	}

	public void setNativeMode(boolean mode) {
		if (this.nativeController != null) {
			this.nativeController.setMultiFaceDirty(mode);
		}
	}

	public void setEyeHeight(float value) {
		this.values.getLandmarksB()[MTTuneEffectParam.EyeHeight] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_EyeLift, this.values.getLandmarksB());
		this.applyValues();
	}

	public void setEyeSize(float value) {
		this.values.getLandmarksB()[MTTuneEffectParam.EyeSize] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_EyeLift, this.values.getLandmarksB());
		this.applyValues();
	}

	public void setEyeTilt(float value) {
		// Stored negated, so setEyeTilt(10) writes -10; setMouthSize does the same.
		this.values.getLandmarksB()[MTTuneEffectParam.EyeTilt] = -value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_EyeLift, this.values.getLandmarksB());
		this.applyValues();
	}

	public void setFaceWidth(float value) {
		this.values.getLandmarksC()[MTTuneEffectParam.FaceWidth] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_FaceLift, this.values.getLandmarksC());
		this.applyValues();
	}

	public void setMouthHeight(float value) {
		this.values.getLandmarksD()[MTTuneEffectParam.MouthHeight] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_MouthLift, this.values.getLandmarksD());
		this.applyValues();
	}

	public void setMouthSize(float value) {
		this.values.getLandmarksD()[MTTuneEffectParam.MouthSize] = -value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_MouthLift, this.values.getLandmarksD());
		this.applyValues();
	}

	public void setMouthThickness(float value) {
		this.values.getLandmarksD()[MTTuneEffectParam.MouthThick] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_MouthLift, this.values.getLandmarksD());
		this.applyValues();
	}

	public void setNoseBridgeWidth(float value) {
		this.values.getLandmarksA()[MTTuneEffectParam.NoseBridgeWidth] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_NoseLift, this.values.getLandmarksA());
		this.applyValues();
	}

	public void setNoseHeadSize(float value) {
		this.values.getLandmarksA()[MTTuneEffectParam.NoseHeadSize] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_NoseLift, this.values.getLandmarksA());
		this.applyValues();
	}

	public void setNoseSize(float value) {
		this.values.getLandmarksA()[MTTuneEffectParam.NoseSize] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_NoseLift, this.values.getLandmarksA());
		this.applyValues();
	}

	public void setNoseUpDown(float value) {
		this.values.getLandmarksA()[MTTuneEffectParam.NoseUpDown] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_NoseLift, this.values.getLandmarksA());
		this.applyValues();
	}

	public void setNoseWingWidth(float value) {
		this.values.getLandmarksA()[MTTuneEffectParam.NoseWingWidth] = value;
		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_NoseLift, this.values.getLandmarksA());
		this.applyValues();
	}

	public int getFaceCount2() {
		// 0 when the manager has no face data.
		return this.nativeController.getFaceData() == null ? 0 : this.nativeController.getFaceData().getFaceCount();
	}

	public float[] getMandibleChinValues() {
		return this.values.getLandmarksC();
	}

	public float[] getMouthValues() {
		return this.values.getLandmarksD();
	}

	public float[] getNoseValues() {
		return this.values.getLandmarksA();
	}

	public void startTuning() {
		if (this.hasMultipleFaces()) {
			params = new MultiFaceLandmarkData();
			// Each call replaces params, dropping any per-face edits made since the last call.
			params.init(nativeController.getMultiFaceData());
		}
	}

	public boolean isMultiFaceDirty() {
		return this.nativeController != null && this.nativeController.isMultiFaceDirty();
	}

	public void applyParams() {
		if (hasMultipleFaces() && params != null) {
			faceTuneGroup.setFaceData(params.getCurrentFaceData());
		} else {
			faceTuneGroup.setFaceData(nativeController.getFaceData());
		}
		glView.requestRender();
	}

	@Override
	public boolean shouldProcess() {
		// Active when the working values or any stored face have landmarks and a face is ready;
		// the result is written to the inherited active flag before super decides.
		this.active = this.values.hasLandmarks();
		if (!this.active) {
			this.active = this.params != null && this.params.hasAnyLandmarks();
		}

		this.active = this.active && this.isReady();
		return super.shouldProcess();
	}

	public float[] getEyeValues() {
		return this.values.getLandmarksB();
	}

	public SparseArray<MakeupFaceData> getMakeupFaceData(int index, int flag) {
		return this.params == null ? null : this.params.mapFacesToView(index, flag);
	}

	public void setJawShape(float mandible, float chin) {
		// Mandible is scaled by 0.8 and chin by 0.6, the values of MANDIBLE_SCALE and CHIN_SCALE,
		// so setJawShape(50, 50) stores 40 and 30.
		this.values.getLandmarksC()[MTTuneEffectParam.FaceMandible] = mandible * 0.8F;
		this.values.getLandmarksC()[MTTuneEffectParam.FaceChin] = chin * 0.6F;

		this.faceTuneGroup.setParameter(MTTuneEffectParam.Type.MT_FaceLift, this.values.getLandmarksC());
		this.applyValues();
	}

	public void setRatios(Float[] ratios) {
		this.ratios = ratios;
	}

	@Override
	protected void buildRecords(List<TuneRecord> records) {
		// With fewer than 14 ratios, or none set, nothing is added.
		if (ratios != null && ratios.length >= 14) {
			TuneRecord record = new TuneRecord("REMOLD");

			for (int i = 0; i < 14; ++i) {
				// Zero sliders are skipped, and each other one is stored as a fraction under its
				// index: ratios[3] = 50 becomes sub-record 3 with 0.5. If all 14 are zero, the
				// record is still added with no sub-records.
				if (ratios[i] != 0.0F) {
					record.addSubRecord(new TuneRecord(null, i, ratios[i] / 100.0F));
				}
			}

			records.add(record);
		}
	}

    public void load() {
        onDataReady();
    }

    public void release() {
        onRecycle();
    }

    /** Resets the view transform, then runs callback to pick among the detected faces. */
    public void detect(MTGLSurfaceView.AnimationCallback callback) {
        addRenderCallback(callback);
    }
}
