/*
 * Lists A/B test variants, each carrying a name, a numeric code, a group code within that code, a
 * remote config key and a flow key. getFlowKey(int) maps a code to its flow key by a linear search
 * over all constants. Several constants share a code and differ only in group code, so the code
 * alone does not identify one constant.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util.bean;

/**
 * A/B test variants, each tied to a remote config key and a flow key.
 */
public enum FireBaseABTestEnum {
    TEST_A_130("1", 13, 0, "abcode_A_13", "A"),
    TEST_A_131("2", 13, 1, "abcode_A_13", "A"),
    TEST_A_140("3", 14, 0, "abcode_A_14", "A"),
    TEST_A_141("4", 14, 1, "abcode_A_14", "A"),
    TEST_A_150("5", 15, 0, "abcode_A_15", "A"),
    TEST_A_151("6", 15, 1, "abcode_A_15", "A"),
    TEST_A_152("7", 15, 2, "abcode_A_15", "A"),

    TEST_A_160("8", 16, 0, "abcode_A_16", "A"),
    TEST_A_161("9", 16, 1, "abcode_A_16", "A"),
    TEST_A_162("10", 16, 2, "abcode_A_16", "A"),
    TEST_A_170("11", 17, 0, "abcode_B_17", "B"),
    TEST_A_171("12", 17, 1, "abcode_B_17", "B"),
    TEST_A_180("13", 18, 0, "abcode_C_18", "C"),
    TEST_A_181("14", 18, 1, "abcode_C_18", "C"),

    /**
     * TEST_A_1 and TEST_A_1_1 share the name "A1", so getName() cannot tell them apart; the B and
     * C groups below share names the same way.
     */
    TEST_A_1("A1", 1, 0, "abcode_A_1", "A"),
    TEST_A_1_1("A1", 1, 1, "abcode_A_1", "A"),

    TEST_A_2("A2", 2, 0, "abcode_A_2", "A"),
    TEST_A_2_1("A2", 2, 1, "abcode_A_2", "A"),

    TEST_B("B", 3, 0, "abcode_B_3", "B"),
    TEST_B_1("B", 3, 1, "abcode_B_3", "B"),

    TEST_C("C", 4, 0, "abcode_C_4", "C"),
    TEST_C_1("C", 4, 1, "abcode_C_4", "C"),
    TEST_C_2("C", 4, 2, "abcode_C_4", "C");

    private String name;
    private int code;
    private int groupCode;
    private String remoteKey;
    private String flowKey;

    FireBaseABTestEnum(String n, int c, int gc, String r, String flowKey) {
        this.name = n;
        this.code = c;
        groupCode = gc;
        remoteKey = r;
        this.flowKey = flowKey;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getName() {
        return name;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    /**
     * Each enum constant exists once, so a setter here changes the value seen by every user of
     * that constant, including later getFlowKey(int) lookups.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public int getCode() {

        return code;
    }

    public String getFlowKey() {
        return flowKey;
    }

    /**
     * Returns the flow key of the first constant in declaration order whose code matches. Code 15
     * hits TEST_A_150 and gives "A", code 17 gives "B", and a code with no constant, such as 0,
     * gives an empty string.
     */
    public static String getFlowKey(int code) {
        for (FireBaseABTestEnum value : FireBaseABTestEnum.values()) {
            if (value.getCode() == code) {
                return value.getFlowKey();
            }
        }
        return "";
    }

}
