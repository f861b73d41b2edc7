/*
 * Holds the settings of one edit step so a history can record what was applied: the function
 * label, numeric parameters, filter, AR ids, makeup effects, frame and mosaic choices, and several
 * flags. ImageStack sets mIndex to the step's 1-based position when the model is pushed or
 * replaced. Callers fill in everything else through the setters or constructors. The class is
 * Serializable, but recordEntities is transient, so a model read back from a stream returns null
 * from getRecordEntities. Getters return the stored references themselves, so changing a returned
 * list or map changes the model.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.template.bean.Filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageStackModel implements Serializable {

    /**
     * Values meant for mOperaMode; setOperaMode accepts any int, so nothing in this class limits
     * it to these three.
     */
    public static final int OPERA_MODE_AUTO = 1;
    public static final int OPERA_MODE_MANUAL = 2;
    public static final int OPERA_MODE_AUTO_AND_MANUAL = 3;

    /**
     * Labels stored in mFunctionName; this class never compares against them, so setFunctionName
     * accepts any string.
     */
    public static final String FUNCTION_AI_BEAUTY = "AI-Beauty";
    public static final String FUNCTION_AIENHANCE = "AIEnhance";
    public static final String FUNCTION_SMOOTH = "Smooth";
    public static final String FUNCTION_WHITEN = "Whiten";
    public static final String FUNCTION_BRIGHTEN = "Brighten";
    public static final String FUNCTION_FIRM = "Firm";
    public static final String FUNCTION_CONTOUR = "Contour";
    public static final String FUNCTION_DARK_CIRCLE = "Dark-circle";
    public static final String FUNCTION_ACNE = "Acne";
    public static final String FUNCTION_BRIGHTNESS = "Brightness";
    public static final String FUNCTION_HIGHLIGHT = "Highlight";
    public static final String FUNCTION_SHADOWS = "Shadows";
    public static final String FUNCTION_CONTRAST = "Contrast";
    public static final String FUNCTION_CLARITY = "Clarity";
    public static final String FUNCTION_SATURATION = "Saturation";
    public static final String FUNCTION_FADE = "Fade";
    public static final String FUNCTION_TONE = "Tone";
    public static final String FUNCTION_COLOR_TEMP = "Color temp";
    public static final String FUNCTION_VIGNETTE = "Vignette";
    public static final String FUNCTION_SOFT_FOCUS = "SoftFocus";
    public static final String FUNCTION_FRAME = "rame";
    public static final String FUNCTION_ROTATE = "Rotate";
    public static final String FUNCTION_MOSAIC = "MOSAIC";
    public static final String FUNCTION_SLIM = "Slim";
    public static final String FUNCTION_HEIGHT = "Height";
    public static final String FUNCTION_NARROW = "Narrow";
    public static final String FUNCTION_CROP = "Crop";
    public static final String FUNCTION_RELIGHT = "Re-Light";
    public static final String FUNCTION_FILL_LIGHT = "Fill Light";
    public static final String FUNCTION_AUTO = "Auto";
    public static final String FUNCTION_RESHAPE = "Reshape";
    public static final String FUNCTION_FILTER = "Filter";
    public static final String FUNCTION_PARTICLE = "particle";
    public static final String FUNCTION_DISPERSION = "dispersion";
    public static final String FUNCTION_MAGIC_BRUSH = "Magic Brush";
    public static final String FUNCTION_ELIMINATION = "EliminationPen";
    public static final String FUNCTION_RESIZE = "Resize";

    /**
     * Overwritten by ImageStack on push or replace; a replacing model gets the same index as the
     * model it removes.
     */
    private int mIndex;//正序
    /**
     * Separate from mIndex and never set by ImageStack, so it stays 0 unless setPosition is
     * called.
     */
    private int position;
    private String mFunctionName;
    /**
     * Null unless given to a constructor or setParameters; the list is stored as passed, not
     * copied.
     */
    private ArrayList<Float> mParameters;
    private int arGroup;
    private int arID;
    /**
     * Starts at -1 rather than 0 until setEditType is called.
     */
    private int mEditType = -1;
    private Filter mFilterEntity;
    private Map<String, String> makeupEffects;
    private int mProgress;
    private boolean isDark = false;
    private boolean isBlur = false;
    private String mFrameColor;
    private String mItemName;
    private String mFrameId;
    private int mOperaMode;
    private String mMosaicName;
    /**
     * Transient, so Java serialization skips it and it is null after a model is read back.
     */
    private transient List<TuneRecord> recordEntities;
    private boolean isArVideoReward;

    public boolean isArVideoReward() {
        return isArVideoReward;
    }

    public void setArVideoReward(boolean arVideoReward) {
        isArVideoReward = arVideoReward;
    }

    public List<TuneRecord> getRecordEntities() {
        return recordEntities;
    }

    public void setRecordEntities(List<TuneRecord> recordEntities) {
        this.recordEntities = recordEntities;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }

    public String getFrameColor() {
        return mFrameColor;
    }

    public void setFrameColor(String frameColor) {
        mFrameColor = frameColor;
    }

    public String getMosaicName() {
        return mMosaicName;
    }

    public void setMosaicName(String mosaicName) {
        this.mMosaicName = mosaicName;
    }

    public String getFrameId() {
        return mFrameId;
    }

    public void setFrameId(String frameId) {
        this.mFrameId = frameId;
    }

    public int getOperaMode() {
        return mOperaMode;
    }

    public void setOperaMode(int operaMode) {
        this.mOperaMode = operaMode;
    }

    public ArrayList<Float> getParameters() {
        return mParameters;
    }

    public void setParameters(ArrayList<Float> parameters) {
        this.mParameters = parameters;
    }

    public Filter getFilterEntity() {
        return mFilterEntity;
    }

    public void setFilterEntity(Filter filterEntity) {
        this.mFilterEntity = filterEntity;
    }

    public int getArGroup() {
        return arGroup;
    }

    public void setArGroup(int arGroup) {
        this.arGroup = arGroup;
    }

    public int getArID() {
        return arID;
    }

    public void setArID(int arID) {
        this.arID = arID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Map<String, String> getMakeupEffects() {
        return makeupEffects;
    }

    public void setMakeupEffects(Map<String, String> makeupEffects) {
        this.makeupEffects = makeupEffects;
    }

    public int getEditType() {
        return mEditType;
    }

    public void setEditType(int editType) {
        this.mEditType = editType;
    }

    public String getItemName() {
        return mItemName;
    }

    public void setItemName(String itemName) {
        this.mItemName = itemName;
    }

    public String getFunctionName() {
        return mFunctionName;
    }

    public void setFunctionName(String functionName) {
        this.mFunctionName = functionName;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    /**
     * Leaves every field at its default: null references, 0 numbers, false flags, and -1 for the
     * edit type.
     */
    public ImageStackModel() {
    }

    public ImageStackModel(String functionName) {
        mFunctionName = functionName;
    }

    public ImageStackModel(ArrayList<Float> parameters) {
        mParameters = parameters;
    }

    /**
     * Stores both references exactly as passed, so later changes the caller makes to the list are
     * seen here.
     */
    public ImageStackModel(String functionName, ArrayList<Float> parameters) {
        mFunctionName = functionName;
        mParameters = parameters;
    }
}
