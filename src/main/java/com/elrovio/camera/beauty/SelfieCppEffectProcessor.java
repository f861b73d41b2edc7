/*
 * Post-processes a selfie with native bitmaps through FaceDetector: skin smoothing, skin blend,
 * face shape, filter effects, filter and watermark. UpdateEffectTask runs applyEffect off the UI
 * thread; it renders into effectNativeBitmap and effectBitmap and then stores the new parameters.
 * FaceCache keeps a separately preprocessed full image that getOutputBitmap uses when hasEffect is
 * set. prepareAsync takes bitmapSemaphore and sets mode to 1, and render blocks on that semaphore
 * while mode is 1 before reporting by mode.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.norsato.util.Stopwatch;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.SkinBeautyHelper;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * <b>功能描述：</b>人像美容效果的后处理器. <br> 使用Native代码<br>
 */
public class SelfieCppEffectProcessor extends BaseSelfieEffectProcessor {

	public static final  String TAG10     = "SelfieCppEffectProcessor";
	private static       SelfieCppEffectProcessor instance;

	NativeBitmap     nativeBitmap;
	NativeBitmap     effectNativeBitmap;
	Bitmap effectBitmap;
	/**
	 * A skin-smoothed copy of nativeBitmap, built once on the first changed effect and reused by
	 * later blends until release.
	 */
	private              NativeBitmap     nativeCopy;

	FaceDetector.SkinBeautyResult filterParams;
	FaceCache                     advanceResult;
	/**
	 * Curve map built once by FaceDetector.buildCurveMap and shared with FaceCache.applyEffect.
	 */
	private SparseArray<FaceDetector.ValueMapper> beautyCache;
	boolean hasEffect;
	Bitmap              originalBitmap;
	/**
	 * 原图预处理期间持有，注册监听时等待其释放
	 */
	Semaphore bitmapSemaphore = new Semaphore(1);

	/**
	 * <b>功能描述：</b>获取檩准图片的尺寸的工具方法
	 *
	 * @param full 是否填满预览窗口
	 *
	 * @return int
	 *
	 */
	final int getTargetSize(boolean full) {
		// For example, a 1080-pixel-wide screen gives 1080 * 4 / 3 = 1440 when not full.
		if (full) {
			return DensityUtil.getScreenHeight();
		} else {
			return DensityUtil.getScreenWidth() * 4 / 3;
		}
	}

	@Override
	public Bitmap getResultBitmap() {
		// With an effect and a cache, the unprocessed source copy is returned, not a processed
		// image.
		if (hasEffect && advanceResult != null) {
			return advanceResult.getCachedImage();
		}
		return originalBitmap;
	}

	@Override
	public Bitmap getOutputBitmap() {
		// The cache path renders the full image with the current params. Otherwise the preview
		// effect bitmap is copied, filtered at the filter's own strength and watermarked. An alpha
		// of 80 gives 0.8F. If neither source exists the result is null.
		if (hasEffect && advanceResult != null) {
			return advanceResult.applyEffect(params);
		} else if (effectNativeBitmap != null && nativeBitmap != null) {
			NativeBitmap nativeCopy = effectNativeBitmap.copy();
			if (this.params != null && this.params.getFilter() != null){
				// 绘制全图滤镜.
				FaceDetector.applyFilter(nativeCopy,
						this.faceData,
						this.interPoint,
						this.params,
						nativeBitmap.hashCode(),
						// !务必以滤镜的去透明度后的强度处理人脸.
						this.params.getFilter().getAlpha() / 100.0F);
			}
			if (params != null){
				WatermarkUtil.drawWatermarkOnNative(nativeCopy, params.getWaterEntity());
			}
			Bitmap outputImage = nativeCopy.getImage();
			// The temporary native copy is freed once its Bitmap has been taken;
			// effectNativeBitmap itself is kept.
			nativeCopy.recycle();
			return outputImage;
		}
		return null;
	}

	@Override
	public void release() {
		Debug.h(TAG10, "\u91ca\u653e\u8d44\u6e90");
		if (nativeBitmap != null && !nativeBitmap.isRecycled()) {
			nativeBitmap.recycle();
			nativeBitmap = null;
		}
		if (effectNativeBitmap != null && !effectNativeBitmap.isRecycled()) {
			effectNativeBitmap.recycle();
			effectNativeBitmap = null;
		}
		if (nativeCopy != null && !nativeCopy.isRecycled()) {
			nativeCopy.recycle();
			nativeCopy = null;
		}
		// The cache's bitmaps are freed asynchronously by its ReleaseTask.
		if (advanceResult != null) {
			advanceResult.release();
			advanceResult = null;
		}
	}

	/**
	 * <b>功能描述：</b>自拍美容处理结果. <br>
	 */
	class FaceCache {

