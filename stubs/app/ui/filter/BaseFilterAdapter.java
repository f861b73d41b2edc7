// Stands in for the app's single-item filter adapter base app.ui.filter.BaseFilterAdapter (not in
// the sources): it binds one data item to one view through a holder, fully or by a state change.
package app.ui.filter;

import android.content.Context;
import android.view.View;

public abstract class BaseFilterAdapter<T> {
    public Context context;
    public T data;
    public BaseViewHolder holder;

    public BaseFilterAdapter(Context context, T data, View view) {
        this.context = context;
        this.data = data;
        if (view != null) {
            this.holder = createViewHolder(view);
        }
    }

    public abstract BaseViewHolder createViewHolder(View view);

    /** state null: full bind; otherwise state[0] is the change to show. */
    public abstract void bindViewHolder(T data, BaseViewHolder holder, int[] state);

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        refresh();
    }

    public void refresh() {
        if (holder != null && data != null) {
            bindViewHolder(data, holder, null);
        }
    }

    public void setState(int state) {
        if (holder != null && data != null) {
            bindViewHolder(data, holder, new int[]{state});
        }
    }

    public static class BaseViewHolder {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
