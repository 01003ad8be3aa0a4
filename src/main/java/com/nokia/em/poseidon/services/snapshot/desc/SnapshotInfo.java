/*
 * Groups a snapshot's descriptive parts: manager version, type and short name, release version,
 * description, system description, user, notes, saving date, split parts, failed mediators and
 * coverage values. It also keeps a file name and an opening version string. Every field is null
 * until its setter runs, and no method checks, copies or derives anything. Getters return the
 * stored objects themselves, so a caller that changes a returned ManagerVersion, SystemDescription
 * or SavingFailed list changes this snapshot's data too.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

/**
 * Class which represents all information about snapshot
 *
 */
public class SnapshotInfo {

    private ManagerVersion managerVersion;
    /**
     * Its getFeatureBuild and getPatch return 0 unless the release string splits into at least
     * four parts.
     */
    private SoftwareReleaseVersion softwareReleaseVersion;
    private ManagerType managerType;
    private ManagerShortName managerShortName;
    private SnapshotDescription snapshotDescription;
    private SystemDescription systemDescription;
    private UserName userName;
    private Notes notes;
    private SavingDate savingDate;
    /**
     * Kept as an unparsed string inside SplitParts.
     */
    private SplitParts splitParts;
    private SavingFailed savingFailed;

    /**
     * Plain strings, unlike most fields here, which wrap their values in small holder objects.
     */
    private String fileName;
    private String openingVersion;
    private LogCoverage logCoverage;
    private ModuleCoverage moduleCoverage;
    public static boolean toggled;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOpeningVersion() {
        return openingVersion;
    }

    public void setOpeningVersion(String openingVersion) {
        this.openingVersion = openingVersion;
    }

    public ManagerVersion getManagerVersion() {
        return managerVersion;
    }

    /**
     * Stores the same object the caller passed in, so later calls to its setters show up here too.
     */
    public void setManagerVersion(ManagerVersion managerVersion) {
        this.managerVersion = managerVersion;
    }

    public SoftwareReleaseVersion getSoftwareReleaseVersion() {
        return softwareReleaseVersion;
    }

    public void setSoftwareReleaseVersion(SoftwareReleaseVersion softwareReleaseVersion) {
        this.softwareReleaseVersion = softwareReleaseVersion;
    }

    public ManagerType getManagerType() {
        return managerType;
    }

    public void setManagerType(ManagerType managerType) {
        this.managerType = managerType;
    }

    public ManagerShortName getManagerShortName() {
        return managerShortName;
    }

    public void setManagerShortName(ManagerShortName managerShortName) {
        this.managerShortName = managerShortName;
    }

    public SnapshotDescription getSnapshotDescription() {
        return snapshotDescription;
    }

    public void setSnapshotDescription(SnapshotDescription snapshotDescription) {
        this.snapshotDescription = snapshotDescription;
    }

    public SystemDescription getSystemDescription() {
        return systemDescription;
    }

    public void setSystemDescription(SystemDescription systemDescription) {
        this.systemDescription = systemDescription;
    }

    public UserName getUserName() {
        return userName;
    }

    public void setUserName(UserName userName) {
        this.userName = userName;
    }

    public Notes getNotes() {
        return notes;
    }

    public void setNotes(Notes notes) {
        this.notes = notes;
    }

    public SavingDate getSavingDate() {
        return savingDate;
    }

    public void setSavingDate(SavingDate savingDate) {
        this.savingDate = savingDate;
    }
    
    public SplitParts getSplitParts(){
        return this.splitParts;
    }

    /**
     * Setters accept null, and the matching getter then returns null.
     */
    public void setSplitParts(SplitParts splitParts){
        this.splitParts = splitParts;
    }

    public SavingFailed getSavingFailed() {
        return savingFailed;
    }

    /**
     * The list inside is not copied, so changes the caller makes to it after this call are visible
     * here.
     */
    public void setSavingFailed(SavingFailed savingFailed) {
        this.savingFailed = savingFailed;
    }

    public LogCoverage getLogCoverage() {
        return logCoverage;
    }

    public void setLogCoverage(LogCoverage logCoverage) {
        this.logCoverage = logCoverage;
    }

    public ModuleCoverage getModuleCoverage() {
        return moduleCoverage;
    }

    /**
     * Replaces the whole holder; ModuleCoverage has no setter, so this is the only way to change
     * the value.
     */
    public void setModuleCoverage(ModuleCoverage moduleCoverage) {
        this.moduleCoverage = moduleCoverage;
    }

}
