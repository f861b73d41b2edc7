/*
 * Declares the presenter operations the effect-settings screen calls, one per switch, each taking
 * the switch's new checked state.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.effectsetting;

import app.nativelib.BasePresenter;

public class EffectSettingContract {
	interface Presenter extends BasePresenter{
		//智能美颜
		void setSmartBeauty(boolean enabled);
		//人物特效
		void setSpecialEffects(boolean enabled);
		//智能美白
		void setSkinWhitening(boolean enabled);
		//智能祛除黑眼圈
		void setDesaltDarkCircle(boolean enabled);
		//智能祛斑
		void setAcneSpot(boolean enabled);
		//智能美唇
		void setSmartEmbellishLip(boolean enabled);
	}
}
