package com.tormero.easycamera.beaytysnap.beautycam.setting.effectsetting;

import android.content.Context;

import app.config.CameraPrefs;

/**
 * Writes each switch change straight into CameraPrefs, with no checks or caching in between.
 */
public class EffectSettingPresenter implements EffectSettingContract.Presenter{
	private Context context;

	/**
	 * This context is used for every write; the activity passes itself.
	 */
	public EffectSettingPresenter(Context context){
		this.context=context;
	}

	@Override
	public void setDesaltDarkCircle(boolean enabled) {
		CameraPrefs.setDesaltDarkCircle(context,enabled);
	}

	@Override
	public void setSpecialEffects(boolean enabled) {
		CameraPrefs.setSpecialEffects(context,enabled);
	}

	@Override
	public void setSmartBeauty(boolean enabled) {
		CameraPrefs.setSmartBeauty(context,enabled);
	}

	@Override
	public void setSmartEmbellishLip(boolean enabled) {
		CameraPrefs.setSmartEmbellishLip(context,enabled);
	}

	@Override
	public void setAcneSpot(boolean enabled) {
		CameraPrefs.setAcneSpot(context,enabled);
	}

	@Override
	public void setSkinWhitening(boolean enabled) {
		CameraPrefs.setSkinWhitening(context,enabled);
	}
}
