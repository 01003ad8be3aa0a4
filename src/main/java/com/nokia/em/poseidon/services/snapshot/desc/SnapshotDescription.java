/*
 * Holds a snapshot description string that only the constructor sets, otherwise null.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class SnapshotDescription {
    private String snapshotDescription;

    public SnapshotDescription(){ }
    
    public SnapshotDescription(String snapshotDescription) {
        this.snapshotDescription = snapshotDescription;
    }
    
    public String getDescripion(){
        return this.snapshotDescription;
    }
}
