/*
 * Lets the user pick one of four picture quality levels, 0 to 3, writing the choice to
 * PictureSettings at once and marking it in the list. The device level decides which of two rows
 * is hidden along with its divider. CameraSettingActivity reads the stored value again once this
 * screen closes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.camerasetting;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import app.config.PictureSettings;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ActivityImageQualityBinding;

public class ImageQualitySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; the click wiring and updateQualityTabs both depend on it.
     */
    private ActivityImageQualityBinding binding = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_camera_setting_go_back:
                onBackPressed();
                break;
            case R.id.rl_quality_lower:
                // Each quality row stores its value first and then redraws the marks, so the marks
                // match what was saved.
                PictureSettings.setPictureQuality(this, 0);
                updateQualityTabs(0);
                break;
            case R.id.rl_quality_normal:
                PictureSettings.setPictureQuality(this, 1);
                updateQualityTabs(1);
                break;
            case R.id.rl_quality_higher:
                PictureSettings.setPictureQuality(this, 2);
                updateQualityTabs(2);
                break;
            case R.id.rl_quality_ultra:
                PictureSettings.setPictureQuality(this, 3);
                updateQualityTabs(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_quality);
        int level = PictureSettings.getDeviceLevel();
        // Devices of level 2 or 3 get the ultra option instead of the lower one.
        if (level != 3 && level != 2) {
            binding.rlItemE.setVisibility(View.GONE);
            binding.vDividerD.setVisibility(View.GONE);
        } else {
            binding.rlItemC.setVisibility(View.GONE);
            binding.vDividerA.setVisibility(View.GONE);
        }
        binding.rlItemC.setOnClickListener(this);
        binding.rlItemD.setOnClickListener(this);
        binding.rlItemB.setOnClickListener(this);
        binding.rlItemE.setOnClickListener(this);
        binding.ibtnClose.setOnClickListener(this);
        // Marks the currently stored quality when the screen first appears.
        updateQualityTabs(PictureSettings.getPictureQuality(this));
    }

    /**
     * Shows the check image and highlight colour for the row matching selectedQuality and sets the
     * other three to hidden and black; for example 2 marks only the A views, and a value outside 0
     * to 3 leaves no row marked.
     */
    private void updateQualityTabs(int selectedQuality) {
        binding.ivQualityB.setVisibility(selectedQuality == 0 ? View.VISIBLE : View.GONE);
        binding.tvQualityB.setTextColor(selectedQuality == 0 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.ivQualityC.setVisibility(selectedQuality == 1 ? View.VISIBLE : View.GONE);
        binding.tvQualityC.setTextColor(selectedQuality == 1 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.ivQualityA.setVisibility(selectedQuality == 2 ? View.VISIBLE : View.GONE);
        binding.tvQualityA.setTextColor(selectedQuality == 2 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
        binding.ivQualityD.setVisibility(selectedQuality == 3 ? View.VISIBLE : View.GONE);
        binding.tvQualityD.setTextColor(selectedQuality == 3 ? getResources().getColor(R.color.color_fb5986) : getResources().getColor(R.color.black));
    }
}
