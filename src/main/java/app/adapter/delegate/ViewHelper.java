package app.adapter.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.niuniu.beautycam.R;

/**
 *  通用的ViewHolder，缓存rootView下的控件，并提供链式调用的设置方法。
 *  rootView带有dataBinding标签时，同时持有对应的ViewDataBinding。
 */
public class ViewHelper extends RecyclerView.ViewHolder{

    private Context context;
    private View rootView;
    /**
     * 将控件缓存起来
     */
    private SparseArray<View> views;
    private ViewDataBinding binding;


    /**
     * The binding is created only when rootView carries the R.id.dataBinding tag; otherwise it
     * stays null and getBinding() returns null.
     */
    public ViewHelper(Context context, View rootView) {
        super(rootView);
        this.context = context;
        if(rootView.getTag(R.id.dataBinding) !=null){
            // DataBindingUtil.a receives the same rootView this holder wraps, so findView and the
            // binding refer to one hierarchy.
            binding= DataBindingUtil.a(rootView);
        }
        this.rootView = rootView;
        // 初始化缓存集合
        this.views = new SparseArray<View>();
    }

    /**
     * 用已有的view创建ViewHelper
     *
     * @return ViewHelper
     */
    public static ViewHelper create(Context context, View rootView) {
        return new ViewHelper(context, rootView);
    }

    /**
     *  获取databinding,当rootView带有dataBinding标签时才会有此对象
     * @param <T>
     * @return
     */
    public <T extends ViewDataBinding > T getBinding() {
        // Unchecked cast. A wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) binding;
    }

    /**
     * 获取rootView
     *
     * @return rootView
     */
    public View getRootView() {

        return rootView;
    }


    /**
     * 根据控件id来获取控件，获取过的控件会被缓存
     *
     * @param viewId 控件的id
     * @return 返回该控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // 根据控件ID从缓存中取控件
        View view = views.get(viewId);
        // SparseArray.get returns null both for an uncached id and for an id cached as null, so a
        // missing view is searched for again on every call.
        if (view == null) {
            // 如果缓存中没有，则需要从布局文件中获取
            view = rootView.findViewById(viewId);
            //并把控件放入缓存集合
            views.put(viewId, view);
        }
        // The type is not checked here. Asking for the wrong widget type throws ClassCastException
        // in the calling setter.
        return (T) view;
    }

    /**
     * 给viewId对应的TextView设置字符串
     *
     * @param viewId 控件的id
     * @param text   字符串
     * @return  当前ViewHelper
     */
    public ViewHelper setText(int viewId, String text) {
        // 根据ID来找到控件，设置该控件的值
        TextView tv = findView(viewId);
        // 设置该控件的字符串
        tv.setText(text);
        return this;
    }

    /**
     * 设置viewId对应的ProgressBar的最大值
     * @param viewId 控件的id
     * @param max    最大值
     * @return 当前ViewHelper
     */
    public ViewHelper setProgressMax(int viewId, int max) {
        // setMax alone keeps the current progress. Use setProgressAndMax when both change.
        ProgressBar pro = findView(viewId);
        pro.setMax(max);
        return this;
    }

    /**
     * 设置进度ProgressBar并关联viewId的control
     *
     * @param viewId       控件的id
     * @param progress     当前值
     * @return      当前ViewHelper
     */
    public ViewHelper setProgress2(int viewId, int progress) {
        ProgressBar pro = findView(viewId);
        pro.setProgress(progress);
        return this;
    }

    /**
     * 给TextView设置字体颜色并关联viewId的control
     *
     * @param viewId 控件的id
     * @param color  设置的颜色
     * @return   当前ViewHelper
     */
    public ViewHelper setTextColor2(int viewId, int color) {
        TextView txt = findView(viewId);
        txt.setTextColor(color);
        return this;
    }

    /**
     * 给TextView设置字体颜色并关联viewId的control
     *
     * @param viewId 控件的id
     * @param resId  color的id
     * @return   当前ViewHelper
     */
    public ViewHelper setTextColorRes(int viewId, int resId) {
        TextView txt = findView(viewId);
        // The color resource is resolved through the context passed in at construction, so it
        // follows that context's resources.
        txt.setTextColor(context.getResources().getColor(resId));
        return this;
    }

    /**
     * 将布局id生成一个ViewHolder,使用getRootView方法可以获得该ViewHelper的rootview实例
     * @param context  上下文
     * @param parent   父容器
     * @param layoutId 布局id
     * @return   新的ViewHelper
     */
    public static ViewHelper inflate2(Context context, ViewGroup parent, int layoutId) {
        //实例化界面
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The view is inflated with attachToRoot false so it gets the parent's LayoutParams
        // without being added; RecyclerView attaches it itself.
        return new ViewHelper(context, itemView);
    }

