/*
 * Display model for one module entry. It is built empty and filled through setters, or copied from
 * a BeautySubModuleEnum constant. From the enum, it takes the title resource, type and new-icon
 * flag, plus one of the two icon resources depending on the enum's icon-font flag. getTitle
 * prefers an explicit title string and otherwise resolves titleId through the application context.
 */
package com.norsato.beautymain.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import java.io.Serializable;

public class BeautyModuleEntity implements Serializable {
    @DrawableRes
    private int drawableResId;
    @DrawableRes
    private int drawableFullResId;
    @StringRes
    private int iconFontResId;
    private String id;
    private String title;
    @StringRes
    private int titleId;
    private boolean disable;
    private boolean showNewIcon;
    private boolean showAsIconFont;
    private int type;

    public BeautyModuleEntity() {
    }

    public BeautyModuleEntity(BeautySubModuleEnum beautySubModuleEnum) {
        this.titleId = beautySubModuleEnum.getTitleId();
        // Only one icon field is filled, and the other stays 0. For example, Crop sets
        // drawableResId while iconFontResId stays 0, and GaldaRix does the reverse.
        if (beautySubModuleEnum.isUseIconFontToShow()) {
            this.iconFontResId = beautySubModuleEnum.getIconFontId();
        } else {
            this.drawableResId = beautySubModuleEnum.getDrawableId();
        }
        this.showAsIconFont = beautySubModuleEnum.isUseIconFontToShow();
        this.showNewIcon = beautySubModuleEnum.isShowNewIcon();
        this.type = beautySubModuleEnum.getType();
    }

    public int getDrawableFullResId() {
        return drawableFullResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getIconFontResId() {
        return iconFontResId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        // Gives an explicit non-empty title first. Otherwise it is null when titleId is 0, or the
        // string for titleId. So title "Crop" returns "Crop", and a null or empty title with
        // titleId 0 returns null.
        return TextUtils.isEmpty(title) ? titleId == 0 ? null : BaseApplication.getApplication().getString(titleId) : title;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getType() {
        return type;
    }

    public boolean isDisable() {
        return false;
    }

    public boolean isShowAsIconFont() {
        return showAsIconFont;
    }

    public boolean isShowNewIcon() {
        return showNewIcon;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDrawableFullResId(int drawableFullResId) {
        this.drawableFullResId = drawableFullResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowNewIcon(boolean show) {
        this.showNewIcon = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
