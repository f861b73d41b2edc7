/*
 * Callbacks from a filter list to its host for selection, group clicks, scrolling, clicks and
 * moves between positions. Most are marked @UiThread, and onFilterReselected and onCanceled do
 * nothing unless overridden.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filter;

import android.support.annotation.UiThread;

import com.renvozo.template.bean.Filter;

public interface FilterUpdateListener {
  @UiThread
  void onFilterSelected(int position, Filter filter, int value, boolean isStop);

  @UiThread
  void onGroupClicked(int position, int value);

  void onFilterChanged(Filter filter);

  @UiThread
  void onListScrolled();

  @UiThread
  void onFilterClicked(int position);

  @UiThread
  void onSelectFilter(int fromPosition, int toPosition);

  @UiThread
  default void onFilterReselected(int position, Filter filter, int value, boolean isStop) {}

  default void onCanceled() {}
}
