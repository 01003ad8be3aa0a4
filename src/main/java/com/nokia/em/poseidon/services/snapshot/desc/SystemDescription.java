/*
 * Mutable bean describing the host environment: Java, locale, CPU and its speed, OS, path, patch,
 * drive info, and available and total memory. Every value, numeric ones included, is kept as an
 * uninterpreted string, so units and formats are whatever the caller supplied. Fields stay null
 * until set.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class SystemDescription {
    private String java;
    private String locale;
    private String cpu;
    private String os;
    private String path;
    /**
     * A plain string, unlike SoftwareReleaseVersion.getPatch, which parses an int out of the
     * release version.
     */
    private String patch;
    /**
     * Kept as a string, so a caller must parse it before comparing it with totalMemory.
     */
    private String availableMemory;
    /**
     * Stored as given, with no unit conversion.
     */
    private String cpuSpeed;
    private String driveInfo;
    private String totalMemory;

    public String getJava() {
        return java;
    }

    public void setJava(String java) {
        this.java = java;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public String getAvailableMemory() {
        return availableMemory;
    }

    public void setAvailableMemory(String availableMemory) {
        this.availableMemory = availableMemory;
    }

    public String getCpuSpeed() {
        return cpuSpeed;
    }

    public void setCpuSpeed(String cpuSpeed) {
        this.cpuSpeed = cpuSpeed;
    }

    public String getDriveInfo() {
        return driveInfo;
    }

    public void setDriveInfo(String driveInfo) {
        this.driveInfo = driveInfo;
    }

    public String getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
    }
}
