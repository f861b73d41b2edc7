package com.lantatec.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.camera.other.MainClass;

/**
 * Demo screen 2 of the launcher: a title and a native ad slot.
 */
public class Main2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Native ad demo");
        root.addView(title);
        // The slot starts empty; showNativeWithView fills it with a 250 dp placeholder once the
        // content view is set.
        FrameLayout container = new FrameLayout(this);
        root.addView(container);
        setContentView(root);
        MainClass.showNativeWithView("native_demo", this, container);
    }
}
