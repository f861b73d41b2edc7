/*
 * Adds face-data access to the scrawl presenter for tools that work per face, reading detection
 * results and multi-face state from the shared edit manager. restoreNativeStep builds an
 * InterPoint from the current image and the render face data; TeethWhitenController needs that
 * point in its drawAdjust.
 */
package app.beauty.tune;

import android.content.Context;
import android.util.SparseArray;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.makeup.widget.MakeupFaceData;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;

public abstract class FaceBaseController extends MixScrawlPresenter {
	public FaceBaseController(Context context, AbsBaseScrawlGroup tuneGroup, MTGLSurfaceView glView, UpShowView upShowView) {
		super(context, tuneGroup, glView, upShowView);
	}

	protected FaceData resetBitmaps() {
		return this.nativeController.getFaceDataForRender();
	}

	public InterPoint restoreNativeStep() {
		InterPoint iPoint = new InterPoint();
		// Null unless there is an image, render face data and at least one detected face, and
		// InterPoint.run succeeds on them.
		return this.bitmap != null && this.resetBitmaps() != null && this.nativeController.getFaceData() != null && this.nativeController.getFaceData().getFaceCount() > 0 && iPoint.run(this.bitmap, this.resetBitmaps()) ? iPoint : null;
	}

	public int restoreGlStep() {
		return this.nativeController.getMultiFaceCount();
	}

	public boolean isFaceTuneActive() {
		// True only when several faces exist and the manager marks the multi-face state dirty.
		return this.isNativeReady() && this.nativeController.isMultiFaceDirty();
	}

	public boolean isNativeReady() {
		return this.nativeController != null && this.nativeController.hasMultipleFaces();
	}

	public void setMode(int mode) {
		// Without a manager, neither the face index nor the adjustment changes.
		if (this.nativeController != null) {
			this.nativeController.setMultiFaceIndex(mode);
			this.beginAdjust(0.0F);
		}
	}

	public SparseArray<MakeupFaceData> getMakeupFaceData(int index, int flag) {
		return this.nativeController != null ? this.nativeController.getMakeupFaceData(index, flag) : null;
	}

	public void setNativeMode(boolean mode) {
		if (this.nativeController != null) {
			this.nativeController.setMultiFaceDirty(mode);
		}
	}

    public void selectFace(int index) {
        // Alias of setMode.
        setMode(index);
    }

    /** Resets the view transform, then runs callback on the GL surface. */
    public void postToSurface(MTGLSurfaceView.AnimationCallback callback) {
        addRenderCallback(callback);
    }
}
