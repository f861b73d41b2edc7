/*
 * Default banner described by a mode number, an active flag, and drawable and string resource ids.
 * getImageRes chooses between the active icon and the normal icon. Subclasses can override
 * getActiveIconRes to change which image an active item shows.
 */
package com.tormero.easycamera.beaytysnap.beautycam.banner;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class BannerItem extends BannerBase {
    /** Which default (no-network) banner this is: 1 or 2. */
    private final int mode;
    private final boolean active;

    protected BannerItem() {
        // SubscribedBannerItem's implicit constructor calls this one, so such items get mode 0 and
        // are inactive.
        this(0, false);
    }

    public BannerItem(int mode, boolean active) {
        this.mode = mode;
        this.active = active;
    }

    public int getMode() {
        return mode;
    }

    @DrawableRes
    public int getImageRes() {
        // In this class getActiveIconRes also returns iconRes, so both branches give the same
        // drawable unless a subclass overrides it.
        return active ? getActiveIconRes() : getIconRes();
    }

    @Override
    public int getViewType() {
        return 2;
    }

    /**
     * Protected so subclasses can fall back to it, as SubscribedBannerItem does.
     */
    @DrawableRes
    protected int iconRes;

    @StringRes
    private int titleRes;

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @StringRes
    private int descRes;

    @StringRes
    public int getDescRes() {
        return descRes;
    }

    @DrawableRes
    public int getActiveIconRes() {
        return iconRes;
    }

    @Override
    public void onClick(Activity activity) {

    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }
}
