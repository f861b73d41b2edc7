/*
 * Bottom-anchored dialog that lists string items above an optional negative button, assembled by a
 * nested Builder. Callers chain Builder setters, then call build(). build() inflates the list
 * layout, wires or hides the negative button and fills the list when items exist. It then applies
 * the cancel settings and sizes the window to the full screen width at the bottom. setupListView
 * creates the row adapter and, when an item listener is set, attaches a dispatcher built from this
 * Builder and the dialog.
 */
package com.renvozo.template.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.tools.display.DensityUtil;
import com.niuniu.beautycam.R;

/**
 * 自定义dialog，支持展示列表，仿IOS底部弹出dialog
 */

public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonDialog(Context context) {
        super(context);
    }


    public static class Builder {
        private Context context;
        private String negativeText;
        DialogInterface.OnClickListener negativeListener;
        private ListView listView;
        private String[] items;
        private DialogInterface.OnCancelListener cancelListener;

        /**
         * Both default to true, so the dialog closes on back press and on outside touch unless
         * turned off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public interface ItemClickListener {
            void onItemClick(int position);
        }

        /**
         * ListView的点击监听器
         */
        ItemClickListener itemClickListener;

        private ItemAdapter adapter;

        /**
         * Holds the row's text view, cached in the row's tag so recycled rows skip the
         * findViewById lookup.
         */
        public class ViewHolder {
            private TextView textView;
        }

        private class ItemAdapter extends BaseAdapter {
            private LayoutInflater inflater;
            private String[] items;

            public ItemAdapter(String[] newItems) {
                items = newItems;
                inflater = (LayoutInflater) BaseApplication.getApplication()
                        .getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public int getCount() {
                // build() only creates the adapter when items is non-null and non-empty, so the
                // count is at least one there.
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder holder;
                // A new row is inflated only when the list has no recycled view to offer;
                // otherwise the holder stored in its tag is reused and only the text changes.
                if (convertView == null) {
                    convertView = inflater
                            .inflate(R.layout.common_dialog_list_row, null);
                    holder = new CommonDialog.Builder.ViewHolder();
                    holder.textView = convertView.findViewById(R.id.tv_dialog_alert_listview_row);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textView.setText(items[position]);

                return convertView;
            }


        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeButton(int textId,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context
                    .getText(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 点击外部是否响应取消事件
         *
         * @param cancelable 点击外部是否响应取消事件
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            this.canceledOnTouchOutside = cancelable;
            return this;
        }


        public Builder setNegativeButton(String text,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(
                DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog and replaces listView and adapter with the ones for that
         * dialog.
         */
        public CommonDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CommonDialog dialog = new CommonDialog(
                    context, R.style.updateDialog);
            View layout = inflater.inflate(R.layout.common_dialog_list, null);
            listView = (ListView) layout
                    .findViewById(R.id.listview_item);

            // Without negative text the button is hidden, even if a listener was given.
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.btn_negative))
                        .setText(negativeText);
                layout.findViewById(R.id.btn_negative)
                        .setOnClickListener(
                                new NegativeButtonListener(this, dialog));
            } else {
                layout.findViewById(R.id.btn_negative).setVisibility(
                        View.GONE);
            }

            // With null or empty items, no adapter is set and the list keeps the visibility its
            // layout defines.
            if (items != null && items.length > 0) {
                listView.setVisibility(View.VISIBLE);
                setupListView(dialog);
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
            // The window spans the full screen width with content height, and bottom gravity pins
            // it to the bottom edge.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    new ViewGroup.LayoutParams(
                            DensityUtil.getScreenWidth(BaseApplication.getApplication()),
                            ViewGroup.LayoutParams.WRAP_CONTENT))
            );

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }

        /**
         * Uses the listView assigned in build(), so it must run after build() has inflated the
         * layout. With no item listener, no row click handler is attached.
         */
        public void setupListView(Dialog dialog) {
            adapter = new ItemAdapter(items);
            listView.setAdapter(adapter);

            if (itemClickListener != null) {
                listView.setOnItemClickListener(new ItemClickDispatcher(this, dialog));
            }
        }
    }
}
