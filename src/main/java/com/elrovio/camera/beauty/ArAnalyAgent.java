/*
 * Builds analytics events for AR stickers, filters, photo capture and video recording/saving, and
 * sends them to two sinks: MtAnalyticsAgent string maps and FirebaseAnalyticsAgent bundles. Each
 * report method turns its arguments into display IDs with the same rules: "0" for no material, an
 * "AR" prefix for numeric IDs, ArLongIdFormatter for group 6, and literal tags for DIY and giphy.
 * Photo reporting shares state through ArMaterialConfig: reportTakePhotoEvent clears and may set
 * the giphy-take-picture flag, and reportPictureSave later reads it, so the take-photo report must
 * come before the save report. Paid-material usage is sent once per material number, tracked in
 * sentArUsage until clearSentArUsage is called. Video reports read an ArVideoInfo snapshot built
 * by createArVideoInfo.
 */
package com.elrovio.camera.beauty;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.statistics.FilterStatistics;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.statistics.SelfieStatisticBean;
import com.elrovio.camera.ArVideoSegmentManager;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.res.ResourcesUtils;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.ArMaterialConfig;
import app.config.CameraConfig2;
import app.config.SubscribeStore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArAnalyAgent {

    /**
     * The "AR" prefix turns a numeric material id into its reported form, e.g. 42 becomes "AR42";
     * the search and template prefixes are used for the same purpose in group labels.
     */
    private static final String arPrefix = "AR";
    private static final String arSearchPrefix = "ARS";
    private static final String arTemplatePrefix = "ART";
    private static final String filterPrefix = "PFI";
    /**
     * Holds the material numbers whose paid-usage event was already sent, so reportArUsage reports
     * each material at most once until clearSentArUsage empties it. Only a true value blocks a
     * resend.
     */
    private static final HashMap<Integer, Boolean> sentArUsage = new HashMap<>(4);

    /**
     * Shortcut for a non-search click, so the group label is the template prefix plus the group
     * name, never "ar_search".
     */
    public static void reportArClick(long caId, int groupNum, String arPosition, String fromType) {
        reportArClickDetail(false , caId, groupNum, arPosition, fromType);
    }


    public static void refreshArSettings(){
        Application appContext = BaseApplication.getApplication();
        // Clears the fast-capture-adjust flag only when it is set, so an unset flag is not written
        // again.
        if(CameraConfig2.isHasAdjustFastCapture(appContext) ) {
            CameraConfig2.setHasAdjustFastCapture(appContext, false);
        }
    }

    public static void onArSessionEnd(){

    }

    public static void onArSelected(int caId){

    }

    public static void onArStickerChanged(int caId){

    }

    public static void onArGroupChanged(int groupNumber){

    }

    /**
     * Maps groups 1, 2 and 3 to fixed names; any other number is reported as its decimal text,
     * e.g. 5 gives "5", which callers prefix to "ART5".
     */
    public static String getArGroupName(int groupNum){
        String filterGroupName;
        switch (groupNum){
            case 1:
                filterGroupName = "hot";
                break;
            case 2:
                filterGroupName = "new";
                break;
            case 3:
                filterGroupName = "my";
                break;
            default:
                filterGroupName = String.valueOf(groupNum);
                break;
        }

        return filterGroupName;
    }

    /**
     * Builds the click event in four steps: material label, optional position, group label, and
     * HOT recommendation type. The event name then depends only on whether fromType equals the
     * portrait-beauty source string.
     */
    public static void reportArClickDetail(boolean isSearch , long caId, int groupNum, String arPosition, String fromType) {
        Map<String, String> map = new HashMap<>(8);
        // Group 6 is checked first, so its formatted long id wins even when caId is 0 or -3.
        // Otherwise -3 becomes "giphy", 0 becomes "0", and any other id gets the prefix, e.g. 17
        // gives "AR17".
        if (groupNum == 6){
            map.put("手动点击更换素材", ArLongIdFormatter.format(caId));
        }else if (caId != -3L){
            String arNumber = caId == 0 ? "0" : arPrefix + caId;
            map.put("手动点击更换素材", arNumber);
        }else {
            map.put("手动点击更换素材", "giphy");
        }

        // An empty or null position is left out of the map instead of being sent as an empty
        // value.
        if(!TextUtils.isEmpty(arPosition)) {
            map.put("AR素材位置", arPosition);
        }

        if(!isSearch) {
            map.put("ar_group", arTemplatePrefix + getArGroupName(groupNum));
        }else{
            map.put("ar_group", "ar_search");
        }

        // Only group 1 gets a recommendation type from the material manager's shared flag: 1 when
        // set, 2 when not. Every other group gives 0, which is reported as the "other" label.
        int type = groupNum == 1 ? (ArMaterialManager.getDefaultInstance().isSharedFlagSet()? 1 : 2) : 0;
        String hotTypeStr = (type == 1 ? "个人推荐" : (type == 2 ? "地区推荐" : "其他"));
        map.put("HOT推荐类型", hotTypeStr);

        String beauty = "人像美颜";
        String eventName;
        if (beauty.equals(fromType)) {
            eventName = "beauty_ar_clk";

        } else {
            eventName = "archangematerial";
        }
        MtAnalyticsAgent.logEventWithParams(eventName, map);
    }

    /**
     * Differs from the photo click path: the long-id format for group 6 is used only when
     * ArMaterialConfig.isDefaultDisabled() also holds, otherwise group 6 falls back to the
     * prefixed numeric id.
     */
    public static void reportVideoArMaterial(long caId, String arPosition, int groupNum){
        Map<String, String> map = new HashMap<>(4);

        if(ArMaterialConfig.isDefaultDisabled() && groupNum == 6){
            map.put("手动点击更换素材", ArLongIdFormatter.format(caId));
        }else {
            String arNumber = caId == 0 ? "0" : arPrefix + caId;
            map.put("手动点击更换素材", arNumber);
        }
        if(!TextUtils.isEmpty(arPosition)) {
            map.put("AR素材位置", arPosition);
        }
        MtAnalyticsAgent.logEventWithParams("video_archangematerial", map);
    }

    /**
     * Unlike the click report, this has no group to check, so the HOT type is always one of the
     * two recommendation labels and never the "other" label.
     */
    public static void reportArButtonClick(boolean show){
        Map<String, String> map = new HashMap<>(4);
        map.put("AR按钮点击", show ? "点击AR按钮展开" : "点击AR按钮收起");
        int type = ArMaterialManager.getDefaultInstance().isSharedFlagSet() ? 1 : 2;
        String hotTypeStr = (type == 1 ? "个人推荐" : "地区推荐");
        map.put("HOT推荐类型", hotTypeStr);
        MtAnalyticsAgent.logEventWithParams("arbuttonclick", map);
    }

    /**
     * Uses the same id and group rules as reportArClickDetail but without the group-6 and giphy
     * cases, so an int id of 0 gives "0" and 9 gives "AR9".
     */
    public static void reportArValidClick(int caId, int groupNum, String arPosition){
        Map<String, String> map = new HashMap<>(8);
        String arNumber = caId == 0 ? "0" : arPrefix + caId;
        map.put("AR素材id", arNumber);
        if(!TextUtils.isEmpty(arPosition)) {
            map.put("AR素材位置", arPosition);
        }
        map.put("ar_group", arTemplatePrefix + getArGroupName(groupNum));
        MtAnalyticsAgent.logEventWithParams("beauty_ar_validclk", map);
    }

    /**
     * The event name depends on the source screen, while the payload always holds one prefixed id.
     */
    public static void reportArDownload(boolean fromBeauty, long caId) {
        Map<String, String> map = new HashMap<>(4);
        String arNumber = caId == 0 ? "0" : arPrefix + caId;
        map.put("AR素材ID", arNumber);
        MtAnalyticsAgent.logEventWithParams(fromBeauty ? "beauty_ar_download" : "ardownload", map);
    }

    /**
     * Sends the prefixed id even for 0, so a 0 id is reported as "AR0" here, not "0".
     */
    public static void reportArDelete(int caId, boolean fromBeauty) {
        String arNumber = arPrefix + caId;
        MtAnalyticsAgent.logEventKeyValue(fromBeauty ? "beauty_ar_delete" : "arstickerdelete", "AR素材ID", arNumber);
    }

    /**
     * Collects the photo parameters from the two models and passes them on to
     * reportTakePhotoEvent. The camera id 1 is reported as front. Index 4 of the making-alpha
     * array is passed as the from argument. The entity's group number is preferred when a material
     * entity exists, and the stored group is used otherwise.
     */
    public static void reportArTakePhoto(FilterParamsModel filterParamsModel , CameraParamsModel cameraParamsModel , boolean isArMode , int display) {
        boolean isFront = cameraParamsModel.getCameraId() == 1;

        int currentArId = filterParamsModel.getArMaterialId();

        int arGroup = filterParamsModel.getArMaterialGroup();
        boolean isDiyAR = filterParamsModel.isUserDiyAr();
        int beautyValue = filterParamsModel.getMkingAlpha()[4];
        int filterid = filterParamsModel.getmFilterId();
        int filterAlpha = filterParamsModel.getFilterAlpha();
        int faceCount = cameraParamsModel.getFaceCount();
        int filterGroup = filterParamsModel.getFilter() != null ? filterParamsModel.getFilter().getGroupNumber() : 0;
        long caId = filterParamsModel.getArMaterialLongId();

        int arGroupNumber = filterParamsModel.getArMaterialEntity() != null ? filterParamsModel.getArMaterialEntity().getGroupNumber() : filterParamsModel.getArMaterialGroup();

        reportTakePhotoEvent(isFront, currentArId, arGroup, isDiyAR, beautyValue, filterid, filterAlpha, faceCount, filterGroup, isArMode, display, filterParamsModel.getMakeupParamMap(),cameraParamsModel.isShowArGiphy(),caId,arGroupNumber);
    }


    /**
     * Must run before reportPictureSave for the same shot. It resets the giphy-take-picture flag
     * and sets it again only on the giphy branch, and the save report relies on that flag.
     */
    public static void reportTakePhotoEvent(boolean isFront, int currentArId ,int arGroup, boolean isDiyAR, int from, int filterid , int filterAlpha, int faceCount, int filterGroup, boolean arFilter, int display, HashMap<Integer, MakeupParam> makeupParamMap,boolean isArGiphy,long caId,int arEntityGroupNumber) {

        // -1 is treated as no material, so both sinks report "0" for it.
        if (currentArId == -1) currentArId = 0;
        ArMaterialConfig.setArGiphyTakePicture(BaseApplication.getApplication(),false);
        Map<String, String> map = new HashMap<>(16);
        map.put("摄像头方向", isFront ? "前置" : "后置");

        // Checks the cases in a fixed order: group 6, DIY, giphy, zero id, prefixed id. A DIY
        // material in group 6 is therefore still reported by its long id.
        if (arEntityGroupNumber == 6){
            map.put("AR素材ID", ArLongIdFormatter.format(caId));
        }else if (isDiyAR) {
            map.put("AR素材ID", "ARDIY");
        }else if (isArGiphy){
            map.put("AR素材ID", "giphy");
            ArMaterialConfig.setArGiphyTakePicture(BaseApplication.getApplication(),true);
        } else if (currentArId == 0) {
            map.put("AR素材ID", "0");
        } else {
            String arNumber = arPrefix + currentArId;
            map.put("AR素材ID", arNumber);
        }

        // DIY materials get no HOT type. Others follow the group-1 rule: shared flag set gives the
        // personal label, not set gives the regional label, and any other group gives the "other"
        // label.
        if (!isDiyAR) {
            int type = arGroup == 1 ? (ArMaterialManager.getDefaultInstance().isSharedFlagSet() ? 1 : 2) : 0;
            String hotTypeStr = (type == 1 ? "个人推荐" : (type == 2 ? "地区推荐" : "其他"));
            map.put("HOT推荐类型", hotTypeStr);
        }

        // The effect id is added only when the current filter is not an AR filter. It joins the
        // group prefix from FilterStatistics, "PFI" and the filter id, e.g. filter 12 gives the
        // group prefix followed by "PFI12".
        if (!arFilter ) {
            String tempCaId = FilterStatistics.getGroupPrefix(filterGroup) + filterPrefix + filterid;
            map.put("特效ID", tempCaId);
        }

        map.put("人脸识别", String.valueOf(faceCount));
        // Any display value other than 0 counts as the expanded capture layout.
        String tip = display == 0 ? "关闭拍摄" : "展开拍摄";
        map.put("是否展开拍摄", tip);
        MtAnalyticsAgent.logEventWithParams("artakepicture", map);

        Bundle bundle = new Bundle();
        // Uses currentArId only, so DIY, giphy and group-6 shots still send the numeric form to
        // Firebase, or "0" when the id is 0.
        bundle.putString("ar_id",currentArId != 0 ? arPrefix + currentArId : "0");
        // 0 faces gives "none", 1 gives "single", and any other count gives "multiuser".
        if(faceCount == 0) {
            bundle.putString("face_recognition", "none");
        }else if(faceCount == 1){
            bundle.putString("face_recognition", "single");
        }else {
            bundle.putString("face_recognition", "multiuser");
        }
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), "artakepicture", bundle);
    }

    /**
     * Reports a saved photo to both sinks, then records paid-AR saving through reportArSave with
     * isFilterChange false. The giphy state comes from the flag set during reportTakePhotoEvent,
     * not from isGiphy, except in the fallback event.
     */
    public static void reportPictureSave(int faceCount, boolean isArDiy, int beautyAlpha, Filter filter, int filterAlphaProgress, int currentArId, int arGroup, boolean arFilter, int display, boolean isVideoPictureSave, HashMap<Integer, MakeupParam> makeupParamHashMap, long caId, int arGroupNumber ,boolean isGiphy) {
        // Skips the whole report, including reportArSave, when there is no material (id -1 or 0),
        // the shot is not DIY, and the last take-photo report did not flag giphy.
        if ((currentArId == -1 || currentArId == 0) && !isArDiy && !ArMaterialConfig.isArGiphyTakePicture(BaseApplication.getApplication())) {
            return;
        }

        // A null filter is reported as filter 0 in group 0.
        int filterId = filter != null ? filter.getFilterId() : 0;
        int filterGroup = filter != null ? filter.getGroupNumber() : 0;

        Map<String, String> map = new HashMap<>(16);
        map.put("人脸识别", String.valueOf(faceCount));


        if (!arFilter ) {
            String tempCaId = FilterStatistics.getGroupPrefix(filterGroup) + filterPrefix + filterId;
            map.put("特效ID", tempCaId);
        }


        if (!isArDiy) {
            int type = arGroup == 1 ? (ArMaterialManager.getDefaultInstance().isSharedFlagSet() ? 1 : 2) : 0;
            String hotTypeStr = (type == 1 ? "个人推荐" : (type == 2 ? "地区推荐" : "其他"));
            map.put("HOT推荐类型", hotTypeStr);
        }

        // The stored giphy flag outranks the group-6 and DIY checks here. In reportTakePhotoEvent,
        // group 6 and DIY are checked before giphy.
        if(ArMaterialConfig.isArGiphyTakePicture(BaseApplication.getApplication())){
            map.put("AR素材ID", "giphy");
        }else {

            if (arGroupNumber == 6){
                map.put("AR素材ID", ArLongIdFormatter.format(caId));
            }else if (isArDiy) {
                map.put("AR素材ID", "ARDIY");
            } else {
                // Sends the prefixed id even when currentArId is -1 or 0, which can only happen
                // here for DIY or giphy shots, and those take the earlier branches.
                String arNumber = arPrefix + currentArId;
                map.put("AR素材ID", arNumber);
            }

        }

        String tip = display == 0 ? "关闭拍摄" : "展开拍摄";
        map.put("是否展开拍摄", tip);
        MtAnalyticsAgent.logEventWithParams("arpicturesave" , map);
        // The fallback event is skipped for DIY. Group 6 gets its long-id form; otherwise the
        // isGiphy argument, not the stored flag, picks between "giphy" and the prefixed id.
        if (!isArDiy) {
            if (arGroupNumber == 6) {
                MtAnalyticsAgent.logEventKeyValue("arpicturesave_forback", "AR素材ID", ArLongIdFormatter.format(caId));
            }else {
                MtAnalyticsAgent.logEventKeyValue("arpicturesave_forback", "AR素材ID", !isGiphy ?  arPrefix + currentArId : "giphy");
            }
        }
        Bundle bundle = new Bundle();
        // Always prefixed, so with a DIY shot and id 0 Firebase receives "AR0".
        bundle.putString("ar_id", arPrefix + currentArId);
        if(faceCount == 0) {
            bundle.putString("face_recognition", "none");
        }else if(faceCount == 1){
            bundle.putString("face_recognition", "single");
        }else {
            bundle.putString("face_recognition", "multiuser");
        }
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), "arsavepicture", bundle);
        onArSessionEnd();
        reportArSave(currentArId, isVideoPictureSave, false);
    }

    /**
     * Builds one entry for each of five makeup slots, read by the integer keys 4, 7, 10, 3 and 14.
     * A null map or a missing slot is reported as "0" instead of an id.
     */
    private static HashMap<String, String> getMakeupMaterialIds(HashMap<Integer, MakeupParam> makeupParamMap) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("眉毛素材ID", makeupParamMap != null && makeupParamMap.get(4) != null ? String.valueOf(makeupParamMap.get(4).getId()) : "0");
        map.put("眼影素材ID", makeupParamMap != null && makeupParamMap.get(7) != null ? String.valueOf(makeupParamMap.get(7).getId()) : "0");
        map.put("腮红素材ID", makeupParamMap != null && makeupParamMap.get(10) != null ? String.valueOf(makeupParamMap.get(10).getId()) : "0");
        map.put("口红素材ID", makeupParamMap != null && makeupParamMap.get(3) != null ? String.valueOf(makeupParamMap.get(3).getId()) : "0");
        map.put("染发素材ID", makeupParamMap != null && makeupParamMap.get(14) != null ? String.valueOf(makeupParamMap.get(14).getId()) : "0");
        return map;
    }

    /**
     * Snapshot of a recording session built by createArVideoInfo and read by reportVideoTake and
     * reportVideoSave. It is Serializable so it can be passed between components. The report
     * methods change arMaterialId and progress in place.
     */
    public static class ArVideoInfo implements Serializable{
        private static final long serialVersionUID = -4029541232505907189L;

        private boolean isFront;
        /** 道具ID, 没有素材标记为 0 */
        private int arMaterialId;

        /** 美型级别 */
        private int beautylevel;
        /** 保存时长 */
        private float duration;
        /** 滤镜ID */
        private int filterId;
        /** 滤镜强度 */
        private int progress;
        /** 保存时段识别出的人脸数量, 取最大值 */
        private int faceCount;
        /** 滤镜 GroupNumber*/
        private int filterGroup;

        /** 已使用过的滤镜*/
        private List<Filter> useFilters;

        /** 是否使用AR*/
        private boolean isUseAr;


        /**
         * Set from drawSkillManager.hasSpecialTimestamp() in createArVideoInfo.
         */
        private boolean hasTravelAr;

        /** 当前滤镜是否是ar*/

        private boolean isArFilter;

        /** 是否是视频模式 **/
        private boolean isVideoMode;

        /**使用的AR素材**/
        private List<Long> mArMaterialIds;

        /**
         * Holds the array reference from FilterParamsModel as it is; createArVideoInfo also stores
         * its element 4 separately as beautylevel.
         */
        private int[] mkingAlpha;

        /**
         * Set from drawSkillManager.hasMarkedSegment() in createArVideoInfo.
         */
        private boolean hasDetectSkeleton;
        /**
         * Not filled by createArVideoInfo; it stays null until setStatisticBean is called, and the
         * video reports read it from here.
         */
        private SelfieStatisticBean statisticBean;

        private boolean isArGiphy;
        private boolean isVideoReward;
        private boolean isIpAr;

        private boolean isARDiy;

        /**
         * Used instead of arMaterialId when arEntityGroupNumber is 6, formatted by
         * ArLongIdFormatter.
         */
        private long arMaterialLongId;

        /**
         * Taken from the material entity when one exists, otherwise from the stored AR group, the
         * same rule as in reportArTakePhoto.
         */
        private int arEntityGroupNumber;

        public int getArEntityGroupNumber() {
            return arEntityGroupNumber;
        }

        public void setArEntityGroupNumber(int arEntityGroupNumber) {
            this.arEntityGroupNumber = arEntityGroupNumber;
        }

        public boolean isIpAr() {
            return isIpAr;
        }

        public void setIpAr(boolean ipAr) {
            isIpAr = ipAr;
        }

        public long getArMaterialLongId() {
            return arMaterialLongId;
        }

        public void setArMaterialLongId(long arMaterialLongId) {
            this.arMaterialLongId = arMaterialLongId;
        }

        /**
         * Starts outside video mode with no material list; createArVideoInfo fills in the real
         * values.
         */
        public ArVideoInfo(){
            isVideoMode = false;
            mArMaterialIds = null;
        }

        public boolean isVideoReward() {
            return isVideoReward;
        }

        /**
         * Copies the current state of the segment manager and both models into a new snapshot.
         * Later changes to the models do not change the primitive fields. Camera id 1 counts as
         * front, and camera mode 2 counts as video mode. The material id comes from
         * getCurrentIndex(), and the material list comes from getSegmentTimes().
         */
        public static ArVideoInfo createArVideoInfo(ArVideoSegmentManager drawSkillManager , CameraParamsModel cameraParamsModel , FilterParamsModel filterParamsModel) {
            ArVideoInfo arVideoInfo = new ArVideoInfo();
            arVideoInfo.isFront = cameraParamsModel.getCameraId() == 1;
            arVideoInfo.arMaterialId = drawSkillManager.getCurrentIndex();
            arVideoInfo.beautylevel = filterParamsModel.getMkingAlpha()[4];
            arVideoInfo.duration = drawSkillManager.getTotalDurationSeconds();
            arVideoInfo.filterId = filterParamsModel.getmFilterId();
            arVideoInfo.progress = filterParamsModel.getFilterAlpha();
            // Uses the largest face count seen during recording, not the current frame's count.
            arVideoInfo.faceCount = filterParamsModel.getMaxFaceCountOnVideo();
            arVideoInfo.filterGroup = filterParamsModel.getFilter() != null ? filterParamsModel.getFilter().getGroupNumber() : 0;
            arVideoInfo.useFilters = drawSkillManager.getFilters();
            arVideoInfo.isUseAr = drawSkillManager.hasPositiveTime();
            arVideoInfo.hasTravelAr = drawSkillManager.hasSpecialTimestamp();
            arVideoInfo.isArFilter = filterParamsModel.isArFilter();
            arVideoInfo.isVideoMode = cameraParamsModel.getCameraMode() == 2;
            arVideoInfo.mArMaterialIds = drawSkillManager.getSegmentTimes();
            arVideoInfo.setARDiy(filterParamsModel.isUserDiyAr());
            arVideoInfo.setMkingAlpha(filterParamsModel.getMkingAlpha());
            arVideoInfo.setHasDetectSkeleton(drawSkillManager.hasMarkedSegment());
            arVideoInfo.isArGiphy = cameraParamsModel.isShowArGiphy();
            arVideoInfo.isVideoReward = drawSkillManager.isMerging();
            arVideoInfo.isIpAr = drawSkillManager.isStopped();
            arVideoInfo.arMaterialLongId = filterParamsModel.getArMaterialLongId();
            arVideoInfo.arEntityGroupNumber = filterParamsModel.getArMaterialEntity() != null ? filterParamsModel.getArMaterialEntity().getGroupNumber() : filterParamsModel.getArMaterialGroup();
            return arVideoInfo;
        }

        public boolean isHasDetectSkeleton() {
            return hasDetectSkeleton;
        }

        public void setHasDetectSkeleton(boolean hasDetectSkeleton) {
            this.hasDetectSkeleton = hasDetectSkeleton;
        }

        public int[] getMkingAlpha() {
            return mkingAlpha;
        }

        public void setMkingAlpha(int[] mkingAlpha) {
            this.mkingAlpha = mkingAlpha;
        }

        public boolean isARDiy() {
            return isARDiy;
        }

        public boolean isArFilter() {
            return isArFilter;
        }

        public void setArGiphy(boolean arGiphy) {
            isArGiphy = arGiphy;
        }

        public void setARDiy(boolean ARDiy) {
            isARDiy = ARDiy;
        }

        /** 判断是否有梦游素材 */
        public boolean isHasTravelAr(){
            return hasTravelAr;
        }

        public int getBeautylevel() {
            return beautylevel;
        }

        public float getDuration() {
            return duration;
        }

        public int getFilterId() {
            return filterId;
        }

        public int getProgress() {
            return progress;
        }

        public int getFaceCount() {
            return faceCount;
        }

        public int getFilterGroup() {
            return filterGroup;
        }

        public int getArMaterialId() {
            return arMaterialId;
        }

        public List<Filter> getUseFilters() {
            return useFilters;
        }

        public SelfieStatisticBean getStatisticBean() {
            return statisticBean;
        }

        public void setStatisticBean(SelfieStatisticBean statisticBean) {
            this.statisticBean = statisticBean;
        }

        public void setBeautylevel(int beautylevel) {
            this.beautylevel = beautylevel;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setFilterId(int filterId) {
            this.filterId = filterId;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setFilterGroup(int filterGroup) {
            this.filterGroup = filterGroup;
        }

        public boolean isArGiphy() {
            return isArGiphy;
        }
    }

    /**
     * @param isVideoSave true 时统计视频保存事件, 否则统计购买保存事件
     * @param isFilterChange true 时来源记为人像美颜, 否则记为自拍
     */
    public static void reportArSave(int currentArId, boolean isVideoSave, boolean isFilterChange) {
        // Materials whose paid level is 0 are not reported at all, whether the save is a video or
        // a purchase.
        int levelType = ArMaterialManager.getInstance(BaseApplication.getApplication()).getPaidItemLevel(currentArId);
        if (levelType == 0) return;

        int serverID = currentArId;
        String fromType = "人像美颜";
        if(isVideoSave) {
            // The Firebase event gets only the id pair. The Mt map adds the material type (IP or
            // non-IP paid) and the source.
            FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(),"ad_selfie_ar_video_save","ID",serverID == 0 ? "0": "AR" + serverID );
            Map<String,String> map = new HashMap<>(4);
            map.put("ID",serverID == 0 ? "0": "AR" + serverID);
            map.put("类型",com.elrovio.camera.ArMaterialUtils.isIpMaterialById(currentArId) ?  "IPAR": "非IP付费AR");


            // When CameraConfig2.getVbFlag() is set, the source is always "other". Otherwise
            // isFilterChange picks the portrait-beauty label and false picks the selfie label.
            if (CameraConfig2.getVbFlag()){
                map.put("来源","其他");
            }else {
                map.put("来源",isFilterChange ? fromType : "自拍");
            }
            MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_video_save",map);

        }
        else if(!com.elrovio.camera.ArMaterialUtils.isIpMaterialById(currentArId)&& SubscribeStore.isSubscriptionValid()
                &&ArMaterialUtils.refreshPaidIcon( ArMaterialManager.getDefaultInstance().getMaterialById(currentArId))){
            //订阅有效时非IP付费素材不统计
        } else  {

            FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(),"ad_selfie_ar_buy_save","ID",serverID == 0 ? "0": "AR" + serverID);
            Map<String,String> map = new HashMap<>(4);
            map.put("ID",serverID == 0 ? "0": "AR" + serverID);
            map.put("类型",com.elrovio.camera.ArMaterialUtils.isIpMaterialById(currentArId) ?  "IPAR": "非IP付费AR");


            if (CameraConfig2.getVbFlag()){
                map.put("来源","其他");
            }else {
                map.put("来源",isFilterChange ? fromType : "自拍");
            }

            MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_save",map);

        }
    }

    /**
     * Empties the sent set, so each material can send its usage event once more.
     */
    public static void clearSentArUsage(){
        sentArUsage.clear();
    }

    /**
     * The map key and the fast/normal values come from string resources. Anime mode skips the
     * fast-capture check and sends the literal "anime".
     */
    public static void reportAlbumCaptureMode(boolean isAnime) {
        Application context = BaseApplication.getApplication();
        Map<String,String> map = new HashMap<>(4);

        if (isAnime){
            map.put(ResourcesUtils.getString(R.string.meitu_statistics_album_capture_mode),"anime");
        }else {
            if (CameraConfig2.isFastCapture(context)) {
                map.put(ResourcesUtils.getString(R.string.meitu_statistics_album_capture_mode), ResourcesUtils.getString(R.string.mt_analytics_selfie_takephoto_fastcapture));
            } else {
                map.put(ResourcesUtils.getString(R.string.meitu_statistics_album_capture_mode), ResourcesUtils.getString(R.string.mt_analytics_selfie_takephoto_normalcapture));
            }
        }

        MtAnalyticsAgent.logEventWithParams("selfiefromalbum" , map);
    }

    /**
     * Sends one paid-usage event per material number, picking the event from the material's paid
     * state. The material is marked as sent even when the subscription rule sends nothing, so it
     * is not checked again until the set is cleared.
     */
    public static void reportArUsage(ArMaterial material , String fromType) {
        if (material == null){
            return;
        }
        int materialId = material.getNumber();
        // A missing entry or a false value means not yet sent; only a stored true returns early.
        Boolean sent = sentArUsage.get(materialId);
        if(sent != null && sent == true){
            return;
        }

        Application application = BaseApplication.getApplication();

        // Stops before marking, so a material that fails the package paid-info match is checked
        // again on the next call.
        if (!ArMaterialUtils.matchPaidInfoForPackage(application, material)){
            return;
        }

        // When refreshPaidIcon is true, the video-use event is sent only for IP materials or when
        // no subscription is valid. When it is false, the buy-use event is always sent. Firebase
        // gets the bare number, e.g. "42", while the Mt map gets "AR42".
        if(ArMaterialUtils.refreshPaidIcon(material)){
            if(com.elrovio.camera.ArMaterialUtils.isIpMaterial(material) || !SubscribeStore.isSubscriptionValid()) {
                FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(), "ad_selfie_ar_video_use", "ID", String.valueOf(materialId));
                Map<String, String> map = new HashMap<>(8);
                map.put("ID", "AR" + materialId);
                map.put("来源", fromType);
                map.put("类型", com.elrovio.camera.ArMaterialUtils.isIpMaterial(material) ? "IPAR" : "非IP付费AR");
                MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_video_use", map);
            }
        }else{
            FirebaseAnalyticsAgent.logEventPair(BaseApplication.getApplication(),"ad_selfie_ar_buy_use","ID",String.valueOf(materialId));
            Map<String,String> map = new HashMap<>(8);
            map.put("ID","AR" + materialId);
            map.put("来源",fromType);
            map.put("类型",com.elrovio.camera.ArMaterialUtils.isIpMaterial(material) ?  "IPAR": "非IP付费AR");
            MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_use",map);

        }

        sentArUsage.put(materialId,true);
    }

    /**
     * Prefixes the id even when it is 0 and labels the material as IP or non-IP paid, using the
     * same type labels as the other purchase events.
     */
    public static void reportArBuySuccess(int currentArId, String fromType) {
        Map<String,String> map = new HashMap<>(4);
        map.put("ID","AR" + currentArId);
        map.put("来源", fromType);
        map.put("类型",com.elrovio.camera.ArMaterialUtils.isIpMaterialById(currentArId) ? "IPAR" : "非IP付费AR");
        MtAnalyticsAgent.logEventWithParams("ad_selfie_ar_buy_success" , map);
    }

    public static void reportMontageIconImpression(String from) {
        MtAnalyticsAgent.logEventKeyValue("montage_icon_imp", "来源", from);
    }

    /**
     * Casts to int first, so fractions are dropped before bucketing, e.g. 3.9 seconds becomes 3
     * and gives "0-3s", and 5.5 becomes 5 and gives "3-5s". Each upper bound is inclusive. Any
     * value past 150 gives "150-180s".
     */
    public static String getDurationRange(float duration) {
        int curDuration = (int) duration;

        if (curDuration >=0 && curDuration <= 3) {
            return "0-3s";
        } else if (curDuration > 3 && curDuration <= 5) {
            return "3-5s";
        } else if (curDuration > 5 && curDuration <= 10) {
            return "5-10s";
        } else if (curDuration > 10 && curDuration <= 20) {
            return "10-20s";
        } else if (curDuration > 20 && curDuration <= 30) {
            return "20-30s";
        } else if (curDuration > 30 && curDuration <= 60) {
            return "30-60s";
        }else if (curDuration > 60 && curDuration <= 90) {
            return "60-90s";
        }else if(curDuration > 90 && curDuration <= 120){
            return "90-120s";
        }else if(curDuration > 120 && curDuration <=150){
            return "120-150s";
        }else {
            return "150-180s";
        }

    }

    /**
     * Returns without sending anything when context or the snapshot is null. It changes the
     * snapshot in place: arMaterialId -1 becomes 0, and progress becomes -1 when a non-AR filter
     * has id 0. A later reportVideoSave on the same snapshot sees these values.
     */
    public static void reportVideoTake(Context context, ArVideoInfo arVideoInfo,boolean isSegmented) {
        if (context == null || arVideoInfo == null){
            return;
        }
        if (arVideoInfo.arMaterialId == -1) arVideoInfo.arMaterialId = 0;
        Map<String, String> map = new HashMap<>(32);
        map.put("摄像头方向", arVideoInfo.isFront ? "前置" : "后置");

        // Checks in this order: DIY, giphy, zero id, group 6, prefixed id. A group-6 material with
        // arMaterialId 0 is therefore reported as "0" here, while reportVideoSave checks group 6
        // before the zero id.
        if (arVideoInfo.isARDiy()) {
            map.put("AR素材ID", "ARDIY");
        } else if(arVideoInfo.isArGiphy) {
            map.put("AR素材ID", "giphy");
        }else if (arVideoInfo.arMaterialId == 0) {
            map.put("AR素材ID", "0");
        } else if (arVideoInfo.arEntityGroupNumber == 6){
            map.put("AR素材ID", ArLongIdFormatter.format(arVideoInfo.arMaterialLongId));
        } else {
            String arNumber = arPrefix + arVideoInfo.arMaterialId;
            map.put("AR素材ID", arNumber);
        }

        if (!arVideoInfo.isArFilter) {
            String tempCaId = FilterStatistics.getGroupPrefix(arVideoInfo.filterGroup) + filterPrefix + arVideoInfo.filterId;
            map.put("特效ID", tempCaId);
            if (arVideoInfo.filterId == 0) arVideoInfo.progress = -1;
        }

        map.put("人脸识别", String.valueOf(arVideoInfo.faceCount));

        // The recording method depends only on isSegmented, and the duration comes from
        // getDurationRange, e.g. 12.4 seconds gives "10-20s".
        map.put("录制方式", isSegmented ? "分段录制" : "长按自拍");
        map.put("拍摄时长", getDurationRange(arVideoInfo.duration));
        MtAnalyticsAgent.logEventWithParams("artakevideo", map);

        Bundle bundle = new Bundle();
        bundle.putString("ar_id",arVideoInfo.arMaterialId != 0 ? arPrefix + arVideoInfo.arMaterialId : "0");
        FirebaseAnalyticsAgent.logEventWithParams(context,"artakevideo",bundle);

        // The check event goes to Firebase only when a statistic bean was attached with
        // setStatisticBean.
        if( arVideoInfo.statisticBean != null) {
            FirebaseAnalyticsAgent.logEventWithParams(context, "take_video_check",SelfieStatisticBean.getSelfieStatisticParams(arVideoInfo.statisticBean));
        }
    }

    /**
     * Returns only on a null snapshot. Context is not checked and is passed to the Firebase calls
     * as it is. Like reportVideoTake, it turns arMaterialId -1 into 0.
     */
    public static void reportVideoSave(Context context, ArVideoInfo arVideoInfo, boolean isVideoSaveShare, boolean isSegmented) {
        if (arVideoInfo == null) return;
        if (arVideoInfo.arMaterialId == -1) arVideoInfo.arMaterialId = 0;

        Map<String, String> map = new HashMap<>(16);
        map.put("保存时长", getDurationRange(arVideoInfo.duration));

        if (!arVideoInfo.isArFilter) {
            String tempCaId = FilterStatistics.getGroupPrefix(arVideoInfo.filterGroup) + filterPrefix + arVideoInfo.filterId;
            map.put("特效ID", tempCaId);
        }

        // Group 6 comes before the zero-id check, so a group-6 material is reported by its
        // formatted long id even when its int id is 0.
        if (arVideoInfo.isARDiy()) {
               map.put("AR素材ID", "ARDIY");
        } else if (arVideoInfo.isArGiphy) {
            map.put("AR素材ID", "giphy");
        } else if (arVideoInfo.arEntityGroupNumber == 6){
            map.put("AR素材ID", ArLongIdFormatter.format(arVideoInfo.getArMaterialLongId()));
        }
         else if (arVideoInfo.arMaterialId == 0) {
            map.put("AR素材ID", "0");
        } else {
            String arNumber = arPrefix + arVideoInfo.arMaterialId;
            map.put("AR素材ID", arNumber);
        }

        map.put("录制方式", isSegmented ? "分段录制" : "长按自拍");


        MtAnalyticsAgent.logEventWithParams("arvideosave", map);

        // In video mode, removes repeated entries from the snapshot's material list with a
        // HashSet. It then sends one fallback event for each distinct positive value, so zero and
        // negative entries are dropped. For example, [3, 3, 0, 5] gives events for "AR3" and
        // "AR5", in HashSet order.
        if(arVideoInfo.isVideoMode) {
            List<Long> ids = arVideoInfo.mArMaterialIds;
            if ((ids != null) && !ids.isEmpty()) {
                HashSet<Long> arIds = new HashSet<>();
                for (int index = 0; index < ids.size(); index++) {
                    Long materialId = ids.get(index);
                    if (!arIds.contains(materialId)) {
                        arIds.add(materialId);
                    }
                }

                if (!arIds.isEmpty()) {
                    for (Long id : arIds) {
                        if (id > 0) {
                            MtAnalyticsAgent.logEventKeyValue("takearvideosave_forback", "AR素材ID", arPrefix + id);
                        }
                    }
                }
            }
        }
        // The Firebase save event is sent only when AR was used or the material is DIY, and it
        // uses the numeric id form.
        if( arVideoInfo.isUseAr || arVideoInfo.isARDiy()) {
            Bundle bundle = new Bundle();
            bundle.putString("ar_id", arVideoInfo.arMaterialId != 0 ? arPrefix + arVideoInfo.arMaterialId : "0");
            FirebaseAnalyticsAgent.logEventWithParams(context, "arsavevideo", bundle);
        }

        // Sends exactly one of the two page events, and both read the snapshot's statistic bean.
        // Unlike reportVideoTake, there is no null check on the bean here.
        if(isVideoSaveShare){
            FirebaseAnalyticsAgent.logEventWithParams(context,"take_video_sharepage",SelfieStatisticBean.getSelfieStatisticParams(arVideoInfo.statisticBean));
        } else {
            FirebaseAnalyticsAgent.logEventWithParams(context,"take_video_check",SelfieStatisticBean.getSelfieStatisticParams(arVideoInfo.statisticBean));
        }
    }
}