		NativeBitmap sourceBitmap;
		NativeBitmap copyBitmap;
		NativeBitmap preprocessedBitmap;
		private FaceData faceData;
		private InterPoint interPoint;
		/**
		 * Volatile so a UI-thread release is seen by savePreprocess at its checkpoints, which then
		 * stops before the next costly step.
		 */
		private volatile boolean released = false;
		private FaceDetector.SkinBeautyResult faceParams;

		/**
		 * 在{@link UiThread}被调用
		 */
		@UiThread
		private void release() {
			this.released = true;
			TaskExecutor.executeFast(new ReleaseTask(this, "SelfieCppReleaseTask"));
		}

		/**
		 * 在{@link WorkerThread}被调用：保存自拍的原图，进行人脸识别、人脸特征点计算、美肤参数计算及预处理
		 */
		@WorkerThread
		final void savePreprocess(NativeBitmap nativeBitmap, ArrayList<Rect> rects) {
			synchronized (this) {
				// A null or zero-sized input returns without setting any field, so applyEffect
				// later returns null.
				if (nativeBitmap == null || nativeBitmap.getHeight() == 0 || nativeBitmap.getWidth() == 0) {
					return;
				}
				// sourceBitmap is the unprocessed copy that getCachedImage returns.
				this.sourceBitmap = nativeBitmap.copy();
				Stopwatch sw = Stopwatch.createStarted();
				// 人脸识别
				this.faceData = FaceDetector.detectFaces(nativeBitmap, rects);
				Debug.h(TAG10, "\u4fdd\u5b58\u539f\u56fe\u4eba\u8138\u8bc6\u522b\uff1a" + sw.lap());
				// 人脸特征点
				this.interPoint = FaceDetector.computeInterPoints(nativeBitmap, faceData);
				// 检测退出
				if (released) {
					return;
				}
				this.faceParams = FaceDetector.beautifySkin(nativeBitmap, faceData, interPoint);
				if (released) {
					return;
				}
				// The copy is taken before skin smoothing, so copyBitmap stays unsmoothed while
				// the passed-in bitmap is smoothed in place. That bitmap is then kept as
				// preprocessedBitmap and freed by ReleaseTask.
				this.copyBitmap = nativeBitmap.copy();
				FaceDetector.applySkinBeauty(nativeBitmap,
						faceData,
						interPoint,
						faceParams.getStrength(),
						faceParams.getParameter(),
						SkinBeautyHelper.getSkinMode(BaseApplication.getApplication()));
				this.preprocessedBitmap = nativeBitmap;
				Debug.h(TAG10, "\u539f\u56fe\u9884\u5904\u7406\u65f6\u957f\uff1a" + sw.lap());
			}
		}

		private Bitmap getCachedImage() {
			return sourceBitmap != null ? sourceBitmap.getImage() : null;
		}

		@WorkerThread
		private Bitmap applyEffect(final EffectParams params) {
			synchronized (this) {
				// All three inputs exist only after savePreprocess has finished; before that, or
				// after an early exit, the result is null.
				if (this.copyBitmap != null && this.preprocessedBitmap != null && this.faceParams != null) {
					NativeBitmap saveBitmap = FaceDetector.blendSkinColor(this.copyBitmap, this.preprocessedBitmap,
							this.faceData,
							this.interPoint, this.faceParams.getParameter(), SkinBeautyHelper.getSkinIntensity(params.beautyLevel));
					FaceDetector.applyFaceShape(saveBitmap, this.faceData, this.interPoint, params.getMakeupAlpha(), beautyCache);
					FaceDetector.applyFilterEffects(saveBitmap, params, faceData, interPoint);
					if (params.getFilter() != null){
						FaceDetector.applyFilter(saveBitmap, this.faceData, this.interPoint, params, copyBitmap.hashCode(), params.getFilter().getAlpha() / 100.0F);
					}
					WatermarkUtil.drawWatermarkOnNative(saveBitmap, params.getWaterEntity());
					Bitmap saveImage = saveBitmap.getImage();
					// The native result is freed after conversion; only the Java Bitmap is
					// returned.
					saveBitmap.recycle();
					return saveImage;
				}
			}
			return null;
		}
	}

