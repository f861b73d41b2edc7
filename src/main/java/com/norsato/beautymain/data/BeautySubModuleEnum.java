package com.norsato.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import androidxs.appcompat.R;

/**
 * Each entry carries a title string resource, an icon resource (drawable or icon font), a numeric
 * type, a new-icon flag, and how the icon is shown.
 */
public enum BeautySubModuleEnum {

    /**
     * Five-argument entries that pass false last store their drawable in drawableId and leave
     * iconFontId at 0.
     */
    Crop(com.niuniu.beautycam.R.string.beauty_title_crop, com.niuniu.beautycam.R.drawable._crop, 0, false, false),
    Rotate(com.niuniu.beautycam.R.string.beauty_title_rotate, com.niuniu.beautycam.R.drawable._rotatae, 1, false, false),
    CropRotate(com.niuniu.beautycam.R.string.crop_rotate,
            com.niuniu.beautycam.R.drawable.beauty_crop_rotation_btn_icon_sel, 42, false, false),

    Brightness(com.niuniu.beautycam.R.string.beauty_title_brightness, com.niuniu.beautycam.R.drawable._brightness, 8, false, false),
    Contrast(com.niuniu.beautycam.R.string.beauty_title_contrast, com.niuniu.beautycam.R.drawable._contrast, 9, false,
            false),
    Definition(com.niuniu.beautycam.R.string.beauty_title_sharpen, com.niuniu.beautycam.R.drawable._clarity, 5, false, false),
    Saturation(com.niuniu.beautycam.R.string.beauty_title_saturation, com.niuniu.beautycam.R.drawable._saturation, 10,
            false, false),
    /**
     * ColorTemperature, Shadow, FadeColor, DeFocus, Relight, Dispersion, Particle and AiEnhance
     * pass true for showNewIcon.
     */
    ColorTemperature(com.niuniu.beautycam.R.string.beauty_title_color_temperature, com.niuniu.beautycam.R.drawable._colortemp, 11, true, false),
    Halation(com.niuniu.beautycam.R.string.beauty_title_vignette, com.niuniu.beautycam.R.drawable._vignette, 3, false, false),
    FillLight(com.niuniu.beautycam.R.string.beauty_title_fill_light, com.niuniu.beautycam.R.drawable._filllight, 6,
            false, false),
    HighLight(com.niuniu.beautycam.R.string.beauty_title_highlight, com.niuniu.beautycam.R.drawable._highlight, 7,
            false, false),

    Shadow(com.niuniu.beautycam.R.string.beauty_title_shadow, com.niuniu.beautycam.R.drawable._shadow, 12, true,
            false),
    FadeColor(com.niuniu.beautycam.R.string.beauty_title_fade, com.niuniu.beautycam.R.drawable._fade, 13, true, false),
    DeFocus(com.niuniu.beautycam.R.string.beauty_title_defocus, com.niuniu.beautycam.R.drawable._bokehlens, 2, true, false),

    OneKeyBeauty(com.niuniu.beautycam.R.string.beauty_title_one_key,
            com.niuniu.beautycam.R.drawable.beauty_one_key_btn_icon, 19, false, false),
    Smooth(com.niuniu.beautycam.R.string.beauty_title_smooth, com.niuniu.beautycam.R.drawable._smooth, 20, false, false),
    Tones(com.niuniu.beautycam.R.string.beauty_title_tones, com.niuniu.beautycam.R.drawable._tone, 21, false, false),
    Acne(com.niuniu.beautycam.R.string.beauty_main_acne, com.niuniu.beautycam.R.drawable._acne, 22, false, false),
    Slim(com.niuniu.beautycam.R.string.beauty_title_slim, com.niuniu.beautycam.R.drawable._slim, 23, false, false),
    Countouring(com.niuniu.beautycam.R.string.beauty_title_contouring, com.niuniu.beautycam.R.drawable._contour, 24, false,
            false),
    Taller(com.niuniu.beautycam.R.string.beauty_title_taller, com.niuniu.beautycam.R.drawable._heigh, 25, false, false),
    EyeEnlarge(com.niuniu.beautycam.R.string.beauty_title_eye_enlarge, com.niuniu.beautycam.R.drawable._resize, 26,
            false, false),
    EyeBrightness(com.niuniu.beautycam.R.string.beauty_title_eye_brightness, com.niuniu.beautycam.R.drawable._brighten, 27, false,
            false),
    DarkCircles(com.niuniu.beautycam.R.string.beauty_title_dark_circles, com.niuniu.beautycam.R.drawable._darkcircle, 28, false,
            false),
    TeethWhiten(com.niuniu.beautycam.R.string.beauty_title_teeth_whiten, com.niuniu.beautycam.R.drawable._whiten, 29, false, false),
    NoseSwing(com.niuniu.beautycam.R.string.beauty_title_nose, com.niuniu.beautycam.R.drawable._narrow, 30, false,
            false),
    RemoveWrinkle(com.niuniu.beautycam.R.string.beauty_title_remove_wrinkle, com.niuniu.beautycam.R.drawable._firm, 31, false, false),
    Remold(com.niuniu.beautycam.R.string.beauty_title_remold, com.niuniu.beautycam.R.drawable._reshape, 32, false, false),

