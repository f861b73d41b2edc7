/*
 * Base for the beauty tools: it wires a tune group into the GL surface's renderer and reads the
 * shared edit manager and its current image at construction. showOriginal and showRedrawn switch
 * the tune group's display mode and redraw. exportResult renders the edited result into a new
 * bitmap on the caller's thread, lets the subclass turn its settings into records, and pushes both
 * to the manager through pushBitmapChange. Subclasses implement shouldProcess and may override
 * buildRecords.
 */
package app.beauty.tune;

import android.content.Context;
import android.os.Looper;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.ImageRenderer;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class BeautyController {
	protected BaseTuneGroup tuneGroup;
	protected ImageRenderer renderer;
	protected MTGLSurfaceView glView;
	protected NativeBitmap bitmap;
	protected ImageEditManager nativeController;
	protected Context context;
	protected List<TuneRecord> records = new ArrayList();

	protected boolean enabled = true;

	/**
	 * Called from the constructor before any subclass field initializers run, so an override must
	 * not rely on subclass fields.
	 */
	protected void onTuneGroupAttached(BaseTuneGroup tuneGroup){

	};
	public BeautyController(Context context, BaseTuneGroup tuneGroup, MTGLSurfaceView glView) {
		this.context = context;
		this.tuneGroup = tuneGroup;
		this.glView = glView;
		this.renderer = this.glView.getMTGLRenderer();

		this.onTuneGroupAttached(tuneGroup);
		this.renderer.setFilter(tuneGroup);
		this.nativeController = ImageEditManager.getInstance();
		this.bitmap = this.nativeController.getRealBitmap();
	}

	public abstract boolean shouldProcess();

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void addRenderCallback(MTGLSurfaceView.AnimationCallback callback) {
		this.glView.resetTransform(callback);
	}

	public ImageEditManager getNativeController() {
		return this.nativeController;
	}

	/**
	 * 0 when no image was available at construction.
	 */
	public int getBitmapHeight() {
		return this.bitmap != null ? this.bitmap.getHeight() : 0;
	}

	public int getBitmapWidth() {
		return this.bitmap != null ? this.bitmap.getWidth() : 0;
	}

	public List<TuneRecord> getRecords() {
		return this.records;
	}

	/**
	 * Asks the manager's hasFaces; isAvailable and hasFace use isFaceDetected instead.
	 */
	public boolean isReady() {
		return this.nativeController.hasFaces();
	}

	public boolean isAvailable() {
		return this.nativeController.isFaceDetected();
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void showOriginal() {
		this.tuneGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_ORI);
		this.glView.requestRender();
	}

	public void showRedrawn() {
		this.tuneGroup.setShowMode(BaseTuneGroup.ShowMode.SHOW_REDRAW);
		this.glView.requestRender();
	}

	public void processBitmap(NativeBitmap bitmap) {
		// With a null bitmap, renderer or view, this returns at once without rendering.
		if ((bitmap != null) && (this.renderer != null) && (this.glView != null)) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				throw new IllegalStateException("Do not call this method from the UI thread!");
			}

			// Zero permits, so acquire blocks until a release on the semaphore handed to
			// BitmapRenderTask, which runs at the end of the draw requested next.
			Semaphore semaphore = new Semaphore(0);
			this.renderer.runOnDrawEnd(new BitmapRenderTask(this, bitmap, semaphore));
			this.glView.requestRender();

			try {
				semaphore.acquire();
			} catch (InterruptedException e) {
				Debug.b(e);
				Thread.currentThread().interrupt();
			}
		}

	}

	public void exportResult(boolean isCenter, ImageStackModel model) {
		// processBitmap waits on the render task, so exportResult inherits its rule: calling it on
		// the UI thread throws.
		NativeBitmap nativeBitmap = NativeBitmap.createBitmap();
		this.processBitmap(nativeBitmap);
		this.buildRecords(this.records);
		model.setRecordEntities(this.records);
		this.nativeController.pushBitmapChange(nativeBitmap, isCenter, model);
	}

	public void attachRenderCallback(MTGLSurfaceView.AnimationCallback callback) {
		this.glView.animateToMatrix(this.getNativeController().getProjectionMatrix(), callback);
	}

	protected void buildRecords(List<TuneRecord> records) {
	}

	/** Puts the tool's use (mode and strength) into the analytics params; tools without modes add none. */
	public void fillAnalytics(java.util.Map<String, String> params, int alpha, String suffix) {
	}

	/**
	 * Same manager as getNativeController.
	 */
	public ImageEditManager getEditManager() {
		return this.nativeController;
	}

	public float[] getProjectMatrix() {
		return this.nativeController.getProjectionMatrix();
	}

	public boolean hasFace() {
		return this.nativeController.isFaceDetected();
	}
}
