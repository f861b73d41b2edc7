/*
 * View model for a DIY AR material screen that keeps four lazily created LiveData holders:
 * selected group, group count, material list and loading flag. readArguments seeds the selected
 * group from the fragment arguments and then starts ArDiyMaterialLoadTask on the fast
 * TaskExecutor, handing it this view model. getItemSize computes grid spacing for a five-column
 * row from the screen width.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.norsato.util.TaskExecutor;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.filter.SpacingItemDecoration;
import com.tormero.easycamera.beaytysnap.beautycam.base.BaseVm;

import java.util.List;

public class ArDiyMaterialViewModel extends BaseVm {

  private MutableLiveData<Integer> groupSelectLive;
  private MutableLiveData<Integer> groupCountLive;

  private MutableLiveData<List<ArDiyMaterial>> materialsLive;
  private MutableLiveData<Boolean> loadingLive;

  public ArDiyMaterialViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * A null bundle does nothing: no selection is set and no load starts. Missing keys default to 0,
   * so group 0 is both selected and loaded. setValue must run on the main thread.
   */
  public void readArguments(Bundle bundle) {
    if (bundle == null) return;

    int initSelect = bundle.getInt("ar_material_group_select_num", 0);
    getGroupSelectLive().setValue(initSelect);

    int groupNum = bundle.getInt("ar_material_group_num", 0);
    loadDiyData(groupNum);
  }

  /**
   * Each getter creates its LiveData on first call, so the load task and observers end up sharing
   * the same instance whichever of them asks first.
   */
  public MutableLiveData<Integer> getGroupSelectLive() {
    if (groupSelectLive == null) groupSelectLive = new MutableLiveData<>();
    return groupSelectLive;
  }

  public MutableLiveData<Integer> getGroupCountLive() {
    if (groupCountLive == null) groupCountLive = new MutableLiveData<>();
    return groupCountLive;
  }

  public MutableLiveData<List<ArDiyMaterial>> getMaterialsLive() {
    if (materialsLive == null) materialsLive = new MutableLiveData<>();
    return materialsLive;
  }

  public MutableLiveData<Boolean> getLoadingLive() {
    if (loadingLive == null) loadingLive = new MutableLiveData<>();
    return loadingLive;
  }

  /**
   * Spacing fits five items into the screen width with six equal gaps. For example, a 1080 px
   * screen with 180 px items gives (1080 - 900) / 6 = 30 px, truncated by the int cast. The other
   * gap is a fixed 10 dp converted to pixels.
   */
  public SpacingItemDecoration getItemSize(){
    int horizontalDivide = ScreenDensityHelper.dip2px(10.0F);
    float itemWidth = BaseApplication.getApplication().getResources().getDimension(R.dimen.ar_material_item_size);
    int verticalDivide = (int)((ScreenDensityHelper.getScreenWidth() - itemWidth * 5 )/6);
    return new SpacingItemDecoration(horizontalDivide,verticalDivide);
  }


  /**
   * The task runs on the fast executor rather than the calling thread, and the string is only the
   * task's label.
   */
  private void loadDiyData(int groupNum) {
    ArDiyMaterialLoadTask loadTask = new ArDiyMaterialLoadTask(this, "LoadArDiyDataTask", groupNum);
    TaskExecutor.executeFast(loadTask);
  }

}
