/*
 * Captures the generic List<TuneRecord> type, which erasure hides, for Gson.
 */
package com.norsato.mypage.effect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TuneRecordListTypeToken extends TypeToken<List<TuneRecord>> {}
