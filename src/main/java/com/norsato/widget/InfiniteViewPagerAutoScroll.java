/*
 * Moves an InfiniteViewPager forward one page with animation and then schedules the pager's own
 * autoPlayRunnable again two seconds later. Playback therefore repeats until the pager sets
 * isDestroyed.
 */
package com.norsato.widget;

class InfiniteViewPagerAutoScroll implements Runnable{
    final InfiniteViewPager pager;
    InfiniteViewPagerAutoScroll(InfiniteViewPager pager){
        this.pager=pager;
    }
    @Override
    public void run() {
        if (pager.isDestroyed){
            return;
        }
        if (pager.autoPlayHandler!=null&&pager.getAdapter()!=null){
            if(pager.getAdapter().getCount() <= 2){
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }else{
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            // Clearing posts of autoPlayRunnable that are still queued keeps repeated runs from
            // stacking several pending steps.
            pager.autoPlayHandler.removeCallbacks(pager.autoPlayRunnable);
            pager.autoPlayHandler.postDelayed(pager.autoPlayRunnable,2000);
        }
    }
}
