/*
 * Shows a list of data items in a RecyclerView with any number of header views before them and
 * footer views after them, all in one position space: headers first, then data, then footers.
 * Header and footer views are stored in sparse arrays keyed by generated view types.
 * getItemViewType returns that key, and onCreateViewHolder looks the same key up to wrap the
 * stored view. Any other view type goes to the delegate manager, which supplies the layouts and
 * binds the data. getItemCount also swaps an optional empty view in and out as a footer, and
 * onAttachedToRecyclerView makes headers and footers fill a whole grid row.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.niuniu.beautycam.R;

import java.util.List;

import app.adapter.delegate.ItemViewDelegate;
import app.adapter.delegate.ItemViewDelegateManager;
import app.adapter.delegate.ViewHelper;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<ViewHelper> {

    /**
     * Header view types are this base plus a counter that rises from 1. Sparse arrays keep their
     * keys sorted, so the header added first gets the smallest key and comes first.
     */
    private static final int HEADER_KEY_BASE = 100000;

    /**
     * Footer view types are this base plus a counter that falls from -1, giving 199999, 199998 and
     * so on. The footer added last has the smallest key, so it sits at sparse-array index 0, the
     * first footer position.
     */
    private static final int FOOTER_KEY_BASE = 200000;

    protected Context context;

    protected List<T> data;

    protected ItemViewDelegateManager delegateManager;

    protected OnItemClickListener onItemClickListener;

    protected OnItemLongClickListener onItemLongClickListener;

    /**
     * This counter is only ever decremented, so removing and re-adding footers keeps producing
     * keys that were not used before.
     */
    private int footerCount;

    private SparseArrayCompat<View> footerViews;

    /**
     * This counter is only ever incremented, so each added header gets a key no earlier header
     * used, even after removals.
     */
    private int headerCount;

    private SparseArrayCompat<View> headerViews;

    /**
     * Stays null until setEmptyView runs, and while it is null getItemCount does no empty-view
     * handling.
     */
    private View emptyView;

    public HeaderFooterAdapter(Context context, List<T> items) {
        this.context = context;
        data = items;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    /**
     * @return 返回当前List的长度
     */
    private int getDataSize() {
        return data.size();
    }

    /**
     * Removes the view by the value stored. The key counter keeps its value, and no adapter
     * notification is made here.
     */
    public void removeFooterView(View footer) {
        if (footerViews == null) {
            return;
        }
        int index = footerViews.indexOfValue(footer);
        if (index < 0) {
            return;
        }
        footerViews.removeAt(index);
    }

    public void removeHeaderView(View header) {
        if (headerViews == null) {
            return;
        }
        int index = headerViews.indexOfValue(header);
        if (index < 0) {
            return;
        }
        headerViews.removeAt(index);
    }

    @Override
    public int getItemCount() {
        int listCount = data.size();
        // With no data, the empty view is added as a footer. Later calls do not add it again,
        // because duplicates are ignored, and it is removed once data is present.
        if (listCount == 0 && emptyView != null) {
            addFooterView(emptyView);
        } else if (emptyView != null) {
            removeFooterView(emptyView);
        }
        // For example, 2 headers, 5 data items and 1 footer give a count of 8.
        return listCount + getHeaderCount() + getFooterCount();
    }

    /**
     * {@inheritDoc}
     *
     * 区分多种布局样式的时候，就需要我们自己重写这个getItemViewType(int position)的方法
     * 每个Item的布局是通过ItemViewDelegateManager管理的
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header positions start at 0, so a header's position is also its index in the sorted
            // sparse array.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Converts the position to an index among the footers. For example, with 2 headers and
            // 5 items, position 7 becomes footer index 0.
            position = position - getHeaderCount() - getDataSize();
            return footerViews.keyAt(position);
        } else {
            if (!isMultiItemType()) {  //检查ItemViewDelegateManager是否使用了多种类型Item
                // When no delegates are registered, all data rows share the base adapter's default
                // view type.
                return super.getItemViewType(position);
            }
        }
        // From here on, position is the index into data. A position past the end of the list
        // reaches the delegate manager with a null item.
        position = position - getHeaderCount();
        if (position < data.size()) {
            return delegateManager.getItemViewType(data.get(position), position);
        }
        return delegateManager.getItemViewType(null, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            // The grid's existing lookup is kept inside the wrapper, so data rows keep their own
            // span sizes while headers and footers take the full span count.
            GridLayoutManager.SpanSizeLookup originalLookup =
                    gridManager.getSpanSizeLookup();

            GridSpanSizeLookup wrapLookup =
                    new GridSpanSizeLookup(this, manager, originalLookup);

            gridManager.setSpanSizeLookup(wrapLookup);
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    /**
     * @param holder  ViewHolder 当前需要绑定的ViewHolder
     * @param t 对应当前ViewHolder的数据对象
     */
    public void convert(ViewHelper holder, T t) {
        // The delegate manager receives the holder's adapter position, which counts the headers as
        // well as the data.
        delegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    @Override
    public ViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that matches a stored header or footer key gets a holder built around that
        // exact view instead of an inflated layout.
        if (getHeaderCount() > 0 || getFooterCount() > 0) {
            View view = null;
            if (getHeaderCount() > 0) {
                view = headerViews.get(viewType);
            }
            if (view == null && getFooterCount() > 0) {
                view = footerViews.get(viewType);
            }
            if (view != null) {
                return ViewHelper.create(parent.getContext(), view);
            }
        }
        // Every other view type must have a registered delegate. Its layout is inflated, the
        // subclass hook runs, and then the click listeners are attached.
        int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHelper holder = ViewHelper.inflate2(context, parent, layoutId);
        onViewHolderReady(holder, holder.getRootView());
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * Called once for each newly inflated data holder, before its listeners are set.
     */
    public void onViewHolderReady(ViewHelper viewHolder, View rootView) {
        //TODO 这里需要子类去处理
    }

    protected void setListener(ViewGroup parent, final ViewHelper viewHolder, int viewType) {
        if (!isItemViewClickable(viewType)) {
            return;
        }
        // Both listeners read the adapter position when the click happens, not when the listener
        // is created. The fourth argument they pass on is the index into data, which is the
        // position minus the header count.
        viewHolder.getRootView().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                int position = viewHolder.getAdapterPosition();
                if (position - getHeaderCount() < data.size()) {
                    onItemClickListener.onItemClick(view, viewHolder, position, position - getHeaderCount());
                }
            }
        });

        viewHolder.getRootView().setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                int position = viewHolder.getAdapterPosition();
                if (position - getHeaderCount() < data.size()) {
                    return onItemLongClickListener.onItemLongClick(view, viewHolder, position, position - getHeaderCount());
                }
            }
            // Returning false leaves the long press unconsumed when there is no listener or no
            // matching data row.
            return false;
        });
    }

    boolean isFooterPosition(int position) {
        // Positions from the header count plus the data size upward are footers. For example, 2
        // headers and 5 items make position 7 onward footers.
        return footerViews != null && position >= getHeaderCount() + getDataSize();
    }

    boolean isHeaderPosition(int position) {
        return headerViews != null && position < getHeaderCount();
    }

    /**
     * 获取Header个数，默认为0个Header
     *
     * @return 返回Header布局个数
     */
    public int getHeaderCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    protected boolean isItemViewClickable(int viewType) {
        return true;
    }

    /**
     * 是否使用多Item Layout
     *
     * @return true 使用多Layout；false 反之
     */
    protected boolean isMultiItemType() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    /**
     * 添加HeaderView
     *
     * @param headerView 需要添加的HeaderView
     */
    public void addHeaderView(View headerView) {
        if (headerViews == null) {
            headerViews = new SparseArrayCompat<>();
        }
        // Adding the same view twice is ignored. This is what lets getItemCount call addFooterView
        // for the empty view on every count.
        if (headerViews.containsValue(headerView)) {
            return;
        }
        headerCount++;
        // The first header gets key 100001, the second 100002.
        headerViews.put(headerCount + HEADER_KEY_BASE, headerView);
    }

    @Override
    public void onBindViewHolder(ViewHelper holder, int position) {
        // Header and footer holders wrap views that are already built, so there is nothing to
        // bind.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        if (position - getHeaderCount() < data.size()) {
            convert(holder, data.get(position - getHeaderCount()));
        } else {
            convert(holder, null);
        }
    }

    /**
     * 获取Footer个数，默认为0个Footer
     *
     * @return 返回Footer布局个数
     */
    public int getFooterCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    /**
     * 获取当前关联的数据
     *
     * @return 当前数据集合
     */
    public List<T> getDataList() {
        return data;
    }

    /**
     * 添加FooterView
     *
     * @param footerView 需要添加的FooterView
     */
    public void addFooterView(View footerView) {
        if (footerViews == null) {
            footerViews = new SparseArrayCompat<>();
        }
        if (footerViews.containsValue(footerView)) {
            return;
        }
        footerCount--;
        // The first footer gets key 199999.
        footerViews.put(footerCount + FOOTER_KEY_BASE, footerView);
    }

    /**
     * @param delegate ItemViewDelegate<T> ，当RecycleView需要不同的布局样式时，通过这个方法添加item布局代理
     * @return this
     */
    public HeaderFooterAdapter addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    /**
     * @param viewType 指定ViewType，比如 HEADER，BODY
     * @param delegate ItemViewDelegate<T>，通过这个方法添加item布局代理
     * @return this
     */
    public HeaderFooterAdapter addItemViewDelegateForType(int viewType, ItemViewDelegate<T> delegate) {
        delegateManager.addDelegateForViewType(viewType, delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHelper viewHolder, int position, int adapterPosition);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder rootView, int position, int adapterPosition);
    }

    public void setEmptyView(String tips, int img, int widthDP, int heightDP) {
        // The view is inflated with no parent, so it has no layout params of its own; the null
        // branch below then supplies match-parent params.
        emptyView = LayoutInflater.from(context).inflate(R.layout.rv_empty, null);
        TextView content = emptyView.findViewById(R.id.tv_empty);
        ImageView icon = emptyView.findViewById(R.id.iv_empty);
        // An empty tips string keeps the layout's own text, and a non-positive image id keeps the
        // layout's own image.
        if (!TextUtils.isEmpty(tips)) {
            content.setText(tips);
        }
        if (img > 0) {
            icon.setImageResource(img);
        }
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params == null) {//与RecyclerView相关联的布局属性
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (widthDP > 0) {
            // The width and height values are assigned to the layout params as given, with no unit
            // conversion.
            params.width = widthDP;
        }
        if (heightDP > 0) {
            params.height = heightDP;
        }
        emptyView.setLayoutParams(params);
    }

    public void setEmptyViewContent(String tips, int img) {
        // Passing zero for width and height keeps the match-parent size.
        setEmptyView(tips, img, 0, 0);
    }
}
