/*
 * Gson model for a material list payload: a top-level update string and a data array of
 * MaterialItem entries, each with its id, checksum, name, icon, file, ordering and payment fields.
 * The SerializedName values are the JSON keys. Renaming a Java field does not change parsing, but
 * changing a key string changes which JSON value is read. Keys missing from the JSON leave strings
 * null and ints 0.
 */
package com.norsato.beautymain.data;

import com.google.gson.annotations.SerializedName;
import com.renvozo.template.bean.BaseBean;

import java.util.List;

public class MosaicJsonBean extends BaseBean {
    @SerializedName("update")
    private String update;

    /**
     * data is public and has a getter but no setter. It stays null when the payload has no data
     * key, so callers iterating getData() must handle null.
     */
    @SerializedName("data")
    public List<MaterialItem> data;

    public List<MaterialItem> getData() {
        return data;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }


    /**
     * One entry of data. All fields are private and Gson fills them through reflection; the
     * setters allow building items in code.
     */
    public static class MaterialItem {
        @SerializedName("m_id")
        private String materialId;
        /**
         * material_md5 is kept as given; nothing in this class computes or checks it.
         */
        @SerializedName("material_md5")
        private String materialMd5;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("file")
        private String file;
        /**
         * status, download_type, is_available and is_paid are read into ints, and a non-numeric
         * JSON value for any of them makes Gson throw while parsing.
         */
        @SerializedName("status")
        private int status;
        /**
         * sort is only stored; nothing in this class orders the data list by it.
         */
        @SerializedName("sort")
        private int sort;
        @SerializedName("download_type")
        private int downloadType;      //下载方式
        @SerializedName("is_available")
        private int available;
        @SerializedName("is_paid")
        private int paid;         //是否需要支付
        @SerializedName("paid_icon")
        private String paidIcon;
        @SerializedName("goods_id")
        private String goodsId;


        public int getDownloadType() {
            return downloadType;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setMaterialMd5(String materialMd5) {
            this.materialMd5 = materialMd5;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMaterialMd5() {
            return materialMd5;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getName() {
            return name;
        }

        public String getPaidIcon() {
            return paidIcon;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getIcon() {
            return icon;
        }

        public void setDownloadType(int downloadType) {
            this.downloadType = downloadType;
        }

        public String getFile() {
            return file;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getAvailable() {
            return available;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPaidIcon(String paidIcon) {
            this.paidIcon = paidIcon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getPaid() {
            return paid;
        }

    }
}
