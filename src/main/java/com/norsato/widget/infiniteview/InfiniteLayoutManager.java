/*
 * Lays out adapter items side by side in an endless horizontal loop, where positions wrap around
 * the item count, so the first item follows the last. It keeps its own left-to-right list of
 * LayoutItems, each holding a shown view's position and bounds. onLayoutChildren and
 * scrollHorizontallyBy both go through fillItems. fillItems shifts those bounds, recycles items
 * that have left the screen, and adds items at either edge until the width is covered. The list is
 * cleared only after onItemsChanged, so a plain relayout keeps the current scroll offset.
 */
package com.norsato.widget.infiniteview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class InfiniteLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private List<LayoutItem> items = new LinkedList<>();
    private boolean needsReset = true;

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return getItemCount() > 1;
    }

    /**
     * The vector always points right whatever the target, so smooth scrolls always travel
     * rightwards around the loop.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(1,0);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        // Marks the list stale, so the next layout rebuilds it from position 0 at the left edge.
        needsReset = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if(getItemCount()==0){
            detachAndScrapAttachedViews(recycler);
            return;
        }

        detachAndScrapAttachedViews(recycler);

        if(needsReset){
            items.clear();
            needsReset=false;
        }

        // A delta of 0 with clear set re-lays out the surviving items at their stored bounds and
        // fills any gaps.
        fillItems(recycler,0,true);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Content moves opposite to dx, so bounds shift by -dx. Returning dx tells RecyclerView
        // the whole distance was consumed, so scrolling never reaches an end.
        fillItems(recycler,-dx,false);

        return dx;
    }

    @Override
    public void scrollToPosition(int position) {

    }

    /**
     * scrollDelta is the pixel shift for the existing items, and clear asks for them to be laid
     * out again. Both edges start at 0, so with an empty list filling starts at the left edge with
     * position 0.
     */
    private void fillItems(RecyclerView.Recycler recycler, int scrollDelta, boolean clear) {
        List<LayoutItem> itemsToRemove = new LinkedList<>();
        int lastPosition = -1;
        int rightmostEdge = 0;
        int leftmostEdge = 0;
        int firstPosition = -1;

        for(int i=0;i<items.size();i++){
            LayoutItem item = items.get(i);
            lastPosition=item.position;

            // Only the stored bounds move here; the attached views move together through
            // offsetChildrenHorizontal at the end.
            item.bounds.offset(scrollDelta,0);
            if(isOffScreen(item.bounds)){
                itemsToRemove.add(item);
                removeAndRecycleView(item.view,recycler);
            }else{
                if(item.view.getParent()==null){
                    measureChildWithMargins(item.view,0,0);
                    addView(item.view);
                }

                if(clear){
                    layoutDecoratedWithMargins(item.view,item.bounds.left,0,item.bounds.right,item.bounds.bottom);
                }
            }

            // Edges come from the first and last entries even when those were just recycled. A
            // recycled entry lies beyond the screen, so its edge still stops the matching fill
            // loop.
            if(i==0){
                firstPosition=item.position;
                leftmostEdge=item.bounds.left;
            }
            rightmostEdge = item.bounds.right;
        }

        items.removeAll(itemsToRemove);

        while (leftmostEdge > 0){
            // Adding the item count before the modulo keeps the position non-negative: before
            // position 0 of 5 comes (0 - 1 + 5) % 5 = 4.
            firstPosition = (firstPosition-1+getItemCount())%getItemCount();
            // The view is laid out at its pre-scroll place, the edge minus scrollDelta, because
            // offsetChildrenHorizontal later moves every attached child, new ones included.
            // Example: edge 30 and delta -20 lay it out ending at 50, and the shift moves it to
            // 30.
            LayoutItem item = createItem(recycler,firstPosition,leftmostEdge - scrollDelta,false);
            item.bounds.offset(scrollDelta,0);

            // An item that lands fully outside is recycled at once, but its edge still advances
            // the loop.
            if(isOffScreen(item.bounds)){
                removeAndRecycleView(item.view,recycler);
            }else{
                items.add(0,item);
            }

            leftmostEdge = item.bounds.left;
        }

        while (rightmostEdge < getWidth()){
            // Wraps past the last position: (4 + 1) % 5 = 0.
            lastPosition=(lastPosition+1)%getItemCount();
            LayoutItem item = createItem(recycler,lastPosition,rightmostEdge - scrollDelta,true);
            item.bounds.offset(scrollDelta,0);

            if(isOffScreen(item.bounds)){
                removeAndRecycleView(item.view,recycler);
            }else{
                items.add(item);
            }
            rightmostEdge = item.bounds.right;
        }

        if(scrollDelta!=0){
            offsetChildrenHorizontal(scrollDelta);
        }
    }

    private LayoutItem createItem(RecyclerView.Recycler recycler,int position,int offset, boolean fromRight){
        View view = recycler.getViewForPosition(position);
        addView(view);
        measureChildWithMargins(view,0,0);

        // With fromRight, offset becomes the view's left edge; otherwise it becomes the right edge
        // and the view extends leftwards.
        int left = fromRight?offset:offset - getDecoratedMeasuredWidth(view);
        int right = fromRight?offset + getDecoratedMeasuredWidth(view):offset;

        layoutDecoratedWithMargins(view,left,0,right,getDecoratedMeasuredHeight(view));

        LayoutItem item = new LayoutItem();
        item.view=view;
        item.position=position;

        item.bounds = new Rect(left,0,right,getDecoratedMeasuredHeight(view));
        return item;
    }

    private boolean isOffScreen(Rect bounds) {
        // Merely touching a border counts as off screen: a right edge of 0 or a left edge equal to
        // the width.
        return bounds.left>=getWidth() || bounds.right<=0;
    }

    private class LayoutItem{
        private int position;
        private View view;
        private Rect bounds = new Rect();
    }
}
