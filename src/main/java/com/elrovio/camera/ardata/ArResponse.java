/*
 * Gson model of the AR material response: the top-level code, msg and request_id, plus a data
 * block holding categories, materials and bundles in maps keyed by integer. Each entry type builds
 * the app's bean (ArMaterialGroup, ArMaterial, ArMaterialPaidInfo or IPArAdData) by copying its
 * parsed fields. Categories and materials also apply version gating through isAvailableFor, which
 * compares a caller's version code with min_version and max_version as directed by
 * version_control. The nested types are non-static inner classes, so each instance belongs to an
 * enclosing ArResponse.
 */
package com.elrovio.camera.ardata;

import android.text.TextUtils;

import com.norsato.mtmvcore.MtmvCoreHelper;
import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.webview.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArResponse {
    /**
     * Fixed material numbers consulted by isKnownId and isKnownIdChecked; membership is checked
     * against ArMaterialBean.number, not the id field.
     */
    private static final int[] knownIds = new int[]{500675, 500676, 500710, 500673, };
    /**
     * Returns the shared array itself rather than a copy, so a caller writing into it changes what
     * isKnownId reports for every bean.
     */
    public static int[] getKnownIds() {
        return knownIds;
    }

    @SerializedName("code")
    private int code = 0;

    @SerializedName("msg")
    private String message;

    @SerializedName("request_id")
    private String requestId;
    /**
     * One entry of a category's ad_platforms list; toIpArAdData turns each entry into exactly one
     * IPArAdData.Platform.
     */
    public final class AdPlatform{
        @SerializedName("platform")
        private String platform;

        @SerializedName("ad_id")
        private String adId;

        public String getAdId() {
            return adId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
    /**
     * A category entry from category_list, turned into an ArMaterialGroup for display or into
     * IPArAdData for its rewarded-video ad setup.
     */
    public final class ArCategory {
        //icon地址
        @SerializedName("icon")
        private String icon;
        //id
        @SerializedName("id")
        private long categoryId;
        //编号
        @SerializedName("number")
        private int number;
        //排序
        @SerializedName("sort")
        private int sort;
        //标题
        @SerializedName("title")
        private String title;
        //版本控制 //1：最小，2：最大，3：指定，4：区间
        @SerializedName("version_control")
        private int versionControl;
        //是否为IP分类，1：是，0：否
        @SerializedName("is_ip")
        private int isIp;
        //最小版本
        @SerializedName("min_version")
        private String minVersion;
        //最大版本
        @SerializedName("max_version")
        private String maxVersion;
        //分组结束时间
        @SerializedName("end_time")
        private int endTime;
        //分组id列表
        @SerializedName("items")
        private List<String> items;
        //IP logo
        @SerializedName("ip_logo")
        private String ipLogo;
        //实时上线的素材
        @SerializedName("online_at")
        private int onlineAt;
        //广告分类id
        @SerializedName("ad_slot_id")
        private String adSlotId;
        //广告平台
        @SerializedName("ad_platforms")
        private List<AdPlatform> adPlatforms;

        /**
         * Copied into the group by toArMaterialGroup and not read anywhere else here.
         */
        @SerializedName("group_red")
        private int groupRed;




        public int getIsIp() {
            return isIp;
        }

        public String getAdSlotId() {
            return adSlotId;
        }

        public int getNumber() {
            return number;
        }

        /**
         * The group id is taken from number, not from the id field (categoryId); items, categoryId
         * and adPlatforms are not copied, so a caller needing them must read this object.
         */
        public ArMaterialGroup toArMaterialGroup() {
            ArMaterialGroup group = new ArMaterialGroup();
            group.setId((long) number);
            group.setNumber(number);
            group.setVersionControl(versionControl);
            group.setMinVersion(minVersion);
            group.setMaxVersion(maxVersion);
            group.setEndTime(endTime);
            group.setIcon(icon);
            group.setTitle(title);
            group.setSort(sort);
            group.setGroupRed(groupRed);
            group.setOnlineAt(onlineAt);
            group.setIsIp(isIp);
            group.setAdSlotId(adSlotId);
            group.setIpLogo(ipLogo);
            return group;
        }


        /**
         * Builds ad data with the category's slot id, a single slot type "rewarded_video", the
         * switch on and mode 1. Each AdPlatform adds one Platform of type "rewarded_video" whose
         * test id and only AdId both equal that platform's ad_id.
         */
        public IPArAdData toIpArAdData() {
            IPArAdData data = new IPArAdData();
            data.setAdSlotId(adSlotId);
            ArrayList<String> listString = new ArrayList<>();
            listString.add("rewarded_video");
            data.setAdSlotTypes(listString);
            data.setAdswitch(true);
            data.setMode(1);
            // With a null or empty ad_platforms list, setPlatforms is never called, so the result
            // carries no platform list at all.
            if(adPlatforms != null && !adPlatforms.isEmpty()) {
                List<IPArAdData.Platform> list = new ArrayList<>();
                for (AdPlatform adPlatform : adPlatforms) {
                    IPArAdData.Platform platform = data.new Platform();
                    platform.setPlatform(adPlatform.platform);
                    // Only the exact lowercase string "admob" sets showimes to 1; any other
                    // platform leaves it at whatever IPArAdData.Platform starts with.
                    if ("admob".equals(adPlatform.getPlatform())){
                        platform.setShowimes(1);
                    }
                    platform.setType("rewarded_video");
                    platform.setTestId(adPlatform.adId);
                    List<IPArAdData.AdId> adIds = new ArrayList<>();
                    IPArAdData.AdId id = data.new AdId();
                    id.setAdId(adPlatform.adId);
                    adIds.add(id);
                    platform.setAdIds(adIds);
                    list.add(platform);
                }
                data.setPlatforms(list);
            }
            return data;
        }

        /**
         * Gates the category on a version code. With min_version "100" and max_version "200": mode
         * 1 accepts 100 and up, mode 2 accepts below 200, mode 3 accepts only 100, and mode 4
         * accepts 101 through 199, both ends excluded.
         */
        public boolean isAvailableFor(int vc) {
            int minVersionCode = com.norsato.util.common.NumberUtils.parseInt(minVersion, 0);
            int maxVersionCode = com.norsato.util.common.NumberUtils.parseInt(maxVersion, 0);
            //版本控制 //1：最小，2：最大，3：指定，4：区间
            if (versionControl == 1) {
                if (vc < minVersionCode) {
                    return false;
                }
            }
            if (versionControl == 2) {
                // The maximum is exclusive: with max_version "200", a vc of 200 is rejected.
                if (vc >= maxVersionCode) {
                    return false;
                }
            }
            if (versionControl == 3) {
                if (vc != minVersionCode) {
                    return false;
                }
            }
            if (versionControl == 4) {
                // Both bounds are exclusive here, unlike mode 1, which accepts vc equal to the
                // minimum.
                if (vc > minVersionCode && vc < maxVersionCode) {
                    //luck
                } else {
                    return false;
                }
            }

            // A version_control outside 1 to 4, including the 0 left when the field is absent,
            // never restricts the category.
            return true;
        }
    }

    /**
     * A material entry from the list map; toArMaterial copies most fields into ArMaterial, while
     * the remaining flags are read through the getters and is-methods below.
     */
    public final class ArMaterialBean {
        //素材包编号
        @SerializedName("group_number")
        private int groupNumber;
        //素材编号
        @SerializedName("number")
        private int number;
        //素材名称
        @SerializedName("title")
        private String title;
        //缩略图链接
        @SerializedName("icon")
        private String icon;
        //下载链接
        @SerializedName("file")
        private String file;
        /**
         * Seconds; read only by isExpired and toString, and not copied into ArMaterial.
         */
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("red_end_time")
        private long redEndTime;
        //新标截止时间
        @SerializedName("new_end_time")
        private long newEndTime;
        //权重
        @SerializedName("sort")
        private int sort;
        //最小版本
        @SerializedName("min_version")
        private String minVersion;
        //最大版本
        @SerializedName("max_version")
        private String maxVersion;
        //版本控制 //1：最小，2：最大，3：指定，4：版本区间
        @SerializedName("version_control")
        private int versionControl;

        /**
         * Appears only in toString; the ArMaterial id comes from number instead.
         */
        @SerializedName("id")
        private int materialId;

        //否是热门
        @SerializedName("is_hot")
        private int isHot;

        //热门的排序
        @SerializedName("hot_sort")
        private int hotSort;

        //地区热门的排序
        @SerializedName("region_hot_sort")
        private int regionHotSort = -1;

        //是否是新素材
        @SerializedName("is_new")
        private int isNew;

        //新素材排序
        @SerializedName("new_sort")
        private int newSort;

        //能否交互
        @SerializedName("interactive")
        private int interactive;

        //自动下载
        @SerializedName("auto_download")
        private int autoDownload;

        //背景音乐
        @SerializedName("bgm_flag")
        private int bgmFlag;

        //是否是3d素材
        @SerializedName("is_3d")
        private int is3d;

        //是否是更改头发颜色
        @SerializedName("is_hair_coloring")
        private int isHairColoring;

        //是否是精选
        @SerializedName("is_featured")
        private int isFeatured;


        //是否是精选素材的排序
        @SerializedName("featured_sort")
        private int featuredSort;

        /**
         * Copied into ArMaterial through setIsPhysical.
         */
        @SerializedName("is_physical")
        private int isPhysical;

        //是否支持切换尺寸素材
        @SerializedName("is_switching")
        private int isSwitching;

        //是否是骨骼点素材
        @SerializedName("is_skeletal")
        private int isSkeletal;

        @SerializedName("ip_color_code")
        private String ipColorCode;

        @SerializedName("is_pet")
        private int isPet;

        //素材跳转方式
        @SerializedName("redirect_to")
        private String redirectTo;

        @SerializedName("editable_text")
        private int editableText;

        @SerializedName("locations")
        private int locations;

        //是否支持分享解决
        @SerializedName("is_share_lock")
        private int isShareLock;

        //touch写入素材
        @SerializedName("is_touch")
        private int isTouch;

        /**
         * Copied into ArMaterial as the human-posture flag (setIsHumanPosture).
         */
        @SerializedName("is_trigger")
        private int isTrigger;

        @SerializedName("copywriting")
        private String copywriting;

        //美妆级别
        @SerializedName("beauty_level")
        private String beautyLevel;

        // 是否采用3d表情驱动(v2)
        @SerializedName("is_3d_emoticon_driver")
        private int is3dEmoticonDriver;

        // 3D AR 分类
        @SerializedName("ar_core")
        private int arCoreType;

        public int getArCoreType() {
            return arCoreType;
        }

        /**
         * Dynamic-mask settings; toArMaterial copies them only for materials that are not hair
         * coloring.
         */
        @SerializedName("dbg_info")
        private ArDebugInfo dbgInfo;

        @SerializedName("prompt_type")
        private int promptType;

        @SerializedName("preview")
        private String preview;

        /**
         * Supplies the help title, rule and URL to ArMaterial only when the object is present.
         */
        @SerializedName("helps")
        private ArHelp helps;

        /**
         * Despite the name, the languages object carries only makeup_level, which toArMaterial
         * passes to setMakeLevel.
         */
        @SerializedName("languages")
        private ArMakeupLevel languages;

        public int getGroupNumber() {
            return groupNumber;
        }

        public int getNumber() {
            return number;
        }

        public String getRedirectTo() {
            return redirectTo;
        }

        /**
         * Field-by-field copy into ArMaterial. endTime, materialId, bundleType, isHidden, disable
         * and autoDownload's siblings outside this list stay out, so expiry, hiding and disabling
         * must be checked on this bean before converting.
         */
        public ArMaterial toArMaterial() {
            ArMaterial material = new ArMaterial();
            // Like the category, the material's id is its number, so two entries with the same
            // number map to the same ArMaterial id.
            material.setId((long) number);
            material.setNumber(number);
            material.setGroupNumber(groupNumber);
            material.setSort(sort);
            material.setVersionControl(versionControl);
            material.setMinVersion(minVersion);
            material.setMaxVersion(maxVersion);
            material.setFileUrl(file);
            material.setThumbnail(icon);
            material.setIsHot(isHot);
            material.setHotSort(hotSort);
            material.setInteractive(interactive);
            material.setAutoDownload(autoDownload);
            material.setIsNew(isNew);
            material.setNewSort(newSort);
            material.setRedTime(redEndTime);
            material.setNewEndTime(newEndTime);
            material.setTitle(title);
            material.setBgmFlag(bgmFlag);
            material.setIs3D(is3d);
            material.setIsDyeHair(isHairColoring);
            material.setIsFeatured(isFeatured);
            material.setFeaturedSort(featuredSort);
            material.setIsHumanPosture(isTrigger);
            material.setArOnlineText(copywriting);
            material.setIsSwitching(isSwitching);
            material.setRegionHotSort(regionHotSort);
            material.setIsPhysical(isPhysical);
            material.setIsDyeHair(isHairColoring);
            material.setIsPet(isPet);
            material.setRedirectTo(redirectTo);
            material.setEnableText(editableText);
            material.setIsShareLock(isShareLock);
            material.setIsTouch(isTouch);
            material.setIsSkeletal(isSkeletal);
            material.setIsFace3dV2(is3dEmoticonDriver);
            material.setPreviewUrl(preview);
            material.setArCoreType(arCoreType);
            // Without a languages object the make level is left at ArMaterial's own initial value.
            if (languages != null){
                material.setMakeLevel(languages.makeupLevel);
            }
            if (helps != null) {
                material.setArHelpTitle(helps.copywriting);
                material.setArHelpRule(helps.rules);
                material.setArHelpUrl(helps.url);
            }
            material.setArTipType(promptType);
            material.setIpColorCode(ipColorCode);

            if (isHairColoring == 1){//染发素材不走动态掩码
                material.setDbgEnable(0);
            } else if (dbgInfo != null) {
                material.setDbgEnable(dbgInfo.enable);
                material.setDbgUrl(dbgInfo.url);
                material.setDbgNumber(String.valueOf(dbgInfo.number));
            }
            material.setLocations(locations);
            // An absent or empty beauty_level becomes -1; any other text goes through
            // Integer.valueOf, which throws NumberFormatException on a non-numeric value such as
            // "high".
            material.setBeautyLevel(TextUtils.isEmpty(beautyLevel) ? -1 : Integer.valueOf(beautyLevel));
            return material;
        }

        @Override
        public String toString() {
            // Debug text labelled ArJsonBean; it lists only some fields, for example not isTouch,
            // isSkeletal or arCoreType.
            return "ArJsonBean{" +
                    "autoDownload=" + autoDownload +
                    ", bgmFlag=" + bgmFlag +
                    ", copyWritting='" + copywriting + '\'' +
                    ", dbgInfo=" + dbgInfo +
                    ", endTime=" + endTime +
                    ", featureSort=" + featuredSort +
                    ", url='" + file + '\'' +
                    ", groupNumber=" + groupNumber +
                    ", hotSort=" + hotSort +
                    ", thumbnail='" + icon + '\'' +
                    ", id=" + materialId +
                    ", interactive=" + interactive +
                    ", is3D=" + is3d +
                    ", isFeatured=" + isFeatured +
                    ", isHairColor=" + isHairColoring +
                    ", isHot=" + isHot +
                    ", isNew=" + isNew +
                    ", isPhysical=" + isPhysical +
                    ", isSwitching=" + isSwitching +
                    ", isTrigger=" + isTrigger +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", minVersion='" + minVersion + '\'' +
                    ", newEndTime=" + newEndTime +
                    ", newSort=" + newSort +
                    ", number=" + number +
                    ", redEndTime=" + redEndTime +
                    ", sort=" + sort +
                    ", title='" + title + '\'' +
                    ", versionControl=" + versionControl +
                    ", regionHotSort=" + regionHotSort +
                    ", isPet=" + isPet +
                    ", redirectTo='" + redirectTo + '\'' +
                    ", editableText=" + editableText +
                    ", isShareLock=" + isShareLock +
                    ", languageInfo=" + languages + //美妆级别
                    ",beautyLevel=" + beautyLevel +
                    ", preViewUrl=" + preview + //预览url
                    ", ipColorCode=" + ipColorCode +
                    ", locations=" + locations +
                    '}';
        }

        /**
         * Same version gating as ArCategory.isAvailableFor: mode 4 accepts only vc strictly
         * between the two bounds, so with "100" and "200" a vc of 150 passes and 100 or 200 fail.
         */
        public boolean isAvailableFor(int vc) {
            int minVersionCode = com.norsato.util.common.NumberUtils.parseInt(minVersion, 0);
            int maxVersionCode = com.norsato.util.common.NumberUtils.parseInt(maxVersion, 0);
            //版本控制 //1：最小，2：最大，3：指定，4：版本区间
            if (versionControl == 1) {
                if (vc < minVersionCode) {
                    return false;
                }
            }
            if (versionControl == 2) {
                if (vc >= maxVersionCode) {
                    return false;
                }
            }
            if (versionControl == 3) {
                if (vc != minVersionCode) {
                    return false;
                }
            }
            if (versionControl == 4) {
                // This branch returns in both cases, so mode 4 never reaches the final return.
                if (vc > minVersionCode && vc < maxVersionCode) {
                    //luck
                    return true;
                } else {
                    return false;
                }
            }
            // Version control values other than 1 to 4 leave the material available.
            return true;
        }

        /**
         * True when this material's number appears in knownIds; a linear scan, fine for the short
         * array.
         */
        public boolean isKnownId() {
            for (int i : knownIds) {
                if (i == number) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Performs the same check as isKnownId against the same array.
         */
        public boolean isKnownIdChecked() {
            for (int i : knownIds) {
                if (i == number) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Read only through getBundleType; not copied into ArMaterial.
         */
        @SerializedName("bundle_type")
        private int bundleType;

        /**
         * Only the value 1 counts as hidden; any other value, including an absent field (0), means
         * visible.
         */
        @SerializedName("is_hidden")
        private int isHidden;

        /**
         * Only the value 1 counts as disabled.
         */
        @SerializedName("disable")
        private int disable;

        public int getBundleType() {
            return bundleType;
        }

        public boolean is3d() {
            return is3d == 1;
        }

        public boolean isHidden() {
            return isHidden == 1;
        }

        /** End time in seconds; 0 means no end. */
        public boolean isExpired() {
            // The 1000L makes the product a long: 1,700,000,000 seconds times 1000 would overflow
            // an int. A negative end_time is also never expired.
            return endTime > 0 && endTime * 1000L < System.currentTimeMillis();
        }

        public boolean isDisabled() {
            return disable == 1;
        }

        public boolean isEmoticon3dDriver() {
            return is3dEmoticonDriver == 1;
        }
        public int getHairColoring(){
            return isHairColoring;
        }

        public boolean isSkeletalSupported() {
            // Needs both the is_skeletal flag set to 1 and MtmvCoreHelper.isSupported() returning
            // true; the flag alone is not enough.
            return isSkeletal == 1 && MtmvCoreHelper.isSupported();
        }
    }

    /**
     * Paid goods reference inside a bundle; only goods_id is read, by ArBundle.toPaidInfo.
     */
    public class ArGoods {
        @SerializedName("goods_id")
        private String goodsId;
    }

    public final class ArMakeupLevel {
        @SerializedName("makeup_level")
        private int makeupLevel;
    }

    /**
     * Bundle entry from bundle_list, converted into ArMaterialPaidInfo.
     */
    public final class ArBundle {
        @SerializedName("paid_info")
        private ArGoods paidInfo;
        @SerializedName("items")
        private List<ArSample> items;
        @SerializedName("number")
        private int number;
        @SerializedName("category_number")
        private int categoryNumber;

        /**
         * Id and number both come from number; the goods id is set only when paid_info was
         * present.
         */
        public ArMaterialPaidInfo toPaidInfo() {
            ArMaterialPaidInfo paidInfo1 = new ArMaterialPaidInfo();
            paidInfo1.setId((long) number);
            paidInfo1.setNumber(number);
            paidInfo1.setCategoryNumber(categoryNumber);
            if (paidInfo != null) {
                paidInfo1.setGoodsId(paidInfo.goodsId);
            }
            // Items are stored as a JSON string of ArSample objects, using their serialized names
            // number and sample_picture; a null or empty list stores "".
            paidInfo1.setItems((items != null && !items.isEmpty()) ? GsonUtils.getGson().toJson(items) : "");
            return paidInfo1;
        }
    }

    /**
     * Sample picture of a bundle; never read here except when Gson writes it back out in
     * toPaidInfo.
     */
    public class ArSample {
        @SerializedName("number")
        private int number;
        @SerializedName("sample_picture")
        private String samplePicture;
    }

    /**
     * Dynamic-mask data whose enable, url and number go to ArMaterial; number is turned into a
     * string with String.valueOf.
     */
    public final class ArDebugInfo {
        @SerializedName("enable")
        private int enable;
        @SerializedName("url")
        private String url;
        @SerializedName("number")
        private int number;
    }

    /**
     * Help text for a material; its copywriting, rules and url become the ArMaterial help title,
     * rule and URL.
     */
    public class ArHelp {
        @SerializedName("copywriting")
        private String copywriting;
        @SerializedName("rules")
        private int rules;
        @SerializedName("url")
        private String url;
    }
    /**
     * Payload of the response; each map is null when its JSON key is missing, and the getters
     * return the maps as they are.
     */
    public final class ArData {
        /**
         * Gson turns the JSON object's string keys into Integer keys, so a non-numeric key fails
         * the parse.
         */
        @SerializedName("category_list")
        private HashMap<Integer, ArCategory> categoryList;

        @SerializedName("list")
        private HashMap<Integer, ArMaterialBean> materialList;

        @SerializedName("bundle_list")
        private HashMap<Integer, ArBundle> bundleList;

        /**
         * Passed through as raw text; nothing here parses it.
         */
        @SerializedName("update")
        private String update;


        public Map<Integer, ArMaterialBean> getMaterialList() {
            return materialList;
        }

        public Map<Integer, ArBundle> getBundleList() {
            return bundleList;
        }

        public Map<Integer, ArCategory> getCategoryList() {
            return categoryList;
        }


        public String getUpdate() {
            return update;
        }
    }
    //数据
    @SerializedName("data")
    private ArData data;

    /**
     * Returns null when the response had no data block, so callers must check before reading the
     * maps.
     */
    public ArData getData() {
        return data;
    }
}
