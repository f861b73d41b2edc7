package com.renvozo.template.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The paid state of a category of AR materials (AR_MATERIAL_PAID_INFO table); items is a JSON
 * array of the materials it covers, isPaid 2 means bought.
 */
@Entity(tableName = "AR_MATERIAL_PAID_INFO")
public class ArMaterialPaidInfo extends BaseBean {
    /**
     * The class has no explicit constructor, so the implicit no-argument one is used to build
     * rows.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long id;
    @ColumnInfo(name = "NUMBER")
    private int number;
    @ColumnInfo(name = "CATEGORY_NUMBER")
    private int categoryNumber;
    @ColumnInfo(name = "GOODS_ID")
    private String goodsId;
    /**
     * Kept as raw JSON text; nothing here parses or checks it.
     */
    @ColumnInfo(name = "ITEMS")
    private String items;
    /**
     * Test for 2 rather than treating the value as a boolean.
     */
    @ColumnInfo(name = "IS_PAID")
    private int isPaid;

    /**
     * Takes a primitive long, so the id cannot be set back to null here.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public int getNumber() {
        return this.number;
    }

    public int getCategoryNumber() {
        return this.categoryNumber;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getItems() {
        return this.items;
    }

    public int getIsPaid() {
        return this.isPaid;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }
}
