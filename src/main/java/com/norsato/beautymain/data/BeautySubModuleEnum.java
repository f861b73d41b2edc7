/*
 * Catalogue of edit modules. Each constant holds a title string resource, an icon resource, a type
 * code, a new-icon flag and whether the icon is shown as an icon font or a drawable. The three-
 * and four-argument constructors store the icon in iconFontId and keep the icon-font default of
 * true. Every five-argument entry passes false, so those show drawables. BeautyModuleEntity reads
 * these getters to build its display entries. Unqualified R here is the appcompat R from the
 * import, while app resources are fully qualified.
 */
package com.norsato.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import android.support.v7.appcompat.R;

public enum BeautySubModuleEnum {

    /**
     * No two constants share a type code, so a new entry needs a code not already listed here.
     */
    Crop(R.string.Widget_AppCompat_Button_Borderless_Colored, com.niuniu.beautycam.R.drawable._crop, 0, false, false),
    Rotate(R.string.Widget_AppCompat_Button_Small, com.niuniu.beautycam.R.drawable._rotatae, 1, false, false),
    CropRotate(com.niuniu.beautycam.R.string.crop_rotate,
            com.niuniu.beautycam.R.drawable.beauty_crop_rotation_btn_icon_sel, 42, false, false),

    Brightness(R.string.Widget_AppCompat_ActionBar_TabView, com.niuniu.beautycam.R.drawable._brightness, 8, false, false),
    Contrast(R.string.Widget_AppCompat_ActionButton_CloseMode, com.niuniu.beautycam.R.drawable._contrast, 9, false,
            false),
    Definition(R.string.Widget_AppCompat_AutoCompleteTextView, com.niuniu.beautycam.R.drawable._clarity, 5, false, false),
    Saturation(R.string.Widget_AppCompat_Light_PopupMenu_Overflow, com.niuniu.beautycam.R.drawable._saturation, 10,
            false, false),
    ColorTemperature(R.string.Widget_AppCompat_ActionButton, com.niuniu.beautycam.R.drawable._colortemp, 11, true, false),
    Halation(R.string.Widget_AppCompat_Light_ActionButton, com.niuniu.beautycam.R.drawable._vignette, 3, false, false),
    FillLight(R.string.Widget_AppCompat_Light_ActionBar_TabText_Inverse, com.niuniu.beautycam.R.drawable._filllight, 6,
            false, false),
    HighLight(R.string.Widget_AppCompat_Light_ActionButton_CloseMode, com.niuniu.beautycam.R.drawable._highlight, 7,
            false, false),

    Shadow(R.string.Widget_AppCompat_Light_Spinner_DropDown_ActionBar, com.niuniu.beautycam.R.drawable._shadow, 12, true,
            false),
    FadeColor(R.string.Widget_AppCompat_Light_ActionBar_TabText, com.niuniu.beautycam.R.drawable._fade, 13, true, false),
    DeFocus(R.string.Widget_AppCompat_PopupMenu, com.niuniu.beautycam.R.drawable._bokehlens, 2, true, false),

    OneKeyBeauty(R.string.Widget_AppCompat_Toolbar_Button_Navigation,
            com.niuniu.beautycam.R.drawable.beauty_one_key_btn_icon, 19, false, false),
    Smooth(R.string.Widget_AppCompat_ListView, com.niuniu.beautycam.R.drawable._smooth, 20, false, false),
    Tones(R.string.Widget_AppCompat_SeekBar, com.niuniu.beautycam.R.drawable._tone, 21, false, false),
    Acne(com.niuniu.beautycam.R.string.beauty_main_acne, com.niuniu.beautycam.R.drawable._acne, 22, false, false),
    Slim(R.string.Widget_AppCompat_ListMenuView, com.niuniu.beautycam.R.drawable._slim, 23, false, false),
    Countouring(R.string.Widget_AppCompat_ActionButton_Overflow, com.niuniu.beautycam.R.drawable._contour, 24, false,
            false),
    Taller(R.string.Widget_AppCompat_SearchView, com.niuniu.beautycam.R.drawable._heigh, 25, false, false),
    EyeEnlarge(R.string.Widget_AppCompat_Light_ActionBar_TabBar_Inverse, com.niuniu.beautycam.R.drawable._resize, 26,
            false, false),
    EyeBrightness(R.string.Widget_AppCompat_Light_ActionBar_TabBar, com.niuniu.beautycam.R.drawable._brighten, 27, false,
            false),
    DarkCircles(R.string.Widget_AppCompat_ActivityChooserView, com.niuniu.beautycam.R.drawable._darkcircle, 28, false,
            false),
    TeethWhiten(R.string.Widget_AppCompat_ActionBar_TabText, com.niuniu.beautycam.R.drawable._whiten, 29, false, false),
    NoseSwing(R.string.Widget_AppCompat_Light_ActionMode_Inverse, com.niuniu.beautycam.R.drawable._narrow, 30, false,
            false),
    RemoveWrinkle(R.string.Widget_AppCompat_Light_PopupMenu, com.niuniu.beautycam.R.drawable._firm, 31, false, false),
    Remold(R.string.Widget_AppCompat_Light_ListPopupWindow, com.niuniu.beautycam.R.drawable._reshape, 32, false, false),

