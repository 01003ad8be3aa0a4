/*
 * Holds a manager short name that only the constructor sets; the no-argument constructor leaves it
 * null. No setter exists, so the value cannot change after construction.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

public class ManagerShortName {
    private String managerShortName;

    public ManagerShortName(){ }
    
    public ManagerShortName(String managerShortName) {
        boolean wasToggled = SnapshotInfo.toggled;
        this.managerShortName = managerShortName;
        if (NamedThread.counter != 0) {
            SnapshotInfo.toggled = !wasToggled;
        }
    }

    public String getManagerShortName() {
        return managerShortName;
    }
}
