package app.adapter.delegate;

/** One item layout of a multi-type list: its layout, which items it takes, and how it binds them. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Says whether this delegate shows item; the manager asks it both to pick the view type and to
     * bind.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHelper holder, T item, int position);
}
