/*
 * Holds one selfie photo for processing after capture. processPhoto starts a food filter task when
 * a special filter is selected, otherwise a fleck-cleaning task if that switch is on and the AR
 * group is not 6, otherwise nothing. The processing flag tells setCallback whether to deliver the
 * screenshot now or leave it to the task's notifyResult. save applies the watermark, writes the
 * photo and a backup copy, and remembers the watermark so isSaved can tell whether the current one
 * was already saved. getInstance always builds a new manager, and takeInstance hands it over once.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.norsato.comic.entity.WaterEntity;
import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.fastcapture.filter.FoodStyleRenderer;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.mtlab.norsato.imageproc.MeituFleckCleaner;
import com.tormero.easycamera.beaytysnap.beautycam.util.BitmapUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.core.config.CameraConfig;

import com.norsato.statistics.FaceUserInfoReporter;

import java.util.ArrayList;

/**
 * 美食自拍贴纸和滤镜管理
 */
public class SelfieEffectManager implements PhotoSaveHandler {
	private static SelfieEffectManager instance;
	private SelfiePhotoData photoData;
	private boolean hasResult = false;
	private BitmapCallback callback;
	private FoodStyleRenderer blendProcessor;
	/**
	 * Written on the main thread and, when a task gets no photo, on the task's own thread; read by
	 * setCallback.
	 */
	volatile boolean processing = false;
	private WaterEntity entity;
	private String backupPath;

	@Override
	public boolean hasEffect() {
		return false;
	}

	@Override
	public boolean isWaterMarkEnabled() {
		return true;
	}

	/**
	 * Each call replaces any earlier instance with a new, empty manager.
	 */
	public static SelfieEffectManager getInstance() {
		if (instance != null) {
			instance = null;
		}
		instance = new SelfieEffectManager();
		return instance;
	}

	/**
	 * Returns the last created manager and clears the static reference, so a second call returns
	 * null until getInstance runs again.
	 */
	public static SelfieEffectManager takeInstance() {
		SelfieEffectManager ret = instance;
		instance = null;
		return ret;
	}

	@Override
	public boolean isSaved() {
		// True only after a successful save whose watermark WaterEntity.isSame still matches the
		// photo's current one.
		return hasResult && WaterEntity.isSame(photoData.getWaterEntity(),entity);
	}

	public SelfiePhotoData getPhotoData() {
		return photoData;
	}

	private boolean hasFilterSelected() {
		return photoData != null && FilterUtils.isSpecialId(photoData.getFilterId());
	}

	@Override
	public void release() {

	}

	final void applyFilter(SelfiePhotoData photoData) {
		if (blendProcessor == null) {
			blendProcessor = new FoodStyleRenderer();
		}

		// Styles the argument's bitmap only when the stored photo has a special filter id and its
		// last click was not AR.
		if (this.photoData != null && FilterUtils.isSpecialId(this.photoData.getFilterId()) && !this.photoData.isLastClickAr()) {
			blendProcessor.styleBitmap(photoData.getScreenShotBitmap(), FilterUtils.typeForFilterId(this.photoData.getFilterId()));
		}
	}

	final void applyFleckCleaning(SelfiePhotoData photoData) {
		if (photoData == null || photoData.getFaceData() == null) {
			return;
		}

		if (!com.renvozo.library.h.b.BitmapTools.isAvailable(photoData.getScreenShotBitmap())) {
			return;
		}

		// A skin mask for the screenshot is built and the segmenter is released before the
		// landmark work.
		MTPhotoSegment mSkinSegment = SegmentDetectUtil.createSkinSegment();
		Bitmap skinBmp = mSkinSegment.Run(photoData.getScreenShotBitmap(), MTPhotoSegment.ResultType.CommonResult, true);
		mSkinSegment.release();

		// 处理前的人脸数据
		FaceData faceData = photoData.getFaceData();
		if (faceData == null) {
			return;
		}

		int faceCnt = faceData.getFaceCount();
		// Each face takes 310 landmarks of two floats each; for example, 2 faces need 1240 floats,
		// and face 1 starts at index 620.
		int resultSize = faceCnt * 310 * 2;
		float[] facesPoints = new float[resultSize];

		InterPoint interPoint = FaceDetector.computeInterPointsFromBitmap(photoData.getScreenShotBitmap(), faceData);
		// If no landmarks are computed, the array stays all zeros and cleaning still runs with it.
		if (interPoint != null) {
			for (int i = 0; i < faceCnt; i++) {
				ArrayList<PointF> alDraw = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);

				// If any face lacks its 310-point landmarks, the method returns without cleaning.
				if (alDraw == null) {
					return;
				}

				for (int j = 0; j < 310; j++) {
					int idx = i * 310 * 2 + j * 2;
					facesPoints[idx] = (alDraw.get(j)).x;
					facesPoints[idx + 1] = (alDraw.get(j)).y;
				}
			}
		}

		// 执行祛斑
		MeituFleckCleaner.a(photoData.getScreenShotBitmap(), skinBmp, faceCnt, facesPoints);
	}

	public void processPhoto(SelfiePhotoData photoData) {
		this.photoData = photoData;
		if (hasFilterSelected()) {
			processing = true;
			TaskExecutor.executeFast(new FoodFilterTask(this, "ProcessFoodFilterTask", photoData));
		}else if(CameraConfig.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) && this.photoData.getArMaterialGroup()!=6){
			processing = true;
			TaskExecutor.executeFast(new BeverageAcneTask(this,"processRemoveBeverageAcne", photoData));
		} else {
			processing = false;
		}
	}

	public void setWaterMark(WaterEntity waterEntity) {
		this.photoData.setWaterEntity(waterEntity);
	}

	/**
	 * If no task is running, the callback receives the current screenshot at once; otherwise the
	 * task delivers it through notifyResult.
	 */
	public void setCallback(BitmapCallback callback) {
		this.callback = callback;
		if (!processing && photoData != null) {
			callback.onBitmapReady(photoData.getScreenShotBitmap());
		}
	}

	void notifyResult(Bitmap bitmap) {
		if (callback != null) {
			callback.onBitmapReady(bitmap);
		}
	}

	/**
	 * 保存文件
	 */
	@Override
	public boolean save() {
		Bitmap resultBitmap = WatermarkUtil.applyWatermark(photoData.getScreenShotBitmap(),photoData.getWaterEntity());

		PhotoSaver saver = new PhotoSaver();
		boolean saveResult = saver.savePhoto(photoData,resultBitmap);

		// A failed backup only skips setting the backup path; the return value depends on the main
		// save alone.
		backupPath = StoragePaths.getBackupImagePath();
		boolean backUpSaveSuccess = BitmapUtils.saveBitmap(resultBitmap, backupPath, false);
		if (backUpSaveSuccess) {
			photoData.setBackUpPath(backupPath);
		}

		if (saveResult) {
			hasResult = true;
			entity = photoData.getWaterEntity();
			FaceUserInfoReporter.reportFromBitmap(resultBitmap);
		}
		return saveResult;
	}

	public interface BitmapCallback {
		void onBitmapReady(Bitmap bitmap);
	}
	
}