    /**
     * FilterEffect passes 0 as its icon font, so both getIconFontId and getDrawableId return 0.
     */
    FilterEffect(com.niuniu.beautycam.R.string.beauty_title_filter, 0, 34),
    Relight(com.niuniu.beautycam.R.string.beauty_title_relight, com.niuniu.beautycam.R.drawable._relight, 35, true,
            false),
    /**
     * With the four-argument constructor, the second value becomes iconFontId and
     * isUseIconFontToShow keeps its default of true.
     */
    GaldaRix(com.niuniu.beautycam.R.string.beauty_title_ai_beauty, com.niuniu.beautycam.R.string.if_ai_beauty, 36,
            true),

    /**
     * With the three-argument constructor, the resource passed here is stored as iconFontId, not
     * drawableId. The entry shows as an icon font and showNewIcon stays false.
     */
    AR(com.niuniu.beautycam.R.string.beauty_title_ar, com.niuniu.beautycam.R.drawable.beauty_main_ar_ic_sel, 38),
    Dispersion(com.niuniu.beautycam.R.string.beauty_title_dispersion, com.niuniu.beautycam.R.drawable._disperse, 39, true, false),
    Makeup(com.niuniu.beautycam.R.string.make_up, com.niuniu.beautycam.R.drawable.beauty_tab_makeup_ic_sel, 35),
    Particle(com.niuniu.beautycam.R.string.beauty_title_particle, com.niuniu.beautycam.R.drawable._vintage, 41, true,
            false),
    Adjust(com.niuniu.beautycam.R.string.beauty_main_adjust, com.niuniu.beautycam.R.drawable.beauty_adjust_btn_icon_sel,
            43),
    /**
     * Type values do not follow declaration order: Magic is 33 and Frame is 46. Do not derive a
     * type from ordinal().
     */
    Magic(com.niuniu.beautycam.R.string.beauty_title_magic, com.niuniu.beautycam.R.drawable._magicbrush, 33, false, false),
    AiEnhance(com.niuniu.beautycam.R.string.beauty_title_ai_enhance, com.niuniu.beautycam.R.drawable._enhance, 37, true, false),
    EliminationPen(com.niuniu.beautycam.R.string.beauty_title_elimination, com.niuniu.beautycam.R.drawable._remover, 45, false, false),
    MosaicPen(com.niuniu.beautycam.R.string.beauty_title_mosaic, com.niuniu.beautycam.R.drawable._mosaic, 44, false,
            false),
    Frame(com.niuniu.beautycam.R.string.beauty_title_frame, com.niuniu.beautycam.R.drawable._frame, 46, false,
            false);

    private @StringRes
    int titleId;
    private @DrawableRes int drawableId;
    private @StringRes
    int iconFontId;
    private int type;
    private boolean showNewIcon;
    /**
     * Defaults to true. Only the five-argument constructor or the setter can make it false.
     */
    private boolean isUseIconFontToShow = true;

    /**
     * The icon resource is stored as iconFontId, and showNewIcon stays false.
     */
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
        if (!isUseIconFontToShow) {
            this.drawableId = drawableId;
        } else {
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
     * Enum constants are process-wide singletons, so these setters change the value for every
     * caller that reads the constant.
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

    public void setUseIconFontToShow(boolean useIconFontToShow) {
        isUseIconFontToShow = useIconFontToShow;
    }
}
