package com.norsato.beautymain.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fits the editor's bottom panels to the screen: on a screen taller than the picture area (a 3:4
 * picture under the title bar) a panel grows to fill the space left below the picture, so the
 * picture keeps its size and the panel sits at the bottom.
 */
public class ViewUtils {

    /** Title bar height in dp above the picture. */
    private static final int TITLE_BAR_DP = 48;

    private ViewUtils() {
    }

    /** The height in px left below a 3:4 picture under the title bar, or 0. */
    public static int getSpareHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Integer maths: 1080 * 4 / 3 = 1440. On 1080 x 2340 at density 3 the title is 144, so the
        // spare height is 2340 - 1440 - 144 = 756.
        int picture = dm.widthPixels * 4 / 3;
        int title = Math.round(TITLE_BAR_DP * dm.density);
        // Never negative, so a short screen gives 0 and no view grows.
        return Math.max(0, dm.heightPixels - picture - title);
    }

    /** Grows a view with a fixed height up to the spare height below the picture. */
    public static void adjustLayout(Activity activity, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int spare = getSpareHeight(activity);
        // Only positive heights grow: match and wrap (negative) stay. A view never shrinks, and 0
        // spare changes nothing.
        if (lp != null && lp.height > 0 && spare > lp.height) {
            lp.height = spare;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Each of these names does exactly what adjustLayout does.
     */
    public static void adaptAutoSeekBar(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adaptBottomMenu(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adaptModeBar(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adaptOperatorContainer(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustAutoSeekBar(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustBottomMenu(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustContainer(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustForStatusBar(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustListView(Activity activity, View view) { adjustLayout(activity, view); }

    public static void adjustOperatorContainer(Activity activity, View view) { adjustLayout(activity, view); }

    public static void applyLayout(Activity activity, View view) { adjustLayout(activity, view); }

    public static void attachOperator(Activity activity, View view) { adjustLayout(activity, view); }

    public static void fitBottomMenu(Activity activity, View view) { adjustLayout(activity, view); }

    public static void fitOperatorContainer(Activity activity, View view) { adjustLayout(activity, view); }

    public static void prepareView(Activity activity, View view) { adjustLayout(activity, view); }

    public static void setupOperatorContainer(Activity activity, View view) { adjustLayout(activity, view); }

    /**
     * Sizes the tab container under the picture: the picture (imageSize {width, height}) is fitted
     * to the screen width with topOffset dp above and bottomOffset dp below it; the container takes
     * the rest of the screen height, at least tabHeight px.
     */
    public static void adjustTabContainer(Activity activity, int[] imageSize, int tabHeight, FrameLayout container,
                                          int topOffset, int bottomOffset) {
        if (activity == null || container == null) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int pictureHeight = dm.widthPixels * 4 / 3;
        // The picture is the shorter of 3:4 and the image's own ratio. A 1000 x 1000 image on a
        // 1080 px width gives 1080.
        if (imageSize != null && imageSize.length >= 2 && imageSize[0] > 0 && imageSize[1] > 0) {
            // For a 3000 x 4000 image, 1080 * 4000 / 3000 = 1440.
            pictureHeight = Math.min(pictureHeight, dm.widthPixels * imageSize[1] / imageSize[0]);
        }
        // Offsets are in dp: 48 + 0 at density 3 is 144 px, so 2340 - 1440 - 144 = 756.
        int offsets = Math.round((topOffset + bottomOffset) * dm.density);
        int height = Math.max(tabHeight, dm.heightPixels - pictureHeight - offsets);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // tabHeight is only a floor for the computed height. The container still only grows from a
        // fixed height.
        if (lp != null && lp.height > 0 && height > lp.height) {
            lp.height = height;
            container.setLayoutParams(lp);
        }
    }
}
