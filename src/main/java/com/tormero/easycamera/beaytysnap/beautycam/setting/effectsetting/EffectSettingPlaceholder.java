/*
 * Declares an empty package-private class with no members.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.effectsetting;

class EffectSettingPlaceholder {
}
