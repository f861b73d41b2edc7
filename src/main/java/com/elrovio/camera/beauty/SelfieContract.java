/*
 * Declares the two package-private interfaces that split the selfie editing screen into a
 * presenter side and a view side over mvp.BaseContract. The presenter interface receives display
 * and progress events such as saving state, preview and result bitmaps, face changes and panel
 * visibility. The view interface exposes photo data, filter, makeup and beauty settings, the save
 * flow and lifecycle hooks.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.norsato.comic.entity.WaterEntity;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;

import mvp.BaseContract;

/**
 * <b>功能描述：</b><br>
 * 自拍模块的MVP抽象接口: <br>
 * 1.View 的接口方法 <br>
 * 2.Control 的接口方法 <br>
 */

public class SelfieContract {

	/**
	 * Has no access modifier, so only classes in this package can implement or call it. It covers
	 * the saving indicator, preview and result images, filter and makeup panels, template
	 * application, progress and save outcome.
	 */
	interface SelfiePresenter extends BaseContract.BasePresenter {
		void showSaving();

		void showResult(Bitmap bitmap, Bitmap bitmap2, int direction);

		void onFaceChanged(int x, boolean faceChanged, int space);

		void onTrackIndexes(int trackId, int[] indexs);

		void showPreview(Bitmap bitmap);

		void hideSaving();

		/**
		 * The two flags and the pre-processed image are passed together, so an implementation
		 * receives both cache decisions in a single call.
		 */
		void prepareCache(boolean needPrepareCache, boolean needClearCache, ProcessedImage preProcess);

		void showFilterPanel();

		void hideFilterPanel();

		void showMakeupPanel();

		void hideMakeupPanel();

		void refreshPanels();

		void applyTemplate(String textTemplateEntityTid, String entityTid);

		void onProgressChanged(float value);

		void onSaved(String savePath);

		void onSaveFailed(boolean showToast);

		void loadFilters(boolean loadDefault);

		void loadMakeups(boolean loadDefault);
	}

	/**
	 * Also package-private. It gives access to the photo data and to filter, makeup and beauty
	 * state, and drives saving, compare mode and lifecycle.
	 */
	interface SelfieView extends BaseContract.BaseView {
		SelfiePhotoData getPhotoData();

		void selectTab(int index);

		void setDelayTime(int time);

		void setRatio(int denominator);

		void applyBeauty(@BeautyConfigHelper.BeautyType int btype, int type);

		void onBeautyProgressChanged(int progress1, int progress2);

		int getSelectedFilterId();

		void selectFilter(int filterId);

		void setFilter(Filter currentFilter);

		void applyMakeup(int makeupId);

		void setWaterEntity(WaterEntity waterEntity);

		void releaseResources();

		void selectMakeup(int makeupId);

		boolean isFilterLoaded();

		List<FilterGroup> getFilterGroups();

		boolean handleBack();

		void onResume();

		void resetEffects();

		void saveImage();

		boolean isSaving();

		void onSaveClick();

		void removeMakeup(int makeupId);

		int getBeautyLevel();

		boolean isFromAlbum();

		void setPreviewSize(int w, int h);

		/**
		 * Takes a Runnable, so a caller can defer work until the view reports it is ready.
		 */
		void runAfterReady(Runnable runnable);

		void setFilterAlpha(int alpha);

		/**
		 * Returns a boolean from creation, so the caller can learn whether setup went ahead.
		 */
		boolean onCreate(Bundle savedInstanceState);

		void onMakeupProgressChanged(int progress1, int progress2);

		void setCompareMode(boolean mode);

		void setOriginalShown(boolean show);

		int getFilterAlpha();

		boolean isProcessing();
	}
}
