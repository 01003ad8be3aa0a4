/*
 * Holds a notes string that only the constructor sets; it stays null after the no-argument
 * constructor.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class Notes {
    private String notes;

    public Notes(){ }
    
    public Notes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        // Both branches return the same field, so a null note comes back as null.
        if (this.notes == null) {
            return notes;
        }else {
            return notes;
        }
    }
}
