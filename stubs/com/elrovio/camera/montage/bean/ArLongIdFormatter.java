// Stand-in for com.elrovio.camera.montage.bean.ArLongIdFormatter (camera module class missing from the first commit):
// the montage state holder and AR id formatter its callers use, written from those callers.
package com.elrovio.camera.montage.bean;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.template.bean.ArMaterial;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the montage being dressed up (the chosen montage AR material, gender, mode, the
 * part chosen in each group with its level and path, skin tone, adjust values) and the formatting
 * of AR material ids for statistics. One instance, reached through getInstance().
 */
public class ArLongIdFormatter {
    private static final ArLongIdFormatter INSTANCE = new ArLongIdFormatter();
    private static ArMaterial arMaterial;

    private final SparseIntArray partLevels = new SparseIntArray();
    private final SparseArray<String> partPaths = new SparseArray<>();
    private final SparseArray<String> subPartPaths = new SparseArray<>();
    private final SparseArray<String> subPartCodes = new SparseArray<>();
    private final Map<String, String> groupCodes = new LinkedHashMap<>();
    private final SparseArray<boolean[]> selectionStates = new SparseArray<>();
    private MontageAdjustParamsBean adjustParams = new MontageAdjustParamsBean();
    private MontagePersonalDataBean personalData = new MontagePersonalDataBean();
    private int skinLevel;
    private int colorPartId = 1;
    private boolean skinChanged;
    private boolean edited;
    private boolean adjusted;
    private boolean applying;
    private boolean basePartApplied;
    private boolean part9Applied;
    private boolean part11Applied;
    private boolean part12Applied;
    private boolean part13Applied;
    private boolean thirdAccessoryApplied;

    public static ArLongIdFormatter getInstance() {
        return INSTANCE;
    }

    /** The id string reported for an AR material id: the id itself, "0" for none. */
    public static String format(long id) {
        return id <= 0 ? "0" : String.valueOf(id);
    }

    /** Takes a montage AR material as the one being dressed up. */
    public static void format(ArMaterial material) {
        setArMaterial(material);
    }

    public static void setArMaterial(ArMaterial material) {
        arMaterial = material;
    }

    /** Records the version and gender of a montage material the first time it is used. */
    public static void saveId(Long id) {
        if (id == null) {
            return;
        }
        if (MontageConfig.getArVersion(id) < 0) {
            MontageConfig.setMaterialData(id, new MontageConfig.MaterialData(1f, MontageConfig.getMontageGender(id)));
        }
    }

    /**
     * The adjust command chain for one slider change: "ADJUST;&lt;part&gt;;&lt;type&gt;;&lt;value&gt;".
     */
    public static List<String> buildChainParams(int adjustType, int partType, double value) {
        List<String> list = new ArrayList<>();
        list.add("ADJUST;" + MontageConfig.getPartTypeName(partType) + ";" + adjustType + ";" + value);
        return list;
    }

    /** Starts applying a montage material; false while another one is being applied. */
    public synchronized boolean apply(ArMaterial material) {
        if (applying) {
            return false;
        }
        applying = true;
        setArMaterial(material);
        return true;
    }

    /** Ends the current apply. */
    public synchronized void flush() {
        applying = false;
    }

    public boolean isApplying() {
        return applying;
    }

    /** Forgets all choices (back to the default montage). */
    public synchronized void reset() {
        partLevels.clear();
        partPaths.clear();
        subPartPaths.clear();
        subPartCodes.clear();
        groupCodes.clear();
        selectionStates.clear();
        adjustParams = new MontageAdjustParamsBean();
        personalData = new MontagePersonalDataBean();
        skinLevel = 0;
        skinChanged = edited = adjusted = applying = false;
        basePartApplied = part9Applied = part11Applied = part12Applied = part13Applied = thirdAccessoryApplied = false;
    }

