// Stands in for the maker's wheel-view library class com.norsato.widget.wheelview.CheckStrokeTextView
// (no source shipped): a stroked text toggle; a tap flips its checked (selected) state and tells the
// listener.
package com.norsato.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norsato.widget.StrokeTextView;

public class CheckStrokeTextView extends StrokeTextView {

    public interface OnCheckImageViewCheckListener {
        void onCheckedChanged(TextView textView, boolean isChecked);
    }

    public interface OnCheckedChangeListener extends OnCheckImageViewCheckListener {
    }

    private OnCheckImageViewCheckListener listener;

    public CheckStrokeTextView(Context context) {
        this(context, null);
    }

    public CheckStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setChecked(!isChecked()));
    }

    public void setOnCheckImageViewCheckListener(OnCheckImageViewCheckListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        if (checked == isSelected()) return;
        setSelected(checked);
        if (listener != null) listener.onCheckedChanged(this, checked);
    }
}
