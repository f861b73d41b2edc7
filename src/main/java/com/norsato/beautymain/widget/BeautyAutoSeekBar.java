/*
 * A compound control that inflates a layout holding a MirrorSeekBar, a progress label, a function
 * name label and a function icon, and exposes setters for each. The name and icon can also come
 * from XML attributes read in the three-argument constructor, which the other constructors chain
 * into. The bar and the label are independent: setProgress moves only the bar and setFuncProgress
 * changes only the text, so callers keep the two in step themselves.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;

public class BeautyAutoSeekBar extends RelativeLayout
{
    public static final String PLUS_SIGN = "+";
    
    private MirrorSeekBar progressBar;
    private TextView progressText;
    private TextView funcNameText;
    
    private ImageView funcIcon;
    
    public BeautyAutoSeekBar(Context context)
    {
        this(context, null);
    }
    
    public BeautyAutoSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public BeautyAutoSeekBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        
        //regular init
        initView(context);
        
        //custom value init
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.tormero.easycamera.beaytysnap.beautycam.R.styleable.BeautyAutoSeekBar);
        // Runs after initView because the label and icon must already be found. Styleable index 1
        // is read as the name and index 0 as the icon; a missing attribute yields null, which
        // leaves the text empty or the image cleared.
        String name = ta.getString(1);
        funcNameText.setText(name);
        
        Drawable icon = ta.getDrawable(0);
        funcIcon.setImageDrawable(icon);
        
        ta.recycle();
    }
    
    private void initView(Context context)
    {
        // Inflated with this view as parent and attached to it, so the children are found directly
        // with findViewById on this.
        LayoutInflater.from(context).inflate(com.niuniu.beautycam.R.layout.beauty_auto_seek_bar, this, true);
        
        progressBar = findViewById(com.niuniu.beautycam.R.id.sb_progress);
        progressText = findViewById(com.niuniu.beautycam.R.id.tv_progress);
        funcNameText = findViewById(com.niuniu.beautycam.R.id.tv_function);
        funcIcon = findViewById(com.niuniu.beautycam.R.id.iv_function);
    }
    
    public int getProgress()
    {
        return progressBar.getProgress();
    }
    
    public void setFuncDrawable(@DrawableRes int drawable)
    {
        funcIcon.setImageResource(drawable);
    }
    
    public void setFuncName(String name)
    {
        funcNameText.setText(name);
    }
    
    /**
     * Sets the label text only; the bar's position is not touched.
     */
    public void setFuncProgress(String progress)
    {
        progressText.setText(progress);
    }
    
    public void setProgress(int progress)
    {
        progressBar.setProgress(progress);
    }
    
    /**
     * Touch events from the inner bar go straight to this listener; the wrapper keeps no reference
     * to it.
     */
    public void setProgressListener(MirrorSeekBar.OnMirrorSeekBarTouchListener mProgressListener)
    {
        progressBar.setOnMirrorSeekBarTouchListener(mProgressListener);
    }
}
