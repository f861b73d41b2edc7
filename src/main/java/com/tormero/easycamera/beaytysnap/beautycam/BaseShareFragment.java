package com.tormero.easycamera.beaytysnap.beautycam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.camera.beauty.ProcessedImage;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the save-and-share panel shown after a photo is saved: reads the saved picture from its
 * arguments, tells its host (a ShareFragmentListener) when it is dismissed, and leads to home, the
 * next step, or the companion apps.
 */
public abstract class BaseShareFragment extends BaseFragment implements View.OnClickListener {

    protected Context context;
    protected String imagePath;
    protected Uri imageUri;
    protected int fromType;
    protected int shareType;
    protected boolean needSavePic;
    protected boolean saveSuccessful;
    protected boolean saveIconShown;
    protected boolean initRequested;
    protected boolean initAllowed = true;
    protected View rootContainer;
    protected int exitAnimRes;
    protected ProcessedImage processedImage;
    boolean animating;
    ShareFragmentListener shareListener;
    private final List<View> registeredViews = new ArrayList<>();

    protected abstract boolean canSaveAd();

    protected abstract void onHidden();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that is not a ShareFragmentListener is never told of a dismiss.
        if (context instanceof ShareFragmentListener) {
            shareListener = (ShareFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments fromType stays 0, and the path, uri and flags stay unset.
            fromType = args.getInt("EXTRA_SHARE_PIC_FROM", 0);
            shareType = fromType;
            imagePath = args.getString("EXTRA_SAVE_PIC_PATH");
            imageUri = args.getParcelable("EXTRA_SAVE_PIC_PATH_URI");
            needSavePic = args.getBoolean("EXTRA_NEED_SAVE_PIC", false);
            saveSuccessful = args.getBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", false);
        }
        // Asked after the arguments are read, so canSaveAd can depend on them.
        saveIconShown = canSaveAd();
        // Only from-types 2 and 3 request init; 0 from missing arguments does not.
        initRequested = fromType == 3 || fromType == 2;
    }

    /** The saved picture this panel shares. */
    public String getImagePath() {
        return imagePath;
    }

    public void setProcessedImage(ProcessedImage image) {
        this.processedImage = image;
    }

    /** Views that show the share targets; they follow the panel's visibility. */
    protected void registerView(View view) {
        // Nulls and duplicates are skipped, so each view is toggled once.
        if (view != null && !registeredViews.contains(view)) {
            registeredViews.add(view);
        }
    }

    public void onShareVisibilityChanged(boolean visible) {
        for (View view : registeredViews) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void onShareClick() {
        onShareVisibilityChanged(true);
    }

    @Override
    public void onClick(View v) {
        // Subclasses handle their own buttons; the base has none.
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // onHidden runs before the registered views are hidden, so it still sees them visible.
            onHidden();
        }
        // Registered views follow the panel: shown when it is unhidden, gone when it is hidden.
        onShareVisibilityChanged(!hidden);
    }

    /** Closes the panel (with its exit animation when it has one) and tells the host. */
    public void dismiss() {
        if (animating) {
            // Further calls are ignored while the exit animation runs, so it never starts twice.
            return;
        }
        // Without a root view, an exit animation or a context, the host is told at once.
        if (rootContainer != null && exitAnimRes != 0 && context != null) {
            animating = true;
            Animation animation = AnimationUtils.loadAnimation(context, exitAnimRes);
            animation.setAnimationListener(new ShareAnimationListener(this));
            rootContainer.startAnimation(animation);
            // This path returns without telling the host itself.
            return;
        }
        if (shareListener != null) {
            shareListener.onShareDismissed();
        }
    }

    public void onBackPressedShare() {
        dismiss();
    }

    public void onPauseShare() {
    }

    public void onDestroyShare() {
        // Cleared so that a dismiss after destroy does not reach the old host.
        shareListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseShare();
    }

    @Override
    public void onDestroy() {
        onDestroyShare();
        super.onDestroy();
    }

    public void openSubscribe(String source) {
    }

    /** Back to the home screen, closing the screens above it. */
    protected void goHome() {
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        Intent intent = new Intent(host, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running home screen instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        host.finish();
    }

    /** Continue: close the saved screen and go back to the one that led to it. */
    protected void goNext() {
        Activity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    boolean shouldShowSaveTip() {
        // The tip shows only when saving was both asked for and succeeded.
        return needSavePic && saveSuccessful;
    }

    void launchAirbrushApp() {
        launchApp("com.magicv.airbrush");
    }

    void launchMakeupApp() {
        launchApp("com.renvozo.makeup");
    }

    private void launchApp(String packageName) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null intent means the app is not installed or has no launcher entry, so nothing
        // happens.
        if (intent == null) {
            return;
        }
        // Without the saved picture's uri the app just opens, with nothing shared.
        if (imageUri != null) {
            // The launch intent becomes a send so the app receives the picture; the grant lets it
            // read the uri.
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }

    /** A share destination: its platform name, the app package that takes it and its icon. */
    public static class ShareTarget {
        private final String platform;
        private final String packageName;
        private final int iconRes;

        public ShareTarget(String platform, String packageName, int iconRes) {
            this.platform = platform;
            this.packageName = packageName;
            this.iconRes = iconRes;
        }

        public String getPlatform() {
            return platform;
        }

        /**
         * getName, getTitle and getAppName all return the platform name.
         */
        public String getName() {
            return platform;
        }

        public String getTitle() {
            return platform;
        }

        public String getAppName() {
            return platform;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    /**
     * The host of the panel. Hosts name the one callback in three ways; each default hands it on to
     * the next, so a host overrides just the one it uses.
     */
    public interface ShareFragmentListener {
        /**
         * A host overriding none of the three does nothing on dismiss.
         */
        default void onShareDismissed() {
            onShareFragmentDismissed();
        }

        default void onShareFragmentDismissed() {
            removeShareFragment();
        }

        default void removeShareFragment() {
        }

        /** Opens the photo in the companion editor app; type tells which of its tools. */
        default void openXiuxiu(int type) {
        }
    }

    /** Told which target the user picked in a share dialog. */
    public interface ShareListener {
        void onShare(ShareTarget target);

        /**
         * A listener implementing only onShare also answers onShareTarget.
         */
        default void onShareTarget(ShareTarget target) {
            onShare(target);
        }
    }
}
