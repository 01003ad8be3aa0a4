package com.nokia.em.poseidon.services.alarmsview;

public class AlarmFlags {

    protected boolean flagA;
    protected boolean flagB;
    protected boolean flagC;
    protected boolean flagD;
    protected boolean flagE;
    protected boolean flagF;

    protected AlarmFlags() {
    }

    protected void clearFlags() {
        this.flagA = false;
        this.flagB = false;
        this.flagC = false;
        this.flagD = false;
        this.flagE = false;
        this.flagF = false;
    }

    protected boolean anyFlagSet() {
        if (this.flagA || this.flagB || this.flagC || this.flagD || this.flagE || this.flagF) {
            return true;
        }
        return false;
    }

    protected void copyFrom(AlarmFlags alarmFlags) {
        this.flagA = alarmFlags.flagA;
        this.flagB = alarmFlags.flagB;
        this.flagC = alarmFlags.flagC;
        this.flagD = alarmFlags.flagD;
        this.flagE = alarmFlags.flagE;
        this.flagF = alarmFlags.flagF;
    }

    protected AlarmFlags copy() {
        AlarmFlags alarmFlags;

        alarmFlags = new AlarmFlags();
        alarmFlags.flagA = this.flagA;
        alarmFlags.flagB = this.flagB;
        alarmFlags.flagC = this.flagC;
        alarmFlags.flagD = this.flagD;
        alarmFlags.flagE = this.flagE;
        alarmFlags.flagF = this.flagF;

        return alarmFlags;
    }

    public boolean getFlagD() {
        return flagD;
    }

    public boolean getFlagC() {
        return flagC;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public boolean getFlagA() {
        return flagA;
    }

    public boolean getFlagE() {
        return flagE;
    }

    public boolean getFlagF() {
        return flagF;
    }

}
