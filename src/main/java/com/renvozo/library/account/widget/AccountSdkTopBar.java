/*
 * Custom title bar that inflates its own layout, styles it from AccountSdkDisplayUtil settings and
 * keeps the centre title placed between a left menu and an optional right title. The title
 * position is computed by hand. setTitle, updateRightTitle and left-menu width changes call
 * postTitleUpdate, which queues a message on TopBarHandler. The handler calls adjustTitleMargin,
 * which sets the title's left margin from the screen width, the left menu width and the measured
 * text widths. The left menu width arrives through TopBarLayoutChangeListener, which writes
 * layoutWidth. releaseCallbacks drops all queued work and detaches that listener.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.util.AccountSdkDisplayUtil;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.util.res.ColorUtil;
import com.renvozo.library.util.device.DensityUtil;

/**
 * 自定义ActionBar（TopBar）
 *
 */
public class AccountSdkTopBar extends RelativeLayout {

    private static final String TAG = "TopActionBar";

    /**
     * 左侧菜单父layout ID
     */
    public static final int LEFT_MENU_LAYOUT_ID = R.id.tvw_leftmenu_rl;
    /**
     * 左侧副菜单ID
     */
    public static final int LEFT_MENU_SUB_ID = R.id.tvw_leftmenu_sub;
    /**
     * 右侧标题ID
     */
    public static final int RIGHT_TITLE_ID = R.id.tvw_right_title;

    /**
     * Inflated layout that holds the child views; the constructor adds it to this bar.
     */
    private View rootView;
    /**
     * Package-private, like rightTitleView, title, rightTitle and layoutWidth, so the handler and
     * layout listener classes can read and update them.
     */
    TextView titleView = null;
    TextView rightTitleView = null;
    private TextView leftMenuView = null;
    private ViewGroup leftMenuContainer;
    private ImageView leftMenuIcon = null;
    private RelativeLayout topBarLayout;
    private RelativeLayout leftMenuLayout;
    private TextView leftMenuSub;

    /**
     * Message code for title position updates; TopBarHandler switches on the same value, 1.
     */
    private static final int MSG_UPDATE_TITLE = 1;
    /**
     * 更新标题位置的延时
     */
    private static final int TITLE_DELAY_MS = 400;
    /**
     * 标题与左侧菜单的间隔(px)
     */
    private float defaultMarginPx;
    /**
     * Screen width in pixels, read once at construction. Title centring is computed against this,
     * not against the bar's own width.
     */
    private int screenWidth;
    /**
     * Width in pixels of the left menu container, written by TopBarLayoutChangeListener; it is 0
     * until that container's first layout.
     */
    int layoutWidth;

    /**
     * Last title given to setTitle, or the view's current text as filled in by the layout
     * listener.
     */
    CharSequence title;
    /**
     * Right title text, emptied when the right title is hidden; its measured width reduces the
     * room used for centring.
     */
    CharSequence rightTitle = "";
    /**
     * Created during field initialisation, before the constructor body runs, so it is bound to the
     * looper of the thread that constructs the bar.
     */
    private Handler handler = new TopBarHandler(this);

    /**
     * Static, so every top bar shares it; updateRightTitle clears it.
     */
    public static boolean rightTitleUpdating = false;

    private OnLayoutChangeListener layoutChangeListener = new TopBarLayoutChangeListener(this);

