package app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * In case of header, the span size is always full (spanCount). In case of
 * normal item, use the original getSpanSize() result.
 *
 * [How to] Simple: managerLayout.setSpanSizeLookup(new GridSpanSizeLookup
 * (adapter, layoutManager, originalSpanSizeLookup));
 *
 */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HeaderFooterAdapter adapter;

    final RecyclerView.LayoutManager layoutManager;

    final GridLayoutManager.SpanSizeLookup originalLookup;

    /**
     * @param adapter
     *         A HeaderFooterAdapter instance
     * @param layoutManager
     *         The underlying LayoutManager. It should be an instance of
     *         GridLayoutManager
     * @param originalSpanSizeLookup
     *         Original SpanSizeLookup, used for non header/footer position of
     *         your list. If original one does NOT tell us the result, we will
     *         consider it as 1
     */
    GridSpanSizeLookup(HeaderFooterAdapter adapter, RecyclerView.LayoutManager layoutManager,
            GridLayoutManager.SpanSizeLookup originalSpanSizeLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        originalLookup = originalSpanSizeLookup;
    }

    /**
     * Headers and footers fill the whole row. The cast requires the layout manager to be a
     * GridLayoutManager.
     */
    @Override
    public int getSpanSize(int position) {
        if (adapter.isHeaderPosition(position) || adapter
                .isFooterPosition(position)) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }

        // Ordinary items keep the span size from the lookup that was installed before this
        // wrapper.
        if (originalLookup != null) {
            return originalLookup.getSpanSize(position);
        }

        // we don't know the result.. so return 1 to behave like normal
        return 1;
    }

}
