package com.niuniu.beautycam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric (the host here) from the manifest's launcher, or
 * from -Dactivity=CLASS, follows each activity it opens (a few hops), and for each screen writes
 * target/screens/N-Class.png and prints the class and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity. The
        // loop then never runs.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Default of 4 screens. The loop ends sooner when a screen starts nothing.
        int hops = Integer.getInteger("hops", 4);
        for (int i = 0; i < hops && intent != null; i++) {
            // asSubclass throws ClassCastException if the started class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Moves the paused looper's clock on by -Dwait seconds (default 3), so delayed posts
            // such as timers fire before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.getInteger("wait", 3)));
            System.out.println("== screen " + i + ": " + cls.getName());
            show(activity.getWindow().getDecorView(), i + "-" + cls.getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may have been dismissed already; only one still showing is
            // pictured.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog on screen " + i + ": " + dialog.getClass().getName());
                show(dialog.getWindow().getDecorView(), i + "-" + cls.getSimpleName() + "-dialog");
            }
            // This consumes the started intent. Null ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(View root, String file) throws Exception {
        // Width 0 means the tree was never laid out. It is measured exactly 1080 wide and at most
        // 1920 high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // createBitmap throws on a zero size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory. The directory is
        // created first.
        File out = new File("target/screens/" + file + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   picture: " + out);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
