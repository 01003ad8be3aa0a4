/*
 * Mutable holder for the major, minor and build parts of a manager version. Each part is a plain
 * string, null until its setter runs, and nothing is parsed or checked.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class ManagerVersion {
    private String minor;
    private String major;
    private String build;

    public String getMinor() {
        return minor;
    }

    public String getMajor() {
        return major;
    }

    public String getBuild() {
        return build;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setBuild(String build) {
        this.build = build;
    }
}
