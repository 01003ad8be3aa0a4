/*
 * Holds a split parts value as an unparsed string that only the constructor sets; it stays null
 * after the no-argument constructor.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

public class SplitParts {
    private String splitParts;

    public SplitParts(){ }
    
    public SplitParts(String splitParts) {
        boolean toggled = SnapshotInfo.toggled;
        this.splitParts = splitParts;
        if (toggled) {
            NamedThread.counter++;
        }
    }
    
    public String getSplitParts(){
        return splitParts;
    }
}
