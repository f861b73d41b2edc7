/*
 * Holds the montage editor's state: the material groups, per-group material lists with header
 * rows, and the reload command lists sent to the camera when a material or skin tone is chosen.
 * reloadMaterials fills groups from MontageDataRepository and posts them. loadMaterials then
 * builds and caches each group's list, and findGroupIndexCached maps a group name to its type,
 * which most branches switch on. buildReloadCommands and buildColorCommands record each choice in
 * the shared ArLongIdFormatter singleton and return the reused reloadCommands list. Downloads go
 * through a DownloadTaskQueue and report progress by posting the material to downloadLiveData.
 */
package com.elrovio.camera.montage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.materialmanager.DownloadTask;
import com.norsato.materialmanager.DownloadTaskQueue;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.intuit.sdp.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.common.net.NetworkUtils;
import com.renvozo.library.util.Debug.Debug;

import app.config.CameraConfig2;
import app.config.SubscribeStore;
import app.makeup.material.MakeupMaterialManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MontageMaterialViewModel extends AndroidViewModel {
    /**
     * Six resource ids, indexed in step with MontageConfig.getDefaultPartIds(); loadMaterials
     * resolves each with getColor to colour the six colour board rows of group type 2.
     */
    private final int[] materialSizeDimens = {
            R.dimen._489sdp, R.dimen._48sdp, R.dimen._490sdp,
            R.dimen._491sdp, R.dimen._492sdp, R.dimen._493sdp
    };

    /**
     * Posted by reloadMaterials with the groups list itself, so observers get the same instance
     * this class keeps changing.
     */
    private MutableLiveData<List<MontageGroup>> groupsLiveData = new MutableLiveData<>();
    private MutableLiveData<MontageMaterial> selectedMaterialLiveData = new MutableLiveData<>();
    /**
     * Receives the same material object on each progress, finish and failure update from
     * downloadMaterial; since postValue is used, quick successive updates may reach observers only
     * as the latest one.
     */
    private MutableLiveData<MontageMaterial> downloadLiveData = new MutableLiveData<>();
    private MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Group name to its position in groups, filled by findGroupIndex.
     */
    private HashMap<String, Integer> groupIndexCache = new HashMap<>(16);
    /**
     * Group name to group type, filled by findGroupIndexCached and cleared by reloadMaterials.
     */
    private HashMap<String, Integer> groupIdCache = new HashMap<>(16);
    /**
     * Group name to its built material list, header rows included; only non-empty lists are
     * stored.
     */
    private HashMap<String, List<MontageMaterial>> materialListCache = new HashMap<>(16);
    /**
     * Codes loaded on demand by findCachedPath; cleared by reloadMaterials so the next lookup
     * loads them again.
     */
    private List<String> cachedPaths = new ArrayList<>();
    /**
     * One list reused by buildReloadCommands and buildColorCommands: each clears it first and
     * returns it, so a caller holding an earlier result sees it change on the next build.
     */
    private List<String> reloadCommands = new ArrayList<>();
    /**
     * Filled by PreloadMaterialTask on the slow executor.
     */
    List<String> preloadedPaths = new ArrayList<>();

    private int position;
    MontageDataRepository repository;
    List<MontageGroup> groups = new ArrayList<>();

    /**
     * downloadMaterial checks this queue for a queued or running URL before adding a task.
     */
    private DownloadTaskQueue downloadManager = new DownloadTaskQueue();

    /**
     * Constructor to create the ViewModel
     * @param application the application instance
     */
    public MontageMaterialViewModel(@NonNull Application application) {
        super(application);
        repository = MontageDataRepository.getInstance();
    }

    private void preloadMaterials() {
        // Runs on TaskExecutor's slow executor, so reloadMaterials does not wait for the preload.
        TaskExecutor.executeSlow(new PreloadMaterialTask(this, ""));
    }

    /**
     * Get the material groups list live data object
     * @return groups live data
     */
    public MutableLiveData<List<MontageGroup>> getGroupsLiveData() {
        return groupsLiveData;
    }

    /**
     * Get the message live data object
     * @return message live data
     */
    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<MontageMaterial> getSelectedMaterialLiveData() {
        return selectedMaterialLiveData;
    }

    /**
     * Get the current position
     * @return The position
     */
    int getPosition() {
        return position;
    }

    /**
     * Reload the entire materials data
     */
    public void reloadMaterials() {
        // The caches map names and types of the old groups, so they are emptied before groups is
        // refilled.
        cachedPaths.clear();
        materialListCache.clear();
        groupIdCache.clear();
        groups.clear();
        preloadMaterials();
        // Groups are loaded synchronously for the formatter's current mode, while the preload has
        // only been scheduled.
        groups.addAll(repository.loadGroups(ArLongIdFormatter.getInstance().getMode()));
        groupsLiveData.postValue(groups);
    }

    /**
     * Walks a part list. Every none item before the match gets checked set to isFace and selected
     * cleared. The first material item whose code starts with codePrefix is selected, its path and
     * code are stored in the formatter, and a RELOAD command for it is appended; then the walk
     * stops. Items after that match, none items included, are left as they were, and with no match
     * no command is added.
     */
    private void applyFirstMatchingReload(List<MontageMaterial> list, String codePrefix, boolean isFace) {
        for (MontageMaterial item : list) {
            if (item.isNoneItem()) {
                item.setChecked(isFace);
                item.setSelected(false);
            } else if (item.isMaterialItem() && item.getCode().startsWith(codePrefix)) {
                item.setSelected(true);
                String typeName = MontageConfig.getPartTypeName(findGroupIndexCached(item.getGroupName()));
                String name = item.getMaterialPath();
                ArLongIdFormatter.getInstance().setPartPath(findGroupIndexCached(item.getGroupName()), item.getMaterialPath());
                ArLongIdFormatter.getInstance().setGroupCode(item.getGroupName(), item.getCode());
                // e.g. type name T and path p give "RELOAD;T;p" followed by the file separator.
                reloadCommands.add("RELOAD;" + typeName + ";" + name + File.separator);
                return;
            }
        }
    }

    /**
     * Matches on the group type, not its position; gives null when no group has that type.
     */
    private String getGroupNameById(int id) {
        for (MontageGroup group : groups) {
            if (id == group.getType()) {
                return group.getName();
            }
        }
        return null;
    }

    /**
     * Builds the code prefix for a category from a leading 0, the part group id and the
     * formatter's base code, then the stored level. For 6 and 7 that is a 0 and the level padded
     * to two digits, e.g. level 3 gives "003" and level 12 gives "012"; for 4 it is the level
     * followed by "01". Other categories stop after the base code. applyFirstMatchingReload and
     * findCachedPath match the result with startsWith.
     */
    private String buildCategoryCommand(int category) {
        StringBuilder destBuilder = new StringBuilder();
        ArLongIdFormatter longIdFormatter = ArLongIdFormatter.getInstance();
        destBuilder.append(0);
        destBuilder.append(MontageConfig.getPartGroupId(category));
        destBuilder.append(longIdFormatter.getBaseCode());
        switch (category) {
            case 7:
                destBuilder.append(0);
                int index = longIdFormatter.getPartLevel(category);
                if (index < 10) {
                    destBuilder.append(0).append(index);
                } else {
                    destBuilder.append(index);
                }
                longIdFormatter.setPartLevel(category, index);
                break;
            case 6:
                destBuilder.append(0);
                int index2 = longIdFormatter.getPartLevel(category);
                if (index2 < 10) {
                    destBuilder.append(0).append(index2);
                } else {
                    destBuilder.append(index2);
                }
                longIdFormatter.setPartLevel(category, index2);
                break;
            case 4: {
                int index3 = longIdFormatter.getPartLevel(category);
                destBuilder.append(index3);
                destBuilder.append("01");
                longIdFormatter.setPartLevel(category, index3);
            }
            default:
                break;
        }
        return destBuilder.toString();
    }

    /**
     * Get the groups data
     * @return groups
     */
    public List<MontageGroup> getGroups() {
        return groups;
    }

    /**
     * Get the download progress report object
     * @return download live data
     */
    public MutableLiveData<MontageMaterial> getDownloadLiveData() {
        return downloadLiveData;
    }

    /**
     * Build the reload commands sent to the camera based on the selected material code
     * @param material The selected material object
     * @return reload commands
     */
    public List<String> buildReloadCommands(MontageMaterial material) {
        // findGroupIndexCached returns the group type, and every branch below tests that type.
        int groupId = findGroupIndexCached(material.getGroupName());
        StringBuilder typeBuilder;
        String value, name;
        typeBuilder = new StringBuilder();
        reloadCommands.clear();
        typeBuilder.append("RELOAD;");
        // For group types 9, 11, 12 and 13 an undownloaded item uses the group's clear chart path;
        // other types use the accessory clear chart path of the item's part type. A downloaded
        // item uses its default path if it is a none item, and its material path otherwise.
        if (material.isNoneItem()) {
            if (groupId == 9 || groupId == 12 || groupId == 11 || groupId == 13) {
                if (material.isDownloaded()) {
                    value = material.getDefaultPath();
                } else {
                    value = MontageConfig.getClearChartPath(groupId);
                }
            } else {
                if (material.isDownloaded()) {
                    value = material.getDefaultPath();
                } else {
                    value = MontageConfig.getAccessoryClearChartPath(material.getPartType());
                }

            }
            // The stored code is empty for a downloaded none item and null when the item is not
            // downloaded.
            name = material.isDownloaded() ? "" : null;
        } else {
            if (groupId == 9 || groupId == 12 || groupId == 11 || groupId == 13) {
                if (material.isDownloaded()) {
                    value = material.getMaterialPath();
                } else {
                    value = MontageConfig.getClearChartPath(groupId);
                }
            } else {
                if (material.isDownloaded()) {
                    value = material.getMaterialPath();
                } else {
                    value = MontageConfig.getAccessoryClearChartPath(material.getPartType());
                }

            }
            // A downloaded material stores its own code; one not downloaded stores null.
            name = material.isDownloaded() ? material.getCode() : null;
        }
        // Accessory group 8 records path and code per part type, other groups per group type; part
        // type 3 also sets the third-accessory flag.
        if (groupId == 8) {
            ArLongIdFormatter.getInstance().setSubPartPath(material.getPartType(), value);
            ArLongIdFormatter.getInstance().setSubPartCode(material.getPartType(), name);
            typeBuilder.append(MontageConfig.getAccessoryTypeName(material.getPartType()));
            if (material.getPartType() == 3) {
                ArLongIdFormatter.getInstance().setThirdAccessoryApplied(material.isDownloaded());
            }
        } else {
            ArLongIdFormatter.getInstance().setPartPath(groupId, value);
            ArLongIdFormatter.getInstance().setGroupCode(material.getGroupName(), name);
            typeBuilder.append(MontageConfig.getPartTypeName(groupId));
            // Types 4, 6 and 7 also track a level: the default for a none item, otherwise the
            // level parsed from the code, which buildCategoryCommand later reads to build
            // prefixes.
            if (groupId == 4 || groupId == 6 || groupId == 7) {
                if (material.isNoneItem()) {
                    ArLongIdFormatter.getInstance().setPartLevel(groupId, ArLongIdFormatter.getInstance().getDefaultPartLevel(groupId));
                } else {
                    ArLongIdFormatter.getInstance().setPartLevel(groupId, parseLevelFromCode(groupId, material.getCode()));
                }
            } else {
                // Types 1, 9, 11, 12 and 13 keep an applied flag instead; loadMaterials reads the
                // 9, 11, 12 and 13 flags to mark their group titles.
                if (groupId == 1) {
                    ArLongIdFormatter.getInstance().setBasePartApplied(!material.isNoneItem());
                } else if (groupId == 9) {
                    ArLongIdFormatter.getInstance().setPart9Applied(material.isDownloaded());
                } else if (groupId == 12) {
                    ArLongIdFormatter.getInstance().setPart12Applied(material.isDownloaded());
                } else if (groupId == 11) {
                    ArLongIdFormatter.getInstance().setPart11Applied(material.isDownloaded());
                } else if (groupId == 13) {
                    ArLongIdFormatter.getInstance().setPart13Applied(material.isDownloaded());
                }
            }
        }
        // Exactly one command results, e.g. "RELOAD;T;path" plus the file separator for type name
        // T.
        String path = value + File.separator;
        reloadCommands.add(typeBuilder.append(";").append(path).toString());
        return reloadCommands;
    }

    /**
     * Build the commands for changing the skin tone
     * @param level the skin level
     * @return the commands
     */
    public List<String> buildColorCommands(@MontageConfig.NumberIndex int level) {
        // Always produces a COLOR command and a FACESKIN reload for the new level. When the new
        // tone name differs from the tone of the previous level, it also reloads parts 6, 7 and 4
        // to match the new level's prefixes.
        ArLongIdFormatter idFormatter = ArLongIdFormatter.getInstance();
        idFormatter.setSkinChanged(true);
        reloadCommands.clear();
        String newToneName = MontageConfig.getToneName(level);
        // isSameTone compares with the formatter's current tone name and only sets the checked
        // state of none items in the part lists.
        boolean isSameTone = newToneName.equals(idFormatter.getCurrentToneName());
        StringBuilder typeBuilder = new StringBuilder();
        typeBuilder.append("COLOR;FACE;");
        // e.g. level 3 gives "COLOR;FACE;3,3,3".
        typeBuilder.append(level).append(",").append(level).append(",").append(level);
        reloadCommands.add(typeBuilder.toString());
        typeBuilder.delete(0,typeBuilder.length());
        typeBuilder.append("RELOAD;FACESKIN;").append(MontageConfig.getNumChartPath(level)).append(File.separator);
        reloadCommands.add(typeBuilder.toString());
        // Must be read before setSkinLevel overwrites the previous level; equal tone names return
        // just the two commands.
        boolean lastIsSameTone = newToneName.equals(MontageConfig.getToneName(idFormatter.getSkinLevel()));
        idFormatter.setSkinLevel(level);
        idFormatter.setSubPartPath(99, MontageConfig.getNumChartPath(level));
        if (lastIsSameTone) {
            return reloadCommands;
        }
        // Each part list is loaded without the cache, replacing its cached copy, so selection
        // flags are set on fresh items.
        applyFirstMatchingReload(loadMaterials(getGroupNameById(6), false), buildCategoryCommand(6), isSameTone);
        // In mode 1, type 7 is matched against its material list. In other modes its path is the
        // first stored code with the type 7 prefix, placed under the single-material directory and
        // added as a SHYS reload.
        if (idFormatter.getMode() == 1) {
            applyFirstMatchingReload(loadMaterials(getGroupNameById(7), false), buildCategoryCommand(7), isSameTone);
        } else {
            String eyebrowPath = findCachedPath(buildCategoryCommand(7));
            String partsPath = MontageConfig.getSingleMaterialDir() + eyebrowPath;
            String eyeCommand = "RELOAD;SHYS;" + partsPath + File.separator;
            ArLongIdFormatter.getInstance().setPartPath(7, partsPath);
            reloadCommands.add(eyeCommand);
        }
        applyFirstMatchingReload(loadMaterials(getGroupNameById(4), false), buildCategoryCommand(4), isSameTone);
        return reloadCommands;
    }

    /**
     * Retrieve a code that matching the code prefix from the local storage
     * @param categoryCode The code prefix
     * @return The matched code
     */
    public String findCachedPath(String categoryCode) {
        // Codes are loaded with the arguments "05" and 2 and reused until reloadMaterials clears
        // them; the first code that starts with the prefix is returned, or null.
        if (cachedPaths.size() == 0) {
            cachedPaths.addAll(repository.loadCodes("05", 2));
        }
        for (String code : cachedPaths) {
            if (code.startsWith(categoryCode)) {
                return code;
            }
        }
        return null;
    }

    /**
     * Set the current position
     * @param position The position
     */
    void setPosition(int position) {
        this.position = position;
    }

    /**
     * Logs only for downloaded items that are not adjust items. The logged value is the level for
     * a level item, "0" for a none item and the code for a material item; any other item logs
     * nothing.
     */
    public void reportAdjustClick(MontageMaterial montageMaterial){
        if (montageMaterial.isAdjustItem()){
            return;
        }
        if (montageMaterial.isDownloaded()){
            String value;
            String group = montageMaterial.getGroupName();

            if (montageMaterial.isLevelItem()) {
                value = String.valueOf(montageMaterial.getLevel());
            } else if (montageMaterial.isNoneItem()) {
                value = "0";
            } else if (montageMaterial.isMaterialItem()) {
                value = montageMaterial.getCode();
            }else {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>(4);
            hashMap.put("", group);
            hashMap.put("", value);
            hashMap.put("", ArLongIdFormatter.getInstance().getStatisticsTag());
            MtAnalyticsAgent.logEventWithParams("montage_adjust_clk", hashMap);
        }
    }

    /**
     * Load material data
     * @param groupName Load materials according to the group name
     * @param useCache Whether the cached list may be returned; if false the list is loaded again
     * @return materials
     */
    public List<MontageMaterial> loadMaterials(String groupName, boolean useCache) {
        // With useCache, a non-empty cached list is returned as is; otherwise the list is loaded
        // for the current mode, with the base code for types 4, 6 and 7.
        ArLongIdFormatter longIdFormatter = ArLongIdFormatter.getInstance();
        List<MontageMaterial> materials = useCache ? materialListCache.get(groupName) : null;
        if (materials == null || materials.size() == 0) {
            int group = findGroupIndexCached(groupName);
            if (group == 6 || group == 4 || group == 7) {
                materials = repository.loadPartMaterials(groupName, longIdFormatter.getBaseCode(), longIdFormatter.getMode());
            } else {
                materials = repository.loadMaterials(groupName, longIdFormatter.getMode());
            }
            // Null or empty results are neither decorated nor cached, so the next call asks the
            // repository again.
            if (materials != null && materials.size() > 0) {
                for (MontageGroup montageGroup : groups) {
                    if (montageGroup.getName().equals(groupName)) {
                        // Header rows are each inserted at index 0, so the last inserted comes
                        // first. For type 2 the result is the six colour boards (0 to 5), the
                        // space row if the type is a head part, the title, then the materials.
                        // materials.get(0) for the title is read while index 0 still holds the
                        // first real material.
                        MontageMaterial groupTitle = new MontageMaterial();
                        groupTitle.setViewType(101);
                        groupTitle.setGroupName(groupName);
                        // The accessory title (type 8) carries part type 3 and the accessory
                        // applied flag; each item except part type 3 is selected by whether the
                        // formatter holds its code for that part type.
                        if (montageGroup.getType() == 8) {
                            boolean isFree = longIdFormatter.isAccessoryApplied();
                            groupTitle.setSelected(isFree);
                            groupTitle.setChecked(isFree);
                            groupTitle.setPartType(3);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(8));
                            for (MontageMaterial item : materials) {
                                if (item.getPartType() == 3) {
                                    continue;
                                }
                                if (longIdFormatter.isAccessorySelected(item.getPartType(), item.getCode())) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                        } else if (montageGroup.getType() == 11) {
                            groupTitle.setPartType(materials.get(0).getPartType());
                            boolean isFree = longIdFormatter.isPart11Applied();
                            groupTitle.setSelected(isFree);
                            groupTitle.setChecked(isFree);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(group));
                        } else if (montageGroup.getType() == 12) {
                            groupTitle.setPartType(materials.get(0).getPartType());
                            boolean isFree = longIdFormatter.isPart12Applied();
                            groupTitle.setSelected(isFree);
                            groupTitle.setChecked(isFree);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(group));
                        } else if (montageGroup.getType() == 9) {
                            groupTitle.setPartType(materials.get(0).getPartType());
                            boolean isFree = longIdFormatter.isPart9Applied();
                            groupTitle.setSelected(isFree);
                            groupTitle.setChecked(isFree);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(group));
                        } else if (montageGroup.getType() == 13){
                            groupTitle.setPartType(materials.get(0).getPartType());
                            boolean isFree = longIdFormatter.isPart13Applied();
                            groupTitle.setSelected(isFree);
                            groupTitle.setChecked(isFree);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(group));
                        } else {
                            groupTitle.setPartType(materials.get(0).getPartType());
                            groupTitle.setSelected(true);
                            groupTitle.setSelectedValue(longIdFormatter.getSelectedValue(group));
                        }
                        groupTitle.setHeaderValue(montageGroup.getHeaderValue());
                        materials.add(0, groupTitle);
                        if (MontageConfig.isHeadPart(group)) {
                            MontageMaterial space = new MontageMaterial();
                            space.setViewType(100);
                            materials.add(0, space);
                        }
                        if (group == 2) {
                            // Counting down with add(0) leaves board 0 first; a board is selected
                            // when its part id equals the formatter's colour part id.
                            for (int i = 5; i >= 0; i--) {
                                MontageMaterial colorBoard = new MontageMaterial();
                                colorBoard.setPartType(99);
                                colorBoard.setViewType(102);
                                colorBoard.setColor(getApplication().getResources().getColor(materialSizeDimens[i]));
                                colorBoard.setPartId(MontageConfig.getDefaultPartIds()[i]);
                                colorBoard.setGroupName(groupName);
                                if (longIdFormatter.getColorPartId() == MontageConfig.getDefaultPartIds()[i]) {
                                    colorBoard.setSelected(true);
                                } else {
                                    colorBoard.setSelected(false);
                                }
                                materials.add(0, colorBoard);
                            }
                        } else if (group == 10) {
                            MontageMaterial levelPanel = new MontageMaterial();
                            levelPanel.setGroupName(groupName);
                            levelPanel.setPartType(materials.get(0).getPartType());
                            levelPanel.setViewType(104);
                            levelPanel.setLevelValue("1000");
                            materials.add(0, levelPanel);
                        }
                        break;
                    }
                }
                // The decorated list is cached even when useCache is false, replacing any earlier
                // entry.
                materialListCache.put(groupName, materials);
            }
        }
        return materials;
    }

    /**
     * Update the red status for a group
     * @param groupPosition The position in the all groups list
     */
    public void updateGroupRedDot(int groupPosition) {
        // Mode 1 uses the group's first red dot flag and any other mode the second. Only a flag
        // that is 1 is cleared, in memory first and then stored by a background RefreshGroupTask.
        ArLongIdFormatter longIdFormatter = ArLongIdFormatter.getInstance();
        int flag = longIdFormatter.getMode();
        boolean dbUpdate = false;
        if (flag == 1) {
            if (groups.get(groupPosition).getRedDot() == 1) {
                dbUpdate = true;
                groups.get(groupPosition).setRedDot(0);
            }
        } else {
            if (groups.get(groupPosition).getSecondRedDot() == 1) {
                groups.get(groupPosition).setSecondRedDot(0);
                dbUpdate = true;
            }
        }
        if (dbUpdate) {
            TaskExecutor.executeSlow(new RefreshGroupTask(this, "UPDATE-GROUP-RED-DOT-STATE", groupPosition, longIdFormatter));
        }
    }

    /**
     * Returns the type of the group with the given name
     * @param groupName The group name to find
     * @return The group type, or -1 if not found
     */
    public Integer findGroupIndexCached(String groupName) {
        // A scan caches name to type for every group it passes, so later lookups of those are map
        // hits; a missing name is not cached and rescans all groups each time.
        if (groupIdCache.get(groupName) != null) {
            return groupIdCache.get(groupName);
        }
        for (int i = 0; i < groups.size(); i++) {
            groupIdCache.put(groups.get(i).getName(), groups.get(i).getType());
            if (groups.get(i).getName().equals(groupName)) {
                return groups.get(i).getType();
            }
        }
        return -1;
    }

    /**
     * For types other than 4, a nonzero digit at index 4 means a two-digit level at indexes 4 and
     * 5; otherwise the level is the single digit at index 5. e.g. "abcd12" gives 12 and "abcd07"
     * gives 7. For type 4 the level is the digit at index 3. A non-digit there throws
     * NumberFormatException.
     */
    private int parseLevelFromCode(@MontageConfig.PartType int group, String code) {
        int level;
        if (group != 4) {
            if (Integer.parseInt(""+code.charAt(4)) > 0) {
                level = Integer.parseInt(code.substring(4, 6));
            } else {
                level = Integer.parseInt(""+code.charAt(5));
            }
        } else {
            level = Integer.parseInt(""+code.charAt(3));
        }
        return level;
    }

    /**
     * Does nothing without a network or when the URL is already queued or running, so repeated
     * taps start only one download.
     */
    void downloadMaterial(MontageMaterial material) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())
                || downloadManager.containsUrl(material.getDownloadUrl()) || downloadManager.isRunningUrl(material.getDownloadUrl())) {
            return;
        }
        MtAnalyticsAgent.logEventKeyValue("arrequestdownload", "", "" + material.getCode());

        // The zip goes to the single-material directory under the name from
        // getDownloadFileName(true), and the task is put at the head of the queue.
        DownloadTask task = DownloadTask.create(material.getDownloadUrl(), MontageConfig.getSingleMaterialDir() + material.getDownloadFileName(true))
                .setFinishListener((t, file) -> {
                    // A good unzip deletes the zip and marks the material downloaded at 100; a
                    // failed one sets progress -1 and not downloaded.
                    if (MakeupMaterialManager.unzipFile(file, material.getUnzipPath())) {
                        FileUtils.deleteFile(file);
                        material.setDownloadProgress(100);
                        material.setDownloaded(true);
                        Debug.b("", "");
                        downloadLiveData.postValue(material);
                        MtAnalyticsAgent.logEventKeyValue("ardownload", "", "" + material.getCode());
                    } else {
                        material.setDownloadProgress(-1);
                        material.setDownloaded(false);
                        Debug.b("", "");
                        downloadLiveData.postValue(material);
                    }
                }).setFailListener(t -> {
                    Debug.b("", "---download fail--->");
                    // A failed download sets progress -1 but leaves the downloaded flag as it was.
                    material.setDownloadProgress(-1);
                    downloadLiveData.postValue(material);
                }).setProgressListener((t, p, total) -> {
                    // Percent of bytes received, truncated, e.g. 512 of 2048 gives 25.
                    material.setDownloadProgress((int) (p * 1.0f / total * 100));
                    downloadLiveData.postValue(material);
                });
        downloadManager.enqueueFirst(task);
    }

    /**
     * Returns the position of the group in the groups list
     * @param groupName The group name to find
     * @return The position, or -1 if not found
     */
    public Integer findGroupIndex(String groupName) {
        // Same caching as findGroupIndexCached, but maps names to positions in groups; a missing
        // name is not cached.
        if (groupIndexCache.get(groupName) != null) {
            return groupIndexCache.get(groupName);
        }
        for (int i = 0; i < groups.size(); i++) {
            groupIndexCache.put(groups.get(i).getName(), i);
            if (groupName.equals(groups.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 检测当前素材是否付费素材,被锁定
     */
    public boolean isPaidLocked(MontageMaterial montageMaterial) {
        // Locked only when all of these hold: pay type is 1, the material is not downloaded,
        // neither subscription check passes, and the product has neither a buy nor a watch status.
        // A null material is never locked.
        return montageMaterial != null && montageMaterial.getPayType() == 1 && !montageMaterial.isDownloaded()
                && !SubscribeStore.isSubscribed() && !SubscribeStore.isSubscriptionValid()
                && !CameraConfig2.consumeBuyStatus(montageMaterial.getProductId())
                && !CameraConfig2.consumeWatchStatus(montageMaterial.getProductId());
    }
}