    /**
     * 给ImageView设置资源并关联viewId的control
     *
     * @param viewId 控件的id
     * @param resId  资源的id
     * @return           当前ViewHelper
     */
    public ViewHelper setImageResource2(int viewId, int resId) {
        ImageView imageview = findView(viewId);
        imageview.setImageResource(resId);
        return this;
    }

    /**
     * 给(任何)View设置资源并关联viewId的control
     *
     * @param viewId 控件的id
     * @param resId  资源的id
     * @return    当前ViewHelper
     */
    public ViewHelper setBackgroundResource2(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }


    /**
     * 设置viewId对应的控件是否显示
     *
     * @param viewId 控件的id
     * @param flag   是否显示，不显示时为GONE
     * @return    当前ViewHelper
     */
    public ViewHelper setVisibility2(int viewId, boolean flag) {
        View view = findView(viewId);
        // false means GONE, not INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 给ImageView设置图片并关联viewId的control
     *
     * @param viewId 控件的id
     * @return          当前ViewHelper
     */
    public ViewHelper setImageBitmap2(int viewId, Bitmap bm) {
        ImageView imageview = findView(viewId);
        imageview.setImageBitmap(bm);
        return this;
    }

    /**
     * 给控件加linkify
     */
    public ViewHelper linkify(int viewId) {
        // Linkify.ALL detects web URLs, email addresses and phone numbers, and the TextView
        // becomes clickable for them.
        TextView view = (TextView) findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 给控件设置图片
     *
     * @param viewId   控件id
     * @param drawable 图片
     */
    public ViewHelper setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置ratingbar的值
     */
    public ViewHelper setRating2(int viewId, float value) {
        RatingBar view = (RatingBar) findView(viewId);
        view.setRating(value);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public ViewHelper setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置view的透明度
     */
    @SuppressLint("NewApi")
    public ViewHelper setAlpha2(int viewId, float value) {
        // View.setAlpha exists only from API 11. Older devices get the same visual result from an
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            // From and to are the same value, duration is 0 and fillAfter is true, so the view
            // holds the given alpha without visible motion.
            AlphaAnimation animation = new AlphaAnimation(value, value);
            animation.setDuration(0);
            animation.setFillAfter(true);
            findView(viewId).startAnimation(animation);
        }
        return this;
    }

    /**
     * 给多个TextView设置字体，并打开次像素渲染
     */
    public ViewHelper setTypeface(Typeface typeface, int... viewId) {
        // Passing no ids is allowed and changes nothing.
        for (int vid : viewId) {
            TextView view = findView(vid);
            view.setTypeface(typeface);
            // OR-ing keeps the paint flags already set and only adds subpixel text.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置进度ProgressBar并关联viewId的control
     *
     * @param viewId   控件的id
     * @param progress 当前进度
     * @param max      最大值
     * @return 当前ViewHelper
     */
    public ViewHelper setProgressAndMax(int viewId, int progress, int max) {
        // Max is set before progress so the new progress is not clamped against the old maximum.
        // For example, with max 100, progress 150 and new max 200, setting progress first would
        // store 100.
        ProgressBar pro = findView(viewId);
        pro.setMax(max);
        pro.setProgress(progress);
        return this;
    }

    /**
     * 设置ratingBar并关联viewId的control
     *
     * @param viewId 控件的id
     * @param rating 当前值
     * @param max    最大值
     * @return 当前ViewHelper
     */
    public ViewHelper setRatingAndMax(int viewId, float rating, int max) {
        // As with the ProgressBar, max comes first so the rating is not clamped against the old
        // maximum.
        RatingBar pro = findView(viewId);
        pro.setMax(max);
        pro.setRating(rating);
        return this;
    }

    /**
     * 给任意View设置tag并关联viewId的control
     *
     * @param viewId 控件id
     * @param object tag
     * @return 当前ViewHelper
     */
    public ViewHelper setTag2(int viewId, Object object) {
        View view = findView(viewId);
        view.setTag(object);
        return this;
    }

    /**
     * 给任意View设置tag并关联viewId的control
     *
     * @param viewId 控件id
     * @param key    设置tag的key
     * @param tag    tag
     * @return 当前ViewHelper
     */
    public ViewHelper setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * 设置任意checkable的选中状态并关联viewId的control
     *
     * @param viewId  控件id
     * @param checked 是否选中
     * @return 当前ViewHelper
     */
    public ViewHelper setChecked2(int viewId, boolean checked) {
        // The view with this id must implement Checkable, or the cast fails.
        Checkable checkable = findView(viewId);
        checkable.setChecked(checked);
        return this;
    }

    /**
     * 给控件设置响应监听
     */
    public ViewHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 给控件设置触摸监听
     */
    public ViewHelper setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 给控件设置长按事件
     */
    public ViewHelper setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
