/*
 * Catalogs each A/B experiment variant as a constant that holds a display name, a numeric code and
 * a group name, and offers two static lookups over that catalog. divide2Groups splits the
 * constants into lists of equal group name, keeping declaration order across and within groups.
 * findAbTextByCode maps a code back to its constant by scanning in declaration order. The settings
 * screen uses the groups to build one block of switches per list, and uses the code lookup to
 * validate and label stored codes.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.abtest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ab实验数据
 */
public enum ABTestDataEnum {

    /**
     * Codes repeat across constants: 5108, 5112 and 5113 recur in the INTUITIVE_UI entries, and
     * 4913 recurs in DIY_REMOVE_REF. A lookup by code therefore resolves to whichever of these is
     * declared first.
     */
    HOME_BANNER_VIDEO_REF("首页视频banner-对照组_无视频banner", 5108, ""),
    HOME_BANNER_VIDEO_TEST_A("", 5112, ""),
    HOME_BANNER_VIDEO_TEST_B("首页视频banner-声音开启", 5113, ""),

    MOSAIC_NEW_REF("", 5122, ""),
    MOSAIC_NEW_TEST("", 5123, ""),

    BG_ENHANCE_REF("", 4981, ""),
    BG_ENHANCE_REF_TEST_A("", 4982, ""),
    BG_ENHANCE_REF_TEST_B("", 4983, ""),
    BG_ENHANCE_REF_TEST_C("", 4984, ""),

    REMOVE_FR_REF("", 4913, ""),
    REMOVE_FR_TEST("", 4914, ""),

    DIY_REMOVE_REF("", 4913, ""),
    DIY_REMOVE_TEST("", 4915, ""),

    HOME_UI_CHANGE2_REF("首页UI实验1.1-对照组", 4907, ""),
    HOME_UI_CHANGE2_TEST_A("", 4908, ""),
    HOME_UI_CHANGE2_TEST_B("", 4909, ""),

    HOME_UI_CHANGE_REF("首页UI实验-对照组", 4851, ""),
    HOME_UI_CHANGE_TEST_A("", 4852, ""),
    HOME_UI_CHANGE_TEST_B("", 4853, ""),
    HOME_UI_CHANGE_TEST_C("首页UI实验-上滑操作交互", 4854, ""),

    BEAUTY_ADJUST_REF("人像美颜调节-对照组", 3467, "人像美颜调节"),
    BEAUTY_ADJUST_TEST("", 3468, "人像美颜调节"),

    AR_SEARCH_REF("", 4813, ""),
    AR_SEARCH_TEST("", 4814, ""),

    MONTAGE_REF("蒙太奇对照组", 4321, ""),
    MONTAGE_TEST("", 4322, ""),

    DEFAULT_CONFIG_REF("默认效果值下发实验-对照组", 4353, "默认效果值下发"),
    DEFAULT_CONFIG_TEST("默认效果值下发实验-测试组", 4354, "默认效果值下发"),

    INTUITIVE_UI_REF("点哪调哪-对照组", 5108, ""),
    INTUITIVE_UI_20_TEST("", 5109, ""),
    INTUITIVE_UI_21A_TEST("", 5110, ""),
    INTUITIVE_UI_21B_TEST("", 5111, ""),
    INTUITIVE_UI_21C_TEST("", 5112, ""),
    INTUITIVE_UI_21D_TEST("", 5113, ""),

    REFERRAL_REF("", 4702, "referral"),
    REFERRAL_TEST_A("", 4703, "referral"),
    REFERRAL_TEST_B("", 4704, "referral"),
    REFERRAL_TEST_C("", 4705, "referral"),

    MOVING_AVERAGE_20_TEST_REF("moving average 2.0-对照组", 5117, "moving average 2.0"),
    MOVING_AVERAGE_20_TEST_A("moving average 2.0-实验组A", 5118, "moving average 2.0"),
    MOVING_AVERAGE_20_TEST_B("moving average 2.0-实验组B", 5119, "moving average 2.0"),

    LAUNCH_VIDEO_TEST_REF("开屏视频广告强制等待对照组", 4790, ""),
    LAUNCH_VIDEO_TEST_A("", 4791, ""),
    LAUNCH_VIDEO_TEST_B("", 4792, ""),
    LAUNCH_VIDEO_TEST_C("", 4793, ""),


    PREDICT_SPEND_REF("预测付费用户应用测试-对照组", 4798, "预测付费用户应用测试实验"),
    PREDICT_SPEND_TEST("预测付费用户应用测试-实验组", 4799, "预测付费用户应用测试实验"),

    BEAUTY_MAIN_NEW_SKIN_REF("人像美颜新肤色功能-对照组", 4902, "人像美颜新肤色功能实验"),
    BEAUTY_MAIN_NEW_SKIN_TEST("人像美颜新肤色功能-实验组", 4903, "人像美颜新肤色功能实验");

    /**
     * These fields can be changed through the setters below. Each constant is one shared instance,
     * so such a change is seen by every reader of that constant for the rest of the process.
     */
    private String name;
    private int code;
    //这里将分在一组的试验划分在同一个组名
    private String groupName;

    ABTestDataEnum(String name, int code, String groupName) {
        this.name = name;
        this.code = code;
        this.groupName = groupName;
    }

    /**
     * 将实验配置分组
     */
    public static List<List<ABTestDataEnum>> divide2Groups() {
        List<List<ABTestDataEnum>> groups = new ArrayList<>();
        // Works on a mutable copy so that each constant can be removed once it is placed; the
        // outer loop ends when every constant has been assigned to a group.
        List<ABTestDataEnum> abTestDataEnums = new ArrayList<>(Arrays.asList(ABTestDataEnum.values()));

        while (abTestDataEnums.size() > 0) {
            List<ABTestDataEnum> group = new ArrayList<>();
            groups.add(group);
            for (int i = 0; i < abTestDataEnums.size(); i++) {
                ABTestDataEnum abTestDataEnum = abTestDataEnums.get(i);
                // The first remaining constant seeds a new group, and later ones with an equal
                // group name join it. The first pass seeds with HOME_BANNER_VIDEO_REF and gathers
                // every other constant whose group name is the same literal. The next pass seeds
                // with BEAUTY_ADJUST_REF and picks up BEAUTY_ADJUST_TEST.
                if (group.size() == 0) {
                    group.add(abTestDataEnum);
                    abTestDataEnums.remove(abTestDataEnum);
                    // Removing shifts later elements down one slot, so stepping i back keeps the
                    // following element from being skipped.
                    i--;
                } else {
                    if (group.get(0).getGroupName().equals(abTestDataEnum.getGroupName())) {
                        group.add(abTestDataEnum);
                        abTestDataEnums.remove(abTestDataEnum);
                        i--;
                    }
                }
            }
        }
        return groups;
    }

    /**
     * 根据code找到对应的AbTextDataEnum
     */
    public static ABTestDataEnum findAbTextByCode(int code) {
        // Linear scan in declaration order. It returns null when no constant has the code, and
        // every caller here checks for that.
        for (ABTestDataEnum abTestDataEnum : ABTestDataEnum.values()) {
            if (abTestDataEnum.getCode() == code) {
                return abTestDataEnum;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
