/*
 * Binds a list of PenItem entries into square RecyclerView rows. Each row is a MyPaintImageView
 * tagged with the pen's id, position and type, plus an optional hot badge. The selected row gets a
 * highlight background that depends on the item's array type. setSelectedPosition only stores the
 * index, so rows redraw when the caller notifies the adapter. Clicks go to the listener passed in,
 * which is attached to each row's image.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import java.util.ArrayList;

/**
 * 画笔资源 列表适配器类
 *
 */

public class PenListAdapter extends RecyclerView.Adapter{

    private Context context;
    private int selectedPosition;           //选择的画笔的位置
    private ArrayList<PenItem> items;       //所有的画笔item信息
    private View.OnClickListener clickListener;      //画笔点击监听
    private int itemSize = 58;          //item的宽高

    public PenListAdapter(Context context, View.OnClickListener listener, ArrayList<PenItem> items, int selectedPosition) {
        this.context = context;
        this.clickListener = listener;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * True for five fixed pen ids, which show the hot icon; a position past the end of the list
     * returns false.
     */
    private boolean isSpecialItem(int position){
        if (items != null && position < items.size() && ("1085".equals(items.get(position).getId())
            || "1086".equals(items.get(position).getId())
            || "4012".equals(items.get(position).getId())
            || "4013".equals(items.get(position).getId())
            || "1087".equals(items.get(position).getId()))) {
            return true;
        } else {
            return false;
        }
    }

    public void setItemSize(int size){
        this.itemSize = size;
    }

    @Override
    public int getItemCount() {
        return items.size();//返回画笔的数量
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PenViewHolder penViewHolder = (PenViewHolder) holder;
        // For positions within getItemCount this branch runs; the else hides the image for an
        // out-of-range position.
        if(position < items.size()){//画笔的资源id
            penViewHolder.paintImage.setPenId(items.get(position).getId());
            penViewHolder.paintImage.setImageResource(items.get(position).getResId());
            penViewHolder.paintImage.setImageArrayType(items.get(position).getArrayType());
            penViewHolder.paintImage.setImageResPosition(position);
            penViewHolder.paintImage.setVisibility(View.VISIBLE);
        }else{
            penViewHolder.paintImage.setVisibility(View.GONE);
        }
        if(selectedPosition == position){
            // The type is read back from the view just filled, so it is the current item's array
            // type. Type 2 gets one selected background and every other type gets the other.
            if (penViewHolder.paintImage.getImageArrayType() == 2){
                penViewHolder.paintImage.setBackgroundResource(R.drawable.scrawl_paint_color_selcet_bg);
            }else{
                penViewHolder.paintImage.setBackgroundResource(R.drawable.scrawl_paint_fantasy_selcet_bg);
            }
        }else{
            // Unselected rows are reset to transparent because a recycled holder may still carry
            // the highlight.
            penViewHolder.paintImage.setBackgroundResource(R.drawable.transparent);
        }
        penViewHolder.hotIcon.setVisibility(isSpecialItem(position) ? View.VISIBLE : View.GONE);
    }

    class PenViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout container;
        MyPaintImageView paintImage;
        ImageView hotIcon;//热门图标

        public PenViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_scrawl_paint);
            paintImage = itemView.findViewById(R.id.scrawl_paint_image);
            hotIcon = itemView.findViewById(R.id.scrawl_paint_hot);
            // The size is applied when the holder is built, so setItemSize only affects holders
            // created afterwards. The cast needs the container's layout params to be
            // RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            container.setLayoutParams(params);
            paintImage.setOnClickListener(clickListener);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载画笔item布局
        View inflate = View.inflate(context, R.layout.scrawl_pen_list_adapter_layout, null);
        // The row is inflated with no parent; the holder's constructor then sizes its container.
        return new PenViewHolder(inflate);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;//返回列表中的位置
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}
