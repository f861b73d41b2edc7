package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The data binding runtime stand-in (stubs/android/databinding): inflating a binding layout goes
 * through the app's DataBinderMapperImpl, views are mapped by "binding_N" tags and by ids, and a
 * variable set on the binding reaches its view after executePendingBindings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingRuntimeTest {

    @Test
    public void inflatesBindsAndExecutesBindings() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        // Tag-mapped views and bound variables.
        TipDialogBinding tip = TipDialogBinding.inflate(inflater);
        assertTrue(tip instanceof TipDialogBindingImpl);
        assertNotNull(tip.titleView);
        assertNotNull(tip.firstView);
        tip.setTitleText("Hello");
        tip.setFirstText("First");
        tip.executePendingBindings();
        assertEquals("Hello", tip.titleView.getText().toString());
        assertEquals("First", tip.firstView.getText().toString());
        assertSame(tip, DataBindingUtil.getBinding(tip.getRoot()));
        assertSame(tip, DataBindingUtil.bind(tip.getRoot()));

        // Id-mapped views, through DataBindingUtil.inflate and the layout id.
        ActivityImageQualityBinding quality = DataBindingUtil.inflate(inflater, R.layout.activity_image_quality, null, false);
        assertTrue(quality instanceof ActivityImageQualityBinding2);
        assertEquals(R.id.rl_quality_ultra, quality.rlItemE.getId());
        assertEquals(R.id.ibtn_camera_setting_go_back, quality.ibtnClose.getId());
        View root = quality.getRoot();
        assertNotNull(root);
        assertSame(quality, DataBindingUtil.findBinding(quality.tvQualityA));
    }
}
