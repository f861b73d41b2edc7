package com.tormero.easycamera.beaytysnap.beautycam.filter;

import com.renvozo.template.bean.Filter;

public interface FilterCallback {

  default void onFilterSelected(int cardIndex, Filter filter) {}

  default void onFilterChanged(int cardIndex, Filter filter, int value0, boolean fromUser) {}

  default void onFilterApplied(int cardIndex, Filter filter) {}

  default void onFilterRemoved(int cardIndex, Filter filter) {}

  default void onFilterPanelClosed() {}

  default void onFilterReset() {}

  /** The selection moved to another filter after a collected filter was removed. */
  default void onFilterSelected(int position, Filter filter, int type, boolean animate) {}

  default void onCollect(int position, Filter filter) {}

  /** A filter's collection flag changed; position is its row. */
  default void onCollectChanged(int position, Filter filter) {}

  /** A filter was taken out of the collection. */
  default void onCancelCollect(int position, Filter filter) {}

  /** A collected filter was inserted into the collection rows at this position. */
  default void onFilterInserted(int position, Filter filter) {}

  default void onCollectStart() {}

  default void onCollectEnd() {}

  default void onCollectionNotEmpty() {}

  default void onCollectionEmpty() {}
}
