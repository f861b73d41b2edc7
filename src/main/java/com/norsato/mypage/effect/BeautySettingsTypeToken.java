/*
 * Captures the BeautySettings type for Gson serialization calls.
 */
package com.norsato.mypage.effect;

import com.google.gson.reflect.TypeToken;

final class BeautySettingsTypeToken extends TypeToken<BeautySettings> {}
