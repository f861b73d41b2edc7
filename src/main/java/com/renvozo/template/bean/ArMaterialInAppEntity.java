package com.renvozo.template.bean;

/**
 * A banner entry of the AR purchase dialog: which material, its images and whether it is bought.
 */
public class ArMaterialInAppEntity extends BaseBean {
    /**
     * number, arNumber and groupNumber are separate numbers and are set one by one.
     */
    private int number;
    private int arNumber;
    private int groupNumber;
    private String smallImgPath;
    private String bigImgPath;
    /**
     * A boolean here, while ArMaterialPaidInfo keeps an int in which 2 means bought; convert when
     * copying between them.
     */
    private boolean paid;

    public int getNumber() {
        return this.number;
    }

    public int getArNumber() {
        return this.arNumber;
    }

    public String getSmallImgPath() {
        return this.smallImgPath;
    }

    public String getBigImgPath() {
        return this.bigImgPath;
    }

    public boolean isPaid() {
        return this.paid;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setArNumber(int arNumber) {
        this.arNumber = arNumber;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getGroupNumber() {
        return this.groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }
}
