/*
 * Saves a selfie's original and processed bitmaps and records them on the SelfiePhotoData. It also
 * remembers the effect parameters of the last successful save, so callers can ask whether the
 * current parameters would produce the same image again. The original is written to the
 * original-image path at most once per instance. Every other save writes it to a backup path.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.norsato.comic.entity.WaterEntity;
import com.norsato.mypage.effect.RecordEnvelope;
import com.norsato.statistics.FaceUserInfoReporter;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.ImageSaver;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.tormero.easycamera.beaytysnap.beautycam.util.BitmapUtils;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

public class ParamsSaver {

	/**
	 * Set from the result of the original-image save, so a failed save is retried on the next
	 * call, while a successful one sends every later original to the backup path.
	 */
	private boolean                        hasSavedOriginal;
	/**
	 * Holds the clone taken in setParams or after a successful save; null until one of those runs.
	 */
	private BaseSelfieEffectProcessor.EffectParams lastParams;

	public void setParams(BaseSelfieEffectProcessor.EffectParams params) {
		// A null argument leaves the previous snapshot in place.
		if (params != null) {
			this.lastParams = params.clone();
		}
	}

	/**
	 * False when either side is null. Otherwise effect, filter, makeup and watermark must all
	 * match.
	 */
	public boolean isSameParams(BaseSelfieEffectProcessor.EffectParams params) {
		return params != null &&
				lastParams != null &&
				lastParams.isSameEffect(params) &&
				lastParams.isSameFilter(params) &&
				lastParams.isSameMakeup(params) &&
				WaterEntity.isSame(lastParams.getWaterEntity(),params.getWaterEntity()) ;
	}

	/**
	 * <b>功能描述：</b>保存相应的照片、效果参数. <br>
	 *
	 * @param oriBitmap    用于保存原图
	 * @param processImage 用于保存效果图
	 * @param photoData    用于标记保存结果，
	 */
	public boolean saveResult(Bitmap oriBitmap,
							  Bitmap processImage,
							  @NonNull SelfiePhotoData photoData,
							  BaseSelfieEffectProcessor.EffectParams params) {
		// 保存原图
		if (!photoData.ismNeedSaveOriginal() || photoData.ismFromAlbum() || hasSavedOriginal) {
			// Reached when the original need not be kept, comes from the album, or has already
			// been saved. Only a backup copy is written then.
			String backUpPath = StoragePaths.getBackupImagePath();
			BitmapUtils.saveBitmap(oriBitmap, backUpPath, false);
			photoData.setBackUpPath(backUpPath);
		} else {
			// First save of a camera original that must be kept: it goes to the original path with
			// a media scan.
			photoData.setmSaveOriginalPath(StoragePaths.getOrgImagePath());
			hasSavedOriginal =
					ImageSaver.saveBitmapAndScan(oriBitmap, 0, photoData.getmSaveOriginalPath());
			// The backup path points at the saved original, so no second copy is written.
			photoData.setBackUpPath(photoData.getmSaveOriginalPath());
		}
		//保存最终图片
		photoData.setmSavePath(StoragePaths.getSaveImagePath());
		// The processed image is saved as JPEG together with the parameters as a record JSON. The
		// callback receives the saved path and reports statistics only for photos not taken from
		// the album.
		boolean success = ImageSaver.saveBitmapWithFormat(processImage,
				0,
				photoData.getmSavePath(), Bitmap.CompressFormat.JPEG,
				true,
				path -> {
					if (!photoData.ismFromAlbum()) {
						// Event 301 needs both a filter object and a non-zero filter id; anything
						// else reports 303.
						if (photoData.getFilter() != null && photoData.getFilterId() != 0) {
							StatisticsManager.getInstance().addEvent("301");
						} else {
							StatisticsManager.getInstance().addEvent("303");
						}
						StatisticsManager.getInstance().addEventWithSource("997", path);
					}
				}, RecordEnvelope.toBeautyRecordJson(params));
		// 上报效果图信息
		if (success) {
			// Only a successful save reports the face info and updates lastParams. After a
			// failure, isSameParams keeps comparing against the last good save.
			FaceUserInfoReporter.reportFromBitmap(processImage);
			// 此时参数是OK的
			if (params != null) {
				this.lastParams = params.clone();
			}
		}
		return success;
	}
}
