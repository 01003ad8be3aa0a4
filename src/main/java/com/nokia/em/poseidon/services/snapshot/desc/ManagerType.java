/*
 * Holds a manager type string that only the constructor sets, otherwise null.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class ManagerType {
    private String managerType;
    
    public ManagerType(){ }
    
    public ManagerType(String managerType) {
        this.managerType = managerType;
    }

    public String getManagerType() {
        return managerType;
    }
}
