/*
 * Builds the effect-settings screen. onCreate inflates the layout, creates the presenter, wires
 * the back button and then calls initSwitches, which sets each switch from its stored
 * CameraConfig2 value before attaching a listener. Toggling a switch reaches SwitchListener, which
 * routes by view id to the matching presenter setter. The presenter then writes the new value back
 * to CameraConfig2.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.effectsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.config.CameraConfig2;

import com.norsato.util.LocationUtils;
import com.norsato.widget.SwitchButton;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class EffectSettingActivity extends BaseActivity implements View.OnClickListener {
	private EffectSettingPresenter presenter;

	/**
	 * On every switch, setChecked runs before setOnCheckedChangeListener, so restoring the saved
	 * state does not echo back through the presenter as a write.
	 */
	private void initSwitches(){
		// Outside North America the smart-beauty row and its divider are hidden and its switch
		// gets no listener, so the smart-beauty case in SwitchListener can only run when
		// isNorthAmerica returns true.
		if(!LocationUtils.isNorthAmerica(this)){
				findViewById(R.id.rl_setting_effect_smart_beauty).setVisibility(View.GONE);
				findViewById(R.id.divide_line_setting_effect_smart_beauty).setVisibility(View.GONE);
		}else{
			SwitchButton smartBeauty = ((SwitchButton)findViewById(R.id.switch_setting_effect_smart_beauty));
			smartBeauty.setChecked(CameraConfig2.isSmartBeautyEnabled(this));
			smartBeauty.setOnCheckedChangeListener(new SwitchListener());
		}

		SwitchButton specialEffects = ((SwitchButton)findViewById(R.id.switch_setting_effect_special_effects));
		specialEffects.setChecked(CameraConfig2.isSpecialEffectsEnabled(this));
		specialEffects.setOnCheckedChangeListener(new SwitchListener());

		SwitchButton skinWhitening = ((SwitchButton)findViewById(R.id.switch_setting_effect_skin_whitening));
		skinWhitening.setChecked(CameraConfig2.isSkinWhiteningEnabled(this));
		skinWhitening.setOnCheckedChangeListener(new SwitchListener());

		SwitchButton desaltDarkCircle = ((SwitchButton)findViewById(R.id.switch_setting_effect_desalt_dark_circle));
		desaltDarkCircle.setChecked(CameraConfig2.isDesaltDarkCircleEnabled(this));
		desaltDarkCircle.setOnCheckedChangeListener(new SwitchListener());

		SwitchButton acneSpot = ((SwitchButton)findViewById(R.id.switch_setting_effect_acne_spot));
		acneSpot.setChecked(CameraConfig2.isAcneSpotEnabled(this));
		acneSpot.setOnCheckedChangeListener(new SwitchListener());

		SwitchButton smartEmbellishLip = ((SwitchButton)findViewById(R.id.switch_setting_effect_smart_embellish_lip));
		smartEmbellishLip.setChecked(CameraConfig2.isSmartEmbellishLipEnabled(this));
		smartEmbellishLip.setOnCheckedChangeListener(new SwitchListener());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_setting_effect_go_back:
				finish();
				break;
		}
	}

	/**
	 * One instance is created per switch; each routes by buttonView's id, and ids with no case are
	 * ignored.
	 */
	private class SwitchListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
				case R.id.switch_setting_effect_smart_beauty:
					presenter.setSmartBeauty(isChecked);
					break;
				case R.id.switch_setting_effect_special_effects:
					presenter.setSpecialEffects(isChecked);
					break;
				case R.id.switch_setting_effect_skin_whitening:
					presenter.setSkinWhitening(isChecked);
					break;
				case R.id.switch_setting_effect_desalt_dark_circle:
					presenter.setDesaltDarkCircle(isChecked);
					break;
				case R.id.switch_setting_effect_acne_spot:
					presenter.setAcneSpot(isChecked);
					break;
				case R.id.switch_setting_effect_smart_embellish_lip:
					presenter.setSmartEmbellishLip(isChecked);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_effect_activity);
		// The presenter must exist before initSwitches attaches listeners that dereference it.
		presenter=new EffectSettingPresenter(this);

		findViewById(R.id.ibtn_setting_effect_go_back).setOnClickListener(this);
		initSwitches();
	}
}
