package com.niuniu.beautycam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderix.evrato.activity.StartActivity;
import com.norsato.album.TestMedia;
import com.norsato.util.common.ClickUtilsReset;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;
import com.tormero.easycamera.beaytysnap.beautycam.ProtocolConfirmDialog;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a phone of 360 x 740 dp, walks by touch from the launcher: the policy dialog (first touch), the user protocol
 * dialog (second), Home and what each of its controls opens (third), and what each control of those screens opens. Each screen, panel and
 * dialog on the way must show its controls and texts with a size, on the screen (after scrolling to them) and
 * reached by a touch at their centre, not lying under another view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    private final List<String> faults = new ArrayList<>();
    private final Set<String> checked = new HashSet<>();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Test
    public void screensWithinThreeTouchesOfTheStartShowTheirControls() throws Exception {
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        opened.add(launcher);
        StartActivity start = launcher.get();
        idle();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        check("policy dialog", policy.getWindow().getDecorView());
        touch(policy.getButton(DialogInterface.BUTTON_POSITIVE));
        // The user grants what the app asks for (the splash now; Home would ask the rest).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        Activity startUp = open(nextScreen(start));
        // The start-up screen asks for the user protocol (second touch), then opens Home; its work runs on
        // background pools, so wait in real time.
        Intent[] homeIntent = new Intent[1];
        TestMedia.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ProtocolConfirmDialog && dialog.isShowing()) {
                check("protocol dialog", dialog.getWindow().getDecorView());
                touch(dialog.findViewById(R.id.btn_protocol_agree));
            }
            return (homeIntent[0] = nextScreen(startUp)) != null;
        }, 30000);
        assertEquals(HomeActivity.class.getName(), homeIntent[0].getComponent().getClassName());

        walk(homeIntent[0], 2);
        closeAll();
        assertTrue(checked.size() > 5);
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /**
     * Checks the screen (and a dialog it opens with), then touches each of its controls on a fresh copy, the
     * dialog closed, and checks what that shows.
     */
    private void walk(Intent intent, int touches) {
        Activity activity = open(intent);
        String name = activity.getClass().getSimpleName();
        if (!checked.add(name)) return;
        if (top(activity) != activity.getWindow().getDecorView()) check(name + " dialog", top(activity));
        closeDialogs();
        check(name, activity.getWindow().getDecorView());
        if (touches == 0) return;
        int count = controls(activity.getWindow().getDecorView()).size();
        for (int i = 0; i < count; i++) {
            Activity fresh = open(intent);
            closeDialogs();
            List<View> controls = controls(fresh.getWindow().getDecorView());
            if (i >= controls.size()) break;
            String control = name + " > " + nameOf(controls.get(i));
            try {
                touch(controls.get(i));
                Intent next = nextScreen(fresh);
                if (next != null) {
                    walk(next, touches - 1);
                } else if (checked.add(control)) {
                    check(control, top(fresh));
                }
            } catch (RuntimeException e) {
                System.out.println("touch " + control + ": " + e);
            } finally {
                closeAll();
            }
        }
    }

    /** Closes the screens opened so far, so that nothing they started stays bound to them after the walk. */
    private void closeAll() {
        ShadowDialog.reset();
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("close " + controller.get().getClass().getSimpleName() + ": " + e);
            }
        }
        opened.clear();
        idle();
    }

    private static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        idle();
    }

    /** The next screen of this app that the activity started, skipping other apps' intents (permissions, links). */
    private static Intent nextScreen(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    private Activity open(Intent intent) {
        ShadowDialog.reset();
        Activity activity;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(controller);
            activity = controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return activity;
    }

    private static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(View view) {
        ClickUtilsReset.reset();
        int[] at = centre(view);
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
    }

    /** The view's centre in its window, once a scrolling parent has brought it on the screen. */
    private static int[] centre(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static List<View> controls(View view) {
        List<View> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    /** Shown controls (clickable views) and, with texts set, the shown texts and pictures too. */
    private static void collect(View view, List<View> out, boolean texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) return;
        // A clickable view that shows nothing (a touch barrier behind a panel, an emptied holder) is no control.
        boolean showsNothing = view.getBackground() == null && !draws(view)
                && !(view instanceof ViewGroup && hasShownChild((ViewGroup) view));
        boolean blankButton = view.isClickable() && showsNothing && view instanceof ImageView;
        if ((view.isClickable() && view.isEnabled() && !showsNothing) || blankButton
                || (texts && draws(view) && !(view instanceof ViewGroup))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, texts);
        }
    }

    private static boolean hasShownChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    private static boolean draws(View view) {
        return view instanceof TextView ? ((TextView) view).getText().length() > 0
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    private void check(String screen, View root) {
        List<View> views = new ArrayList<>();
        collect(root, views, true);
        for (View view : views) {
            String fault = null;
            if (view instanceof ImageView && view.getBackground() == null && !draws(view)) {
                fault = "has no picture";
            } else if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "is 0 px";
            } else {
                int[] at = centre(view);
                if (at[0] < 0 || at[1] < 0 || at[0] >= root.getWidth() || at[1] >= root.getHeight()) {
                    fault = "is off the screen";
                } else {
                    View hit = find(root, at[0], at[1], view.isClickable());
                    if (hit != null && !within(hit, view) && !within(view, hit)) fault = "lies under " + nameOf(hit);
                }
            }
            if (fault != null) faults.add(screen + ": " + nameOf(view) + " " + fault);
        }
    }

    /** The view a touch at (x, y) reaches (clickable), or the topmost one drawn there. */
    private static View find(View view, int x, int y, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), x, y, clickable);
                if (found != null) return found;
            }
        }
        boolean takes = clickable ? view.isClickable() : view.getBackground() != null || draws(view);
        return takes ? view : null;
    }

    private static boolean within(View view, View parent) {
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static String nameOf(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        try {
            return view.getResources().getResourceEntryName(view.getId()) + text;
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + text;
        }
    }
}
