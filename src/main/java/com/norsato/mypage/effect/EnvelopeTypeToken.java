/*
 * Captures the RecordEnvelope type for Gson serialization calls.
 */
package com.norsato.mypage.effect;

import com.google.gson.reflect.TypeToken;

final class EnvelopeTypeToken extends TypeToken<RecordEnvelope> {}