    /** The montage AR material's id, used to look up its version. */
    public Long getCoreVersion() {
        return arMaterial == null ? null : arMaterial.getId();
    }

    /** 1 male, 2 female, 3 both: the gender of the montage material. */
    public int getGender() {
        return MontageConfig.getMontageGender(getCoreVersion());
    }

    /** The dress-up mode: 1 for a single-part material, 2 for a suit. */
    public int getMode() {
        return arMaterial != null && arMaterial.getGroupNumber() == 6 ? 2 : 1;
    }

    /** The code prefix of the montage's parts: its material number. */
    public String getBaseCode() {
        return arMaterial == null ? "0" : String.valueOf(arMaterial.getNumber());
    }

    public int getPartLevel(int partType) {
        return partLevels.get(partType, getDefaultPartLevel(partType));
    }

    public void setPartLevel(int partType, int level) {
        partLevels.put(partType, level);
    }

    public int getDefaultPartLevel(int partType) {
        return 0;
    }

    /** The value shown in a group's title: its level. */
    public int getSelectedValue(int partType) {
        return partType == 8 ? skinLevel : getPartLevel(partType);
    }

    public void setPartPath(Integer partType, String path) {
        if (partType != null) {
            partPaths.put(partType, path);
        }
    }

    public void setSubPartPath(int subType, String path) {
        subPartPaths.put(subType, path);
    }

    public void setSubPartCode(int subType, String code) {
        subPartCodes.put(subType, code);
    }

    public void setGroupCode(String groupName, String code) {
        groupCodes.put(groupName, code);
    }

    public boolean isAccessorySelected(int accessoryType, String code) {
        return code != null && code.equals(subPartCodes.get(accessoryType));
    }

    /** The chosen codes joined, reported with montage events. */
    public String getStatisticsTag() {
        StringBuilder builder = new StringBuilder();
        for (String code : groupCodes.values()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(code);
        }
        return builder.toString();
    }

    public void updateSelectionState(int partType, boolean hasSelection, boolean hasPendingDownloads) {
        selectionStates.put(partType, new boolean[]{hasSelection, hasPendingDownloads});
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public String getCurrentToneName() {
        return MontageConfig.getToneName(skinLevel);
    }

    public int getColorPartId() {
        return colorPartId;
    }

    public void setColorPartId(int colorPartId) {
        this.colorPartId = colorPartId;
    }

    public MontageAdjustParamsBean getAdjustParams() {
        return adjustParams;
    }

    public MontagePersonalDataBean getPersonalData() {
        return personalData;
    }

    public void setSkinChanged(boolean skinChanged) {
        this.skinChanged = skinChanged;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setAdjusted(boolean adjusted) {
        this.adjusted = adjusted;
    }

    /** Paying is needed when the montage material is a paid one. */
    public boolean isSubscriptionRequired() {
        return arMaterial != null && arMaterial.getShowPaidIcon();
    }

    public int getRedDotMode() {
        return getMode();
    }

    public void setBasePartApplied(boolean applied) {
        this.basePartApplied = applied;
    }

    public boolean isAccessoryApplied() {
        return thirdAccessoryApplied || part9Applied;
    }

    public void setThirdAccessoryApplied(boolean applied) {
        this.thirdAccessoryApplied = applied;
    }

    public boolean isPart9Applied() {
        return part9Applied;
    }

    public void setPart9Applied(boolean applied) {
        this.part9Applied = applied;
    }

    public boolean isPart11Applied() {
        return part11Applied;
    }

    public void setPart11Applied(boolean applied) {
        this.part11Applied = applied;
    }

    public boolean isPart12Applied() {
        return part12Applied;
    }

    public void setPart12Applied(boolean applied) {
        this.part12Applied = applied;
    }

    public boolean isPart13Applied() {
        return part13Applied;
    }

    public void setPart13Applied(boolean applied) {
        this.part13Applied = applied;
    }

    public boolean isBusy() {
        return applying;
    }
}
