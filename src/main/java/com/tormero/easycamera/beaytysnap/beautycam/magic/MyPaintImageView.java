/*
 * Image view for one pen in the list that also carries the pen's id, its list position and its
 * array type. PenListAdapter fills these in onBindViewHolder and puts its click listener on this
 * view. A click handler can therefore read which pen was tapped from the clicked view itself.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 画笔资源ImageView 扩展
 */

public class MyPaintImageView extends ImageView{

    private String penId;

    private int imageResPosition;      //当前的位置
    private int imageArrayType;         //类型

    public MyPaintImageView(Context context) {
        super(context);
    }

    public MyPaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getImageArrayType() {
        return imageArrayType;
    }

    public int getImageResPosition() {
        return imageResPosition;
    }

    public String getPenId() {
        return penId;
    }

    //设置色彩类型
    public void setImageArrayType(int imageArrayType) {
        this.imageArrayType = imageArrayType;
    }

    //设置当前的位置
    public void setImageResPosition(int imageResPosition) {
        this.imageResPosition = imageResPosition;
    }

    public void setPenId(String penId) {
        this.penId = penId;
    }
}
