/*
 * Controls a filter tune group's strength with an integer level. The group gets the face data and
 * image at construction only if the image exists and is not recycled.
 */
package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.FilterTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.renvozo.core.types.FaceData;

public class FilterIntensityController extends BaseEffectController {

	private FilterTuneGroup filterTuneGroup;

	private int level;

	public FilterIntensityController(Context context, MTGLSurfaceView glView, UpShowView upShowView) {
		super(context, new FilterTuneGroup(context), glView, upShowView);
		this.filterTuneGroup = (FilterTuneGroup) this.tuneGroup;
		FaceData faceData = this.nativeController.getFaceData();
		if (this.hasBitmap()) {
			this.filterTuneGroup.updateInput(faceData, this.bitmap.getImage());
		}
	}

	private boolean hasBitmap() {
		return this.bitmap != null && !this.bitmap.isRecycled();
	}

	public void setLevel(int value, boolean force) {
		// Ignored while the group is taking input unless force is set. An unchanged level,
		// including 0 at start, neither re-applies nor redraws.
		if (!this.filterTuneGroup.isInputInProgress() || force) {
			if (value != this.level) {
				this.level = value;
				this.filterTuneGroup.applyEffect(value);
				this.glView.requestRender();
			}
		}
	}

	@Override
	public boolean shouldProcess() {
		// There is nothing to process at level 0.
		this.active = this.level != 0;
		return super.shouldProcess();
	}
}
