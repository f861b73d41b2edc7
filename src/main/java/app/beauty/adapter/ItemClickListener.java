/*
 * Handles a tile tap using the kind stored in the view's tag.
 */
package app.beauty.adapter;

import android.view.View;

import com.norsato.beautymain.utils.EffectTypeUtils;

class ItemClickListener implements View.OnClickListener {
    final FunctionAdapter.ViewHolder holder;
    final FunctionAdapter adapter;

    ItemClickListener(FunctionAdapter.ViewHolder holder, FunctionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int type = (Integer) v.getTag();
        // Basic types only notify the listener, on every tap, and leave the highlight alone. Other
        // types move the highlight and notify only when they differ from selectedId, so tapping
        // the selected tile again does nothing.
        if (EffectTypeUtils.isBasicEffectType(type)) {
            if (this.adapter.listener != null) {
            adapter.	listener.onFunctionSelected(type);
            }
        } else if (adapter.selectedId != type) {
            adapter.selectedId = type;
            if (adapter.listener != null) {
                adapter.listener.onFunctionSelected(type);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
