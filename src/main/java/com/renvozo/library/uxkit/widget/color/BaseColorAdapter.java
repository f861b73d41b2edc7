/*
 * Keeps a list of colour items and one selected index for a RecyclerView colour picker, and leaves
 * the concrete RecyclerView and adapter to subclasses. Selection changes made through
 * setSelectedPosition or selectColor scroll the list and call notifyDataSetChanged, so the
 * subclass adapter can redraw which item is checked. loadColors builds beans from a colour array
 * resource but does not install them; callers hand items to setItems.
 */
package com.renvozo.library.uxkit.widget.color;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.facebook.R;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseColorAdapter<T extends AbsColorBean> {
    /**
     * Index 1, the second item, is selected from the start, so with fewer than two items
     * getSelectedItem returns null until a selection is made.
     */
    private static final int INITIAL_POSITION = 1;
    protected final List<T> items = new ArrayList<>();
    protected int selectedPosition = INITIAL_POSITION;
    OnColorSelectedListener<T> listener;

    public interface OnColorSelectedListener<S> {
        void onItemSelected(S item, int position);
    }

    BaseColorAdapter(OnColorSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here;
     * selectedPosition is kept as it is, not reset.
     */
    public void setItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 可能为null，所以标记为@Nullable注解
     * @return 选中的颜色
     */
    @Nullable
    public T getSelectedItem() {
        // Covers the -1 that selectColor leaves when no item matches, and an index past the end
        // after setItems shrank the list.
        if (selectedPosition >= 0 && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }

    /** The selected colour item, as getSelectedItem (null when nothing is selected). */
    @Nullable
    public T getSelectedColor() {
        return getSelectedItem();
    }

    public List<AbsColorBean> loadColors() {
        TypedArray colors = BaseApplication.getApplication().getResources().obtainTypedArray(com.niuniu.beautycam.R.array.uxkit_frame_colors);

        List<AbsColorBean> colorBeans = new ArrayList<>();
        AbsColorBean colorBean;
        // Each colour int is split into red, green and blue floats in 0..255 and its alpha is
        // dropped; an entry that is not a colour reads as 0. For example 0xFFFF8000 gives {255,
        // 128, 0}.
        for (int index = 0; index < colors.length(); index++) {
            int color = colors.getColor(index, 0);
            float[] colorChannels = new float[]{Color.red(color), Color.green(color), Color.blue(color)};
            colorBean = new AbsColorBean(colorChannels);
            colorBeans.add(colorBean);
        }
        // Gives the TypedArray back to the system; it must not be read after this.
        colors.recycle();
        return colorBeans;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void selectDefault() {
        setSelectedPosition(INITIAL_POSITION);
    }

    public void setSelectedPosition(int position) {
        // A position at or beyond items.size() is ignored, which leaves the old selection in place
        // and causes no redraw.
        if (items.size() > position) {
            this.selectedPosition = position;
            getRecyclerView().scrollToPosition(selectedPosition);

            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 选一个颜色
     * @param color 要选择的颜色色值
     */
    public void selectColor(@ColorInt int color) {
        // Stays -1 when no item has exactly this colour, which clears the selection: the list is
        // redrawn with nothing checked but is not scrolled. When colours repeat, the first match
        // wins.
        int position = -1;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getColor() == color) {
                position = index;
                break;
            }
        }
        this.selectedPosition = position;
        if (selectedPosition >= 0) {
            getRecyclerView().scrollToPosition(selectedPosition);
        }
        getAdapter().notifyDataSetChanged();
    }

    protected abstract RecyclerView getRecyclerView();
    protected abstract RecyclerView.Adapter getAdapter();
}