    /**
     * Icon-font entry whose icon id is 0, so BeautyModuleEntity copies iconFontResId 0 for it.
     */
    FilterEffect(R.string.Widget_AppCompat_RatingBar_Indicator, 0, 34),
    Relight(R.string.Widget_AppCompat_Light_DropDownItem_Spinner, com.niuniu.beautycam.R.drawable._relight, 35, true,
            false),
    /**
     * Uses the four-argument constructor, so the string resource goes to iconFontId and
     * showNewIcon is true.
     */
    GaldaRix(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query, com.niuniu.beautycam.R.string.if_ai_beauty, 36,
            true),

    AR(R.string.Widget_AppCompat_PopupMenu_Overflow, com.niuniu.beautycam.R.drawable.beauty_main_ar_ic_sel, 38),
    Dispersion(R.string.Widget_AppCompat_Button, com.niuniu.beautycam.R.drawable._disperse, 39, true, false),
    Makeup(com.niuniu.beautycam.R.string.make_up, com.niuniu.beautycam.R.drawable.beauty_tab_makeup_ic_sel, 40),
    Particle(R.string.Widget_AppCompat_Light_AutoCompleteTextView, com.niuniu.beautycam.R.drawable._vintage, 41, true,
            false),
    Adjust(com.niuniu.beautycam.R.string.beauty_main_adjust, com.niuniu.beautycam.R.drawable.beauty_adjust_btn_icon_sel,
            43),
    Magic(R.string.Widget_AppCompat_RatingBar_Small, com.niuniu.beautycam.R.drawable._magicbrush, 33, false, false),
    AiEnhance(R.string.Widget_AppCompat_ActionBar, com.niuniu.beautycam.R.drawable._enhance, 37, true, false),
    EliminationPen(R.string.Widget_AppCompat_Light_ActionBar, com.niuniu.beautycam.R.drawable._remover, 45, false, false),
    MosaicPen(R.string.Widget_AppCompat_Light_ActionButton_Overflow, com.niuniu.beautycam.R.drawable._mosaic, 44, false,
            false),
    Frame(R.string.Widget_AppCompat_Light_ActionBar_TabView_Inverse, com.niuniu.beautycam.R.drawable._frame, 46, false,
            false);

    private @StringRes
    int titleId;
    private @DrawableRes int drawableId;
    private @StringRes
    int iconFontId;
    private int type;
    private boolean showNewIcon;
    /**
     * The initializer runs before each constructor body, so entries built with three or four
     * arguments stay true and only the five-argument constructor overwrites it.
     */
    private boolean isUseIconFontToShow = true;

    BeautySubModuleEnum(int titleId, int iconFontId, int type) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
    }

    BeautySubModuleEnum(int titleId, int iconFontId, int type, boolean showNewIcon) {
        this.titleId = titleId;
        this.iconFontId = iconFontId;
        this.type = type;
        this.showNewIcon = showNewIcon;
    }

    // the resource goes to drawableId or iconFontId depending on how the entry is shown
    BeautySubModuleEnum(int titleId, int drawableId, int type, boolean showNewIcon, boolean isUseIconFontToShow) {
        this.titleId = titleId;
        // For Crop, isUseIconFontToShow is false, so drawableId becomes _crop and iconFontId stays
        // 0. With true, the same argument would land in iconFontId and drawableId would stay 0.
        if (!isUseIconFontToShow) {
            this.drawableId = drawableId;
        } else {
            // The parameter is named drawableId, so this unqualified name still refers to the
            // field.
            iconFontId = drawableId;
        }
        this.type = type;
        this.showNewIcon = showNewIcon;
        this.isUseIconFontToShow = isUseIconFontToShow;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getIconFontId() {
        return iconFontId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public boolean isUseIconFontToShow() {
        return isUseIconFontToShow;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the value for every
     * user of that constant for the rest of the process. A new drawableId has no effect in
     * BeautyModuleEntity while isUseIconFontToShow is true, because iconFontId is copied instead.
     */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setShowNewIcon(boolean show) {
        this.showNewIcon = show;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Setting false on an entry built with three or four arguments leaves drawableId at 0, so
     * BeautyModuleEntity would copy drawable 0 for it.
     */
    public void setUseIconFontToShow(boolean useIconFontToShow) {
        isUseIconFontToShow = useIconFontToShow;
    }
}
