package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.template.bean.Filter;

public interface FilterCallback {

  void onFilterSelected(int cardIndex, Filter filter);

  void onFilterChanged(int cardIndex, Filter filter, int value0, boolean fromUser);

  void onFilterApplied(int cardIndex, Filter filter);

  void onFilterRemoved(int cardIndex, Filter filter);

  void onFilterPanelClosed();

  void onFilterReset();
}
