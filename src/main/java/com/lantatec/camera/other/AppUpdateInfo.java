package com.lantatec.camera.other;

/**
 * The "AppUpdate" entry of the app config: the newest version, whether the update is compulsory,
 * whether to offer it (update == 1) and three lines about it.
 */
public class AppUpdateInfo {
    /**
     * Any of these may be null when unset; UpdateApp skips null or empty about lines.
     */
    private String pkg_name, version, about1, about2, about3;
    /**
     * Ints, not booleans, both 0 when unset; UpdateApp treats only compulsory == 1 as compulsory.
     */
    private int compulsory, update;

    public String getPkg_name() { return pkg_name; }
    public void setPkg_name(String pkg_name) { this.pkg_name = pkg_name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getAbout1() { return about1; }
    public void setAbout1(String about1) { this.about1 = about1; }
    public String getAbout2() { return about2; }
    public void setAbout2(String about2) { this.about2 = about2; }
    public String getAbout3() { return about3; }
    public void setAbout3(String about3) { this.about3 = about3; }
    public int getCompulsory() { return compulsory; }
    public void setCompulsory(int compulsory) { this.compulsory = compulsory; }
    public int getUpdate() { return update; }
    public void setUpdate(int update) { this.update = update; }
}
