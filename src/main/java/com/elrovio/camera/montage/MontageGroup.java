package com.elrovio.camera.montage;

import android.arch.persistence.room.ColumnInfo;

/**
 * A montage (dress-up) category: its id and category id, name, icon, type and position, and the red-dot and selection flags of the group tabs (stored in the MONTAGE_GROUP table).
 */
public class MontageGroup {
    /**
     * Nullable on purpose: MontagePagerAdapter.getItemId falls back to the page index when this is
     * null.
     */
    private Integer id;
    private String categoryId;
    @ColumnInfo(name = "group_name")
    private String name;
    private String iconUrl;
    private String headerValue;
    @ColumnInfo(name = "group_type")
    private int type;
    @ColumnInfo(name = "group_sort")
    private int position;
    @ColumnInfo(name = "group_gender")
    private int gender;
    @ColumnInfo(name = "group_is_new_girl")
    private int redDot;
    @ColumnInfo(name = "group_is_new_man")
    private int secondRedDot;
    @ColumnInfo(name = "group_is_available")
    private int status;
    private boolean selected;
    private boolean specialIcon;
    private boolean addItem;

    /** A group made from a downloaded category entry. */
    public static MontageGroup fromJson(MontageGroupJsonBean.MontageGroupData data) {
        MontageGroup group = new MontageGroup();
        // The row's key: the part the group dresses (its type), which the adjust panel reads as the group id.
        group.id = data.getType();
        group.categoryId = data.getCategoryId();
        // The panel keys a group by its name, and its pages and materials name it by category id.
        group.name = data.getCategoryId();
        group.iconUrl = data.getIconUrl();
        group.type = data.getType();
        group.position = data.getPosition();
        group.gender = data.getGender();
        // Every downloaded group is stored with status 1, in the group_is_available column.
        group.status = 1;
        return group;
    }

    /** The key the group tabs report on a click: the category id, or the name without one. */
    public String getGroupKey() {
        // Tabs of stored groups without a category id still get a key from their name.
        return categoryId != null ? categoryId : name;
    }

    /** The red dot of the first (A) or second (B) display mode. */
    public int getRedDotA() {
        // Same value as getRedDot (group_is_new_girl); getRedDotB matches getSecondRedDot
        // (group_is_new_man).
        return redDot;
    }

    public int getRedDotB() {
        return secondRedDot;
    }

    /**
     * A literal int picks this overload; only setId(Integer) can clear the id to null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRedDot() {
        return redDot;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public int getSecondRedDot() {
        return secondRedDot;
    }

    public void setSecondRedDot(int secondRedDot) {
        this.secondRedDot = secondRedDot;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSpecialIcon() {
        return specialIcon;
    }

    public void setSpecialIcon(boolean specialIcon) {
        this.specialIcon = specialIcon;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }
}
