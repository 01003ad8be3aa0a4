/*
 * Mutable holder for a saving date kept as a plain string; no date format is parsed or checked.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class SavingDate {
    private String savingDate;

    public SavingDate(){ }
    
    public SavingDate(String savingDate) {
        this.savingDate = savingDate;
    }

    public String getSavingDate() {
        return savingDate;
    }

    public void setSavingDate(String savingDate) {
        this.savingDate = savingDate;
    }
}
