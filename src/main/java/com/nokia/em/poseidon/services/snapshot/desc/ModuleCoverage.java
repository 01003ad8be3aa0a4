/*
 * Holds one module coverage string, set only by the constructor; it stays null after the
 * no-argument constructor.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class ModuleCoverage {
    private String moduleCoverage;

    public ModuleCoverage(){ }
    
    public ModuleCoverage(String moduleCoverageUnwrapped) {
        this.moduleCoverage = moduleCoverageUnwrapped;
    }
    
    public String getModuleCoverge(){
        return this.moduleCoverage;
    }
}
