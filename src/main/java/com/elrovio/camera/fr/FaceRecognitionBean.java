package com.elrovio.camera.fr;

import java.util.ArrayList;
import java.util.List;

/**
 * A face the camera has learned to recognise: its face codes (up to MAX_FACE_CODES), name and greeting, gender, color, how often it was seen and asked about, and its bubble's anchor and texts (stored in the face recognition table).
 */
public class FaceRecognitionBean {
    /**
     * Boxed, so it may be null.
     */
    private Long id;
    private List<FaceEntity> faceList;
    private String name;
    private String greeting;
    private String lastDate;
    private String statusText;
    private String title;
    /**
     * Boxed, so it may be null, unlike gender.
     */
    private Integer color;
    private int gender;
    private int appearDays;
    private int askCount;
    private int confirmCount;
    private int sortIndex;
    private int anchorX;
    private int anchorY;
    private boolean firstToday;
    private boolean askName;
    private boolean pending;
    private boolean operationPending;
    /** The user declined to name this face; it is not asked again. */
    private boolean nameRefused;

    /** How many face codes one face keeps. */
    public static final int MAX_FACE_CODES = 5;

    /** Adds one more face code of this face; null codes are skipped. */
    public void addFaceCode(float[] code) {
        // Null codes are skipped, so a missing code never becomes an entry.
        if (code == null) {
            return;
        }
        if (faceList == null) {
            faceList = new ArrayList<>();
        }
        // No limit is enforced here. isFaceCodeFull only reports when MAX_FACE_CODES has been
        // reached.
        faceList.add(new FaceEntity(code));
    }

    public boolean isFaceCodeFull() {
        // For example, 5 codes is full and 4 is not. A missing list counts as empty.
        return faceList != null && faceList.size() >= MAX_FACE_CODES;
    }

    /** Number of face codes held, for logs. */
    public int getFaceCodes() {
        // Unlike getFeatureList, this leaves a missing list as null.
        return faceList == null ? 0 : faceList.size();
    }

    /** The features to compare against: the face codes. */
    public List<FaceEntity> getFeatureList() {
        // The list is created and kept, so callers can iterate over it and add to it without a
        // null check. getFaceList can still return null before this runs.
        if (faceList == null) {
            faceList = new ArrayList<>();
        }
        return faceList;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<FaceEntity> getFaceList() {
        // May be null. The list itself is returned, so changes to it show through.
        return faceList;
    }

    public void setFaceList(List<FaceEntity> faceList) {
        // The codes are replaced as given. Null is allowed and is read as no codes.
        this.faceList = faceList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getColor() {
        // May be null, and unboxing it into an int would then throw.
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAppearDays() {
        return appearDays;
    }

    public void setAppearDays(int appearDays) {
        this.appearDays = appearDays;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public int getConfirmCount() {
        return confirmCount;
    }

    public void setConfirmCount(int confirmCount) {
        this.confirmCount = confirmCount;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getAnchorX() {
        return anchorX;
    }

    public void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }

    public int getAnchorY() {
        return anchorY;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    public boolean isFirstToday() {
        return firstToday;
    }

    public void setFirstToday(boolean firstToday) {
        this.firstToday = firstToday;
    }

    public boolean isAskName() {
        return askName;
    }

    public void setAskName(boolean askName) {
        this.askName = askName;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isOperationPending() {
        return operationPending;
    }

    public void setOperationPending(boolean operationPending) {
        this.operationPending = operationPending;
    }

    public boolean isNameRefused() {
        return nameRefused;
    }

    public void setNameRefused(boolean nameRefused) {
        this.nameRefused = nameRefused;
    }
}
