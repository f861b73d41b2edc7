/*
 * Feeds a RecyclerView with one icon-and-label tile per FaceBox and highlights the tile whose kind
 * equals selectedId. Binding stores each entry's kind as the view's tag. ItemClickListener is
 * attached once per ViewHolder; on a tap it reads that tag, may change selectedId and calls the
 * listener. setSelectedId changes the highlight from outside and redraws the whole list.
 */
package app.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsato.beautymain.data.FaceBox;
import com.norsato.beautymain.utils.EffectTypeUtils;
import com.norsato.util.ResourceUtils;
import com.intuit.sdp.R;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FaceBox> items;
    /**
     * Package-private, like selectedId, so ItemClickListener can read and change both directly. It
     * may be null, in which case taps only move the highlight.
     */
    OnFunctionSelectedListener listener;
    int selectedId = 4;

        public FunctionAdapter(Context context, List<FaceBox> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.items != null && !this.items.isEmpty()) {
        	FaceBox faceBox = this.items.get(position);
        	ViewHolder viewHolder = (ViewHolder) holder;
        	
        	viewHolder.label.setText(this.context.getString(faceBox.getHeight()));
            // Both colour branches and setSelected run on every bind because recycled views keep
            // the previous tile's state.
            if (EffectTypeUtils.isSpecialEffectType(faceBox.getKind())) {
                viewHolder.label.setTextColor(ResourceUtils.getColor(this.context.getResources(), R.dimen._262sdp));
            } else {
                viewHolder.label.setTextColor(Color.BLACK);
            }

            viewHolder.icon.setImageResource(faceBox.getWidth());
            // The tag must stay a boxed int, since ItemClickListener casts it back to Integer.
            viewHolder.itemView.setTag(faceBox.getKind());
            viewHolder.itemView.setSelected(faceBox.getKind() == this.selectedId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View function = LayoutInflater.from(this.context).inflate(com.niuniu.beautycam.R.layout.item_beauty_function, parent, false);
        return new ViewHolder(function);
    }

    public void setSelectedId(int id) {
        this.selectedId = id;
        // Redraws every tile, since both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    public void setListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(com.niuniu.beautycam.R.id.pv_beauty_function);
            this.label = view.findViewById(com.niuniu.beautycam.R.id.tv_beauty_function);
            view.setOnClickListener(new ItemClickListener(this, FunctionAdapter.this));
        }
    }
}
