/*
 * Builds the JSON envelopes for effect records. Each helper first serializes its payload with the
 * shared Gson instance and stores that JSON string in effect_record. The output therefore nests
 * the payload as an escaped string, not as an object. type marks the payload: TYPE_TUNE for a
 * TuneRecord list, TYPE_BEAUTY for BeautySettings.
 */
package com.norsato.mypage.effect;

import com.elrovio.camera.beauty.BaseSelfieEffectProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.google.gson.annotations.SerializedName;
import com.renvozo.webview.utils.SharedGson;

import java.util.List;

public class RecordEnvelope {
    public static final int TYPE_BEAUTY = 0;

    public static final int TYPE_TUNE = 1;

    @SerializedName("type")
    private int type;


    @SerializedName("effect_record")
    private String effectRecord;

    /**
     * Leaves effectRecord null, which Gson's default settings omit from the output.
     */
    public RecordEnvelope(int type) {
        this.type = type;
    }

    public RecordEnvelope(int type, String effectRecord) {
        this.type = type;
        this.effectRecord = effectRecord;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getEffectRecord() {
        return effectRecord;
    }

    public void setEffectRecord(String effectRecord) {
        this.effectRecord = effectRecord;
    }


    public static String toTuneRecordJson(List<TuneRecord> tuneRecord) {
        String effectRecord = SharedGson.gson().toJson(tuneRecord);
        return SharedGson.gson().toJson(new RecordEnvelope(TYPE_TUNE, effectRecord));
    }

    public static String toBeautyRecordJson(BaseSelfieEffectProcessor.EffectParams effectParams) {
        BeautySettings beautySettings = new BeautySettings(effectParams);
        String effectRecord = SharedGson.gson().toJson(beautySettings);
        return SharedGson.gson().toJson(new RecordEnvelope(TYPE_BEAUTY, effectRecord));
    }

    /**
     * A null SelfiePhotoData still yields a TYPE_BEAUTY record, with enabled written as false.
     */
    public static String toSelfieRecordJson(SelfiePhotoData selfiePhotoData) {
         BeautySettings beautySettings =  new BeautySettings(selfiePhotoData);
         String effectRecord = SharedGson.gson().toJson(beautySettings);
         return SharedGson.gson().toJson(new RecordEnvelope(TYPE_BEAUTY, effectRecord));
    }
}
