/*
 * Plain data holder for one pen entry: id, thumbnail and material paths, a drawable resource id,
 * selection state, array type, and a double-config flag with its color material path. Equality and
 * hashing depend only on id, which must be a decimal integer string.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

/**
 * 画笔资源 item信息类
 *
 */

public class PenItem {

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_MATERIAL_PATH = "materialPath";
    public static final String KEY_IS_DOUBLE_CONFIG = "isDoubleConfig";
    public static final String KEY_COLOR_MATERIAL_PATH = "colorMaterialPath";
    /**
     * Values for arrayType. PenListAdapter picks a different selected background for 2, which is
     * TYPE_THIRD's value.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;


    private String id;              //画笔id
    private String thumbPath;       //缩略图
    private String materialPath;    //外部资源
    private int resId;              //资源id
    private boolean selected;       //是否被选中
    private int arrayType;          //类型
    private boolean doubleConfig;
    private String colorMaterialPath;

    public PenItem(){

    }

    public PenItem(String id){
        this.id = id;
    }

    public int getArrayType() {
        return arrayType;
    }

    public String getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setArrayType(int arrayType) {
        this.arrayType = arrayType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Writes the same field as setArrayType, just as setThumbResId below writes resId.
     */
    public void setType(int type) {
        this.arrayType = type;
    }

    public void setThumbResId(int thumbResId) {
        this.resId = thumbResId;
    }

    public boolean isDoubleConfig() {
        return doubleConfig;
    }

    public void setDoubleConfig(boolean doubleConfig) {
        this.doubleConfig = doubleConfig;
    }

    public String getColorMaterialPath() {
        return colorMaterialPath;
    }

    public void setColorMaterialPath(String colorMaterialPath) {
        this.colorMaterialPath = colorMaterialPath;
    }

    /**
     * Two PenItems are equal when their ids parse to the same int, so "7" and "007" match and all
     * other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof PenItem){
            return this.hashCode() == obj.hashCode();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Throws NumberFormatException when id is null or not an integer, and equals then throws
        // too, since it calls this method.
        return Integer.parseInt(id);
    }
}
