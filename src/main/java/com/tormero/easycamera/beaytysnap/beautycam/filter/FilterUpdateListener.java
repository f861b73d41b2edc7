package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.support.annotation.UiThread;

import com.renvozo.template.bean.Filter;

public interface FilterUpdateListener {
  @UiThread
  void onFilterUpdated(int position, Filter filter, int value, boolean isStop);

  @UiThread
  void onProgressChanged(int position, int value);

  void onFilterDownloaded(Filter filter);

  @UiThread
  void onUpdateFinished();

  @UiThread
  void onItemRemoved(int position);

  @UiThread
  void onItemMoved(int fromPosition, int toPosition);
}
