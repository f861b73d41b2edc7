/*
 * Persists effect toggles: each setter forwards its flag and the context given at construction
 * straight to the matching CameraConfig2 setter, with no checks and no extra state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.effectsetting;

import android.content.Context;

import app.config.CameraConfig2;

public class EffectSettingPresenter implements EffectSettingContract.Presenter{
	/**
	 * Held from construction; the activity passes itself, and every setter uses it for the
	 * CameraConfig2 write.
	 */
	private Context context;

	public EffectSettingPresenter(Context context){
		this.context=context;
	}

	@Override
	public void setDesaltDarkCircle(boolean enabled) {
		CameraConfig2.setDesaltDarkCircle(context,enabled);
	}

	@Override
	public void setSpecialEffects(boolean enabled) {
		CameraConfig2.setSpecialEffects(context,enabled);
	}

	@Override
	public void setSmartBeauty(boolean enabled) {
		CameraConfig2.setSmartBeauty(context,enabled);
	}

	@Override
	public void setSmartEmbellishLip(boolean enabled) {
		CameraConfig2.setSmartEmbellishLip(context,enabled);
	}

	@Override
	public void setAcneSpot(boolean enabled) {
		CameraConfig2.setAcneSpot(context,enabled);
	}

	@Override
	public void setSkinWhitening(boolean enabled) {
		CameraConfig2.setSkinWhitening(context,enabled);
	}
}
