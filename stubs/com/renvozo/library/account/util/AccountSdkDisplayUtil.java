// Stand-in for the maker's account SDK class com.renvozo.library.account.util.AccountSdkDisplayUtil: the app's
// look overrides for the account screens (resource ids, 0 = keep the screen's own look). The app sets none.
package com.renvozo.library.account.util;

public class AccountSdkDisplayUtil {
    public static int getBackgroundColorRes() {
        return 0;
    }

    public static int getCodeTextColor() {
        return 0;
    }

    public static int getDividerColor() {
        return 0;
    }

    public static int getGroupBackgroundColor() {
        return 0;
    }

    public static int getGroupTextColor() {
        return 0;
    }

    public static int getItemBackground() {
        return 0;
    }

    public static int getLeftLayoutMargin() {
        return 0;
    }

    public static int getLeftMenuIconRes() {
        return 0;
    }

    public static int getLeftMenuMargin() {
        return 0;
    }

    public static int getLeftMenuTextColor() {
        return 0;
    }

    public static int getLeftSubIconRes() {
        return 0;
    }

    public static int getNameTextColor() {
        return 0;
    }

    public static int getRootBackgroundColor() {
        return 0;
    }

    public static int getSearchBarBackground() {
        return 0;
    }

    public static int getSearchHintTextColor() {
        return 0;
    }

    public static int getTitleColor() {
        return 0;
    }

    public static int getTopBarBgColor() {
        return 0;
    }

    public static int getTopBarDividerColor() {
        return 0;
    }

    public static boolean isCustomTopBarEnabled() {
        return false;
    }

    public static boolean isHardwareAccelerationEnabled() {
        return true;
    }

    public static boolean isHideLeftMenu() {
        return false;
    }

    public static boolean isMaterialDesignEnabled() {
        return false;
    }

    public static boolean isMdTopBarEnabled() {
        return false;
    }

    public static boolean isShowTopBarDivider() {
        return false;
    }

}