    public AccountSdkTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = DensityUtil.getScreenWidth(context);
        // 15 dp converted to pixels, e.g. 45 px at density 3. It is the gap placed after the left
        // menu when the title cannot be centred.
        defaultMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        // The views must exist before the attributes are applied, because setTextFromAttr writes
        // into them.
        initViews(context);
        addView(rootView);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountSdkTopBar);

        setTextFromAttr(titleView, a, R.styleable.AccountSdkTopBar_account_barTitle);
        setTextFromAttr(leftMenuView, a, R.styleable.AccountSdkTopBar_account_leftMenu);
        // The TypedArray is recycled only after both texts have been read from it.
        a.recycle();
    }


    /**
     * Only changes an existing params object; a title view without layout params keeps its
     * position.
     */
    private void setTitleMarginLeftValue(int value) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (params != null) {
            params.leftMargin = value;
            titleView.setLayoutParams(params);
        }
    }

    public TextView getLeftMenu() {
        return leftMenuView;
    }

    /**
     * Ids of 0 or below are ignored. The same resource is applied to the root and to the inner bar
     * layout.
     */
    public void setBackground(int drawableId) {
        if (drawableId > 0) {
            rootView.setBackgroundDrawable(getResources().getDrawable(drawableId));
            if (topBarLayout != null) {
                topBarLayout.setBackgroundDrawable(getResources().getDrawable(drawableId));
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {

        rootView.setBackgroundDrawable(new ColorDrawable(color));
        if (topBarLayout != null) {
            topBarLayout.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * 设置左侧副菜单的点击监听
     */
    public void setOnClickLeftSubListener(OnClickListener listener) {
       leftMenuSub.setOnClickListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to the left menu layout only, not to the whole bar.
        leftMenuLayout.setOnClickListener(listener);
    }

    public void setOnClickRighTitleListener(OnClickListener listener) {
        rightTitleView.setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence value) {
        // A null title is ignored and the previous title stays. Otherwise an immediate position
        // message is queued, then TopBarRunnable is posted on the same handler, so it runs after
        // that message.
        if (value == null) {
            return;
        }
        title = value;

        if (titleView != null) {
            postTitleUpdate(title, rightTitle, false);
            handler.post(new TopBarRunnable(this, value));
        }
    }

    /**
     * 设置标题的最大长度
     */
    public void setTitleMaxEms(int value) {
        if (titleView != null) {
            titleView.setMaxEms(value);
        }
    }

    /**
     * After this call no queued title or right-title work runs, and left menu size changes no
     * longer move the title. Later setTitle calls still queue new work.
     */
    public void releaseCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (leftMenuContainer != null) {
            leftMenuContainer.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }


    /**
     * 初始化控件
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot set to false, so the constructor adds it itself.
        rootView = inflater.inflate(R.layout.accountsdk_top_bar, AccountSdkTopBar.this, false);
        topBarLayout = rootView.findViewById(R.id.rlayout_topbar);
        leftMenuView = rootView.findViewById(R.id.tvw_leftmenu);
        leftMenuIcon = rootView.findViewById(R.id.tvw_leftmenu_iv);

        titleView = rootView.findViewById(R.id.tvw_title);

        rightTitleView = rootView.findViewById(R.id.tvw_right_title);
        // The listener is attached here so that layoutWidth follows the left menu container from
        // its first layout.
        leftMenuContainer = rootView.findViewById(R.id.layout_left_menu);
        //左侧菜单尺寸变化时，动态去订正标题的margin
        leftMenuContainer.addOnLayoutChangeListener(layoutChangeListener);

        leftMenuLayout = rootView.findViewById(R.id.tvw_leftmenu_rl);
        leftMenuSub = rootView.findViewById(R.id.tvw_leftmenu_sub);

        // The display settings count values above 0 as set; 0 or below keeps the layout's own
        // styling.
        View line = rootView.findViewById(R.id.account_tvw_line_v);
        //底部分割线
        if (AccountSdkDisplayUtil.isShowTopBarDivider()) {
            line.setVisibility(View.VISIBLE);
            if (AccountSdkDisplayUtil.getTopBarDividerColor() > 0) {
                line.setBackgroundColor(ColorUtil.getColor(AccountSdkDisplayUtil.getTopBarDividerColor()));
            }
        } else {
            line.setVisibility(View.GONE);
        }

        //顶部背景色
        if (AccountSdkDisplayUtil.getTopBarBgColor() > 0) {
            topBarLayout.setBackgroundColor(ColorUtil.getColor(AccountSdkDisplayUtil.getTopBarBgColor()));
        }


        if (AccountSdkDisplayUtil.getLeftMenuIconRes() > 0) {
            leftMenuIcon.setBackgroundResource(AccountSdkDisplayUtil.getLeftMenuIconRes());
        }
        //设置左侧按钮小图标
        if (AccountSdkDisplayUtil.getLeftSubIconRes() > 0) {
            try {
                Drawable leftDrawable =
                        getResources().getDrawable(AccountSdkDisplayUtil.getLeftSubIconRes());
                // A missing or invalid drawable only logs, and the sub-menu is left without an
                // icon.
                leftMenuSub.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //标题配色
        if (AccountSdkDisplayUtil.getTitleColor() > 0) {
            titleView.setTextColor(ColorUtil.getColor(AccountSdkDisplayUtil.getTitleColor()));
        }

        //左侧按钮文字配色
        if (AccountSdkDisplayUtil.getLeftMenuTextColor() > 0) {
            // One color resource styles both the main and the sub left menu text.
            setTextColorRes(leftMenuView, AccountSdkDisplayUtil.getLeftMenuTextColor());
            setTextColorRes(leftMenuSub, AccountSdkDisplayUtil.getLeftMenuTextColor());
        }


        // When the left menu is hidden, the custom left margin is not applied to it.
        if (AccountSdkDisplayUtil.isHideLeftMenu()) {
            leftMenuView.setVisibility(View.GONE);
        } else {
            // 左侧margin
            if (AccountSdkDisplayUtil.getLeftMenuMargin() > 0) {
                RelativeLayout.LayoutParams leftMenuParams = (RelativeLayout.LayoutParams) leftMenuView.getLayoutParams();
                leftMenuParams.leftMargin = AccountSdkDisplayUtil.getLeftMenuMargin();
                leftMenuView.setLayoutParams(leftMenuParams);
            }
        }

        if (AccountSdkDisplayUtil.getLeftLayoutMargin() > 0) {
            // The cast requires the left menu layout's parent to use LinearLayout params. Existing
            // params are changed in place; only when none exist are new wrap-width, full-height
            // params created.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftMenuLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = AccountSdkDisplayUtil.getLeftLayoutMargin();
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = AccountSdkDisplayUtil.getLeftLayoutMargin();
                leftMenuLayout.setLayoutParams(layoutParams);
            }
        }
    }

    private void setTextFromAttr(TextView textView, TypedArray a, int resId) {
        if (textView != null && a != null) {
            // An absent attribute gives id 0 and sets empty text, which replaces any text from the
            // layout.
            int strId = a.getResourceId(resId, 0);
            String text = "";
            if (strId != 0) {
                text = getResources().getString(strId);
            }

            textView.setText(text);
        }
    }

    private void setTextColorRes(TextView text, int id) {

        ColorStateList colorStateList = null;

        // A color state list is tried first so that colors can vary with view state. If it fails
        // to load, the plain color with the same id is used.
        try {
            colorStateList = ColorUtil.getResources().getColorStateList(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (colorStateList != null) {
            text.setTextColor(colorStateList);
        } else {
            text.setTextColor(ColorUtil.getResources().getColor(id));
        }
    }


    /**
     * 更新右侧按钮
     *
     * @param status 1 隐藏按钮
     * @param title  右侧按钮文案
     */
    public void updateRightTitle(String status, CharSequence title, String color) {
        AccountSdkLog.debug("WebViewRightTitle：setRightTitle" + status + title + color);

        // Every call clears the shared updating flag first.
        rightTitleUpdating = false;

        // Status 1 hides the right title and empties rightTitle, so later centring reserves no
        // room for it. Hiding queues no position update. Any other status, including an empty one,
        // takes the given title.
        if (!TextUtils.isEmpty(status) && Integer.parseInt(status) == 1) {
            // 隐藏右侧按钮，和标题的预留间距取消
            rightTitleView.setVisibility(View.GONE);
            rightTitle = "";
        } else {
            rightTitle = title;

            if (rightTitleView != null) {
                CharSequence titleStr = titleView.getText();
                // Uses the title view's current text rather than the stored title. It then posts
                // RightTitleRunnable with the text and color, which runs after the position
                // message.
                postTitleUpdate(titleStr, title, false);
                handler.post(new RightTitleRunnable(this, title, color));
            }
        }

    }

    void postTitleUpdate(CharSequence title, CharSequence rightTitle, boolean delay) {
        // At most one position update waits at a time. A queued one is removed and replaced by an
        // immediate message with the new texts, even when delay is requested. The 400 ms delay
        // applies only when nothing was queued.
        if (handler.hasMessages(MSG_UPDATE_TITLE)) {
            handler.removeMessages(MSG_UPDATE_TITLE);
            Message msg = handler.obtainMessage(MSG_UPDATE_TITLE);
            Bundle data = new Bundle();
            // Empty texts are left out of the bundle, so the handler reads them back as null.
            if (!TextUtils.isEmpty(title)) {
                data.putString("title", title.toString());
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                data.putString("rightTitle", rightTitle.toString());
            }
            msg.setData(data);
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage(MSG_UPDATE_TITLE);
            Bundle data = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                data.putString("title", title.toString());
            }
            if (!TextUtils.isEmpty(rightTitle)) {
                data.putString("rightTitle", rightTitle.toString());
            }
            msg.setData(data);
            if (delay) {
                handler.sendMessageDelayed(msg, TITLE_DELAY_MS);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 动态订正更新标题的位置（手动计算位置）
     *
     * @param title      中间标题
     * @param rightTitle 右侧标题
     */
    void adjustTitleMargin(String title, String rightTitle) {
        // Without a title there is nothing to place. Example: screen 1080 px, left menu 200 px, no
        // right title and a title 300 px wide give centerLeft 1080 - 400 = 680 and a margin of 200
        // + (680 - 300) / 2 = 390. The title then spans 390 to 690, centred on 540.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // title要居中，两侧评价留白
        float titleSize = StaticLayout.getDesiredWidth(title, titleView.getPaint());
        float rightTitleSize = 0;
        if (!TextUtils.isEmpty(rightTitle)) {
            rightTitleSize = StaticLayout.getDesiredWidth(rightTitle, rightTitleView.getPaint());
        }
        // With a right title, its measured width is subtracted once; without one, the left menu
        // width is subtracted twice so equal room is left on both sides. E.g. a 150 px right title
        // gives 1080 - 200 - 150 = 730 and a margin of 200 + 215 = 415.
        float centerLeft;
        // 右侧标题有文字+分割线内容
        if (rightTitleSize != 0) {
            centerLeft = screenWidth - layoutWidth - rightTitleSize;
        } else {
            // rightTitleView被GONE掉，没有右侧标题+分割线的长度
            centerLeft = screenWidth - layoutWidth * 2;
        }

        // A title wider than the free space is placed right after the left menu plus the fixed
        // gap, e.g. 200 + 45 = 245 px at density 3.
        if (centerLeft < titleSize) {
            // 空间不足，紧接左侧菜单显示
            setTitleMarginLeftValue((int) (layoutWidth + defaultMarginPx));
        } else {
            // 左侧按钮+title可容纳文字宽度，居中显示
            setTitleMarginLeftValue((int) (layoutWidth + (centerLeft - titleSize) / 2));
        }
    }

    public final void showLeftMenuSub() {
        if (this.leftMenuSub.getVisibility() != VISIBLE) {
            this.leftMenuSub.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLeftMenuSub() {
        if (this.leftMenuSub.getVisibility() != GONE) {
            this.leftMenuSub.setVisibility(View.GONE);
        }
    }
}
