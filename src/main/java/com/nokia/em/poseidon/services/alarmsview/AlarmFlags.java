/*
 * Holds six hide flags that filter alarms by state and severity: unacknowledged, historic,
 * critical, major, minor and warnings. A new instance has every flag false and so hides nothing,
 * and clearFlags returns to that state. copyFrom and copy duplicate all six flags field by field,
 * one into an existing instance and one into a new one. The same fields are read three ways: the
 * lettered getters and the isXFiltered methods return a flag as it is, while the isXShown methods
 * return its negation.
 */
package com.nokia.em.poseidon.services.alarmsview;

public class AlarmFlags {

    protected boolean hideUnacknowledged;
    protected boolean hideHistoric;
    protected boolean hideCritical;
    protected boolean hideMajor;
    protected boolean hideMinor;
    protected boolean hideWarnings;

    protected AlarmFlags() {
    }

    protected void clearFlags() {
        this.hideUnacknowledged = false;
        this.hideHistoric = false;
        this.hideCritical = false;
        this.hideMajor = false;
        this.hideMinor = false;
        this.hideWarnings = false;
    }

    protected boolean anyFlagSet() {
        // True as soon as any one of the six flags is set; false only when all are clear, as after
        // construction or clearFlags.
        if (this.hideUnacknowledged || this.hideHistoric || this.hideCritical || this.hideMajor || this.hideMinor || this.hideWarnings) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites every flag of this instance with the argument's values; the argument is left
     * unchanged and must not be null.
     */
    protected void copyFrom(AlarmFlags alarmFlags) {
        this.hideUnacknowledged = alarmFlags.hideUnacknowledged;
        this.hideHistoric = alarmFlags.hideHistoric;
        this.hideCritical = alarmFlags.hideCritical;
        this.hideMajor = alarmFlags.hideMajor;
        this.hideMinor = alarmFlags.hideMinor;
        this.hideWarnings = alarmFlags.hideWarnings;
    }

    protected AlarmFlags copy() {
        AlarmFlags alarmFlags;

        alarmFlags = new AlarmFlags();
        alarmFlags.hideUnacknowledged = this.hideUnacknowledged;
        alarmFlags.hideHistoric = this.hideHistoric;
        alarmFlags.hideCritical = this.hideCritical;
        alarmFlags.hideMajor = this.hideMajor;
        alarmFlags.hideMinor = this.hideMinor;
        alarmFlags.hideWarnings = this.hideWarnings;

        return alarmFlags;
    }

    public boolean getFlagD() {
        return hideMajor;
    }

    public boolean getFlagC() {
        return hideCritical;
    }

    public boolean getFlagB() {
        return hideHistoric;
    }

    public boolean getFlagA() {
        return hideUnacknowledged;
    }

    public boolean getFlagE() {
        return hideMinor;
    }

    public boolean getFlagF() {
        return hideWarnings;
    }

    public boolean isCriticalFiltered() {
        return hideCritical;
    }

    public boolean isMajorFiltered() {
        return hideMajor;
    }

    public boolean isMinorFiltered() {
        return hideMinor;
    }

    public boolean isWarningFiltered() {
        return hideWarnings;
    }

    public boolean isHistoryFiltered() {
        return hideHistoric;
    }

    /**
     * Each shown method negates its hide flag, so with hideCritical true this returns false;
     * isShowCleared pairs the same way with hideHistoric.
     */
    public boolean isCriticalAlarmsShown() {
        return !hideCritical;
    }

    public boolean isMajorAlarmsShown() {
        return !hideMajor;
    }

    public boolean isMinorAlarmsShown() {
        return !hideMinor;
    }

    public boolean isWarningsShown() {
        return !hideWarnings;
    }

    public boolean isShowCleared() {
        return !hideHistoric;
    }

}