	final void applyEffect(@NonNull EffectParams params, ResultCallback callback) {
		// Without a decoded image or skin parameters the callback gets (null, null) and nothing
		// else runs.
		if (this.nativeBitmap == null || this.filterParams == null) {
			if (callback != null) {
				callback.onResult(null, null);
			}
			return;
		}
		Stopwatch sw = Stopwatch.createStarted();

		// this.params still holds the previous parameters here, because UpdateEffectTask assigns
		// the new ones only after this method returns. The costly beauty steps therefore run only
		// when the effect really changed; otherwise the existing effectNativeBitmap is reused.
		if (!params.isSameEffect(this.params)) {
			// 底纹磨皮以及美颜的美容处理
			if (this.nativeCopy == null) {
				this.nativeCopy = this.nativeBitmap.copy();
				FaceDetector.applySkinBeauty(this.nativeCopy, this.faceData, this.interPoint, this.filterParams.getStrength(), this.filterParams.getParameter(),
						SkinBeautyHelper.getSkinMode(BaseApplication.getApplication()));
			}
			NativeBitmap previousEffect = effectNativeBitmap;
			// Index 4 of the makeup alpha array sets the skin blend strength, so that array must
			// have at least five entries.
			effectNativeBitmap = FaceDetector.blendSkinColor(nativeBitmap, nativeCopy, faceData, interPoint, filterParams.getParameter(),
					params.getMakeupAlpha()[4]);
			// The old effect bitmap is freed only if the blend returned a different, live object.
			if (previousEffect != null && previousEffect != effectNativeBitmap && !previousEffect.isRecycled()) {
				previousEffect.recycle();
			}
			Debug.h(TAG10, "\u7f8e\u989c\u7b49\u7ea7\u65f6\u95f4:" + sw.lap());

			if (effectNativeBitmap == null) {
				if (callback != null) {
					callback.onResult(null, null);
				}
				return;
			}

			if (beautyCache == null) {
				beautyCache = FaceDetector.buildCurveMap();
			}
			FaceDetector.applyFaceShape(effectNativeBitmap, faceData, interPoint, params.getMakeupAlpha(), beautyCache);
			Debug.h(TAG10, "\u7f8e\u578b\u5904\u7406\u65f6\u95f4:" + sw.lap());

			FaceDetector.applyFilterEffects(effectNativeBitmap, params, faceData, interPoint);
			Debug.h(TAG10, "\u865a\u5316\u6697\u89d2\u65f6\u95f4:" + sw.lap());
		}

		if (effectNativeBitmap == null) {
			if (callback != null) {
				callback.onResult(null, null);
			}
			return;
		}

		// 滤镜参数
		NativeBitmap nativeCopy = this.effectNativeBitmap.copy();
		// The filter always works on a fresh copy at full strength, so the cached effect bitmap
		// stays unfiltered for the next call.
		FaceDetector.applyFilter(nativeCopy, faceData, interPoint, params, nativeBitmap.hashCode(), 1.0F);
		Debug.h(TAG10, "\u6ee4\u955c\u5904\u7406\u65f6\u95f4:" + sw.lap());
		effectBitmap = nativeCopy.getImage();

		Debug.h(TAG10, "NativeBitmap\u751f\u6210Bitmap\u65f6\u95f4:" + sw.lap());
		if (callback != null) {
			// The first argument is a new Bitmap of the beauty result only when the effect
			// changed; otherwise it is null. The second is always the filtered image.
			callback.onResult(!params.isSameEffect(this.params) ? effectNativeBitmap.getImage() : null, effectBitmap);
		}
		nativeCopy.recycle();
	}

	@Override
	public void prepareAsync(final SelfiePhotoData photoData, final Runnable runnable) {
		if (photoData == null) {
			return;
		}
		// A failed tryAcquire is only logged, and preparation still starts.
		if (!bitmapSemaphore.tryAcquire()) {
			Debug.i("mOriBitmapSemaphore.tryAcquire() \u5931\u8d25");
		}
		this.photoData = photoData;
		// 处理中
		mode = 1;
		TaskExecutor.executeFast(new CppEffectTask(this, "SelfieCppAdvanceProcessTask", photoData, runnable));
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	@Override
	public EffectResult processPhoto(final SelfiePhotoData photoData) {
		return null;
	}

	@Override
	public void apply(EffectParams params, ResultCallback resultCall) {
		// Work is queued, and the callback is invoked from the task thread.
		TaskExecutor.executeFast(new UpdateEffectTask(this, "SelfieCppUpdateEffectTask", params, resultCall));
	}

	@Override
	public void render(EffectListener listener) {
		// While mode is 1, render blocks until the permit taken in prepareAsync is free again; an
		// interrupt is logged and the thread's interrupt flag restored.
		if (mode == 1) {
			try {
				bitmapSemaphore.acquire();
			} catch (InterruptedException e) {
				Debug.c(e);
				Thread.currentThread().interrupt();
			}
		}
		super.render(listener);
		// Mode 0 reports ready, mode 2 the original preview, and mode 3 the preview plus the
		// applied effect. Mode 3 requires effectNativeBitmap to be non-null.
		if (mode == 0) {
			listener.onReady();
		} else if (mode == 2) {
			listener.onPreview(originalBitmap);
		} else if (mode == 3) {
			listener.onPreview(originalBitmap);
			listener.onEffectApplied(effectNativeBitmap.getImage(), effectBitmap, params);
		}
	}
}
