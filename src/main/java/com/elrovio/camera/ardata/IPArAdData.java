package com.elrovio.camera.ardata;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad setup of an IP AR material (a rewarded video unlocks it): the slot, its ad types, the
 * switch and mode, and the ad platforms with their ad ids.
 */
public class IPArAdData {
    private String adSlotId;
    /**
     * Null until set; unlike platforms and adIds it has no default.
     */
    private ArrayList<String> adSlotTypes;
    private boolean adswitch;
    private int mode;
    /**
     * Starts empty, so a new object has no platforms rather than null. setPlatforms stores the
     * given list itself, not a copy.
     */
    private List<Platform> platforms = new ArrayList<>();

    /** One ad platform (e.g. admob) and its ad units. */
    public class Platform {
        private String platform;
        private String type;
        private String testId;
        private int showimes;
        /**
         * Empty by default; setAdIds keeps the caller's list, so later changes to that list show
         * here.
         */
        private List<AdId> adIds = new ArrayList<>();

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTestId() {
            return testId;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public int getShowimes() {
            return showimes;
        }

        public void setShowimes(int showimes) {
            this.showimes = showimes;
        }

        public List<AdId> getAdIds() {
            return adIds;
        }

        public void setAdIds(List<AdId> adIds) {
            this.adIds = adIds;
        }
    }

    /** One ad unit id. */
    public class AdId {
        private String adId;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public ArrayList<String> getAdSlotTypes() {
        return adSlotTypes;
    }

    public void setAdSlotTypes(ArrayList<String> adSlotTypes) {
        this.adSlotTypes = adSlotTypes;
    }

    public boolean isAdswitch() {
        return adswitch;
    }

    public void setAdswitch(boolean adswitch) {
        this.adswitch = adswitch;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<Platform> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<Platform> platforms) {
        this.platforms = platforms;
    }
}
