/*
 * Callback that LoadMoreRecyclerView calls when an idle scroll ends on the last item.
 */
package com.tormero.easycamera.beaytysnap.beautycam.filtercenter;

public interface LoadMoreListener {
    void onLoadMore();
}
