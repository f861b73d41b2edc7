/*
 * Static helpers that read a LinearLayoutManager's visible range, choose a target position from it
 * and pass that to the RecyclerView's scroll methods. One nudges a target at a partly or barely
 * visible edge fully into view. Two pull a target toward the middle by overshooting it by half the
 * visible range. One jumps near a position and later smooth-scrolls back to the top.
 */
package com.norsato.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerScrollHelper {

    public static void scrollToPositionSmart(LinearLayoutManager linearLayoutManager,
            RecyclerView recyclerView, int position) {
        int firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        // The cases are tested in this order, so an item that is both first visible and first
        // completely visible takes this branch. Scrolling to the item one past the edge target
        // brings the target fully on screen.
        if(firstVisibleItem == position){ //第一个显示的item就是要跳转的item
            if(position > 0){ //跳转到上一个item
                recyclerView.smoothScrollToPosition(position - 1);
            }else{ //直接跳到第一条
                recyclerView.smoothScrollToPosition(0);
            }
        }else if(lastVisibleItem == position){ //最后一个显示的item就是要跳转的item
            recyclerView.smoothScrollToPosition(position + 1); //跳转到下一个item
        }else if(firstCompletelyVisibleItem == position){//第一个完全显示的item就是要跳转的item
            if(position > 0) {
                // Here the target already sits fully at the top edge, and the work is handed to
                // SmoothScrollRunnable. Even a 0 ms delay waits until the current message
                // finishes.
                recyclerView.postDelayed(new SmoothScrollRunnable(recyclerView, position), 0);
            }else{ //直接跳到第一条
                recyclerView.smoothScrollToPosition(0);
            }
        }else if(lastCompletelyVisibleItem == position){ //最后一个完全显示的可以就是要跳转的item
            recyclerView.smoothScrollToPosition(position + 1); //略微往下移动，跳转到下一个item
        }else{
            recyclerView.smoothScrollToPosition(position); //直接跳转到目标item
        }
    }

    public static void scrollToPositionCentered(LinearLayoutManager linearLayoutManager,
            RecyclerView recyclerView, int position, int itemCount) {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Example: first 10 and last 16 give centerPos (10+16+1)/2 = 13 and itemRange 6. Position
        // 11 becomes 8, position 20 becomes 23, and position 13 stays 13. The result is clamped to
        // 0 and itemCount - 1.
        int centerPos = (firstVisibleItem + lastVisibleItem + 1) / 2;
        int itemRange = lastVisibleItem - firstVisibleItem;
        int newPos = position;
        if (position < centerPos) {
            newPos = position - itemRange / 2;
            if (newPos <= 0) {
                newPos = 0;
            }
        }
        if (position > centerPos) {
            newPos = position + itemRange / 2;
            if (newPos >= itemCount - 1) {
                newPos = itemCount - 1;
            }
        }
        recyclerView.scrollToPosition(newPos);
    }

    public static void smoothScrollToPositionCentered(LinearLayoutManager linearLayoutManager,
            RecyclerView recyclerView, int position, int itemCount) {
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Uses the same overshoot calculation as scrollToPositionCentered but scrolls with
        // animation.
        int centerPos = (firstVisibleItem + lastVisibleItem + 1) / 2;
        int itemRange = lastVisibleItem - firstVisibleItem;
        int newPos = position;
        if (position < centerPos) {
            newPos = position - itemRange / 2;
            if (newPos <= 0) {
                newPos = 0;
            }
        }
        if (position > centerPos) {
            newPos = position + itemRange / 2;
            if (newPos >= itemCount - 1) {
                newPos = itemCount - 1;
            }
        }
        recyclerView.smoothScrollToPosition(newPos);
    }

    public static void scrollToPositionWithDelay(LinearLayoutManager linearLayoutManager,
            RecyclerView recyclerView, int position, int delayTime) {
        // Jumps without animation so that position - 1 sits at the top edge. After delayTime ms,
        // ScrollToTopRunnable smooth-scrolls back to position 0.
        linearLayoutManager.scrollToPositionWithOffset(position - 1, 0);
        recyclerView.postDelayed(new ScrollToTopRunnable(recyclerView), delayTime);
    }

}
