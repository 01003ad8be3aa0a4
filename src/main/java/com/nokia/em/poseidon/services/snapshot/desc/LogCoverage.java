/*
 * Holds one log coverage string, set only by the constructor; it stays null after the no-argument
 * constructor.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class LogCoverage {
    private String logCoverage;

    public LogCoverage(){ }
    
    public LogCoverage(String logCoverageUnwrapped) {
        this.logCoverage = logCoverageUnwrapped;
    }
    
    public String getLogCoverge(){
        return this.logCoverage;
    }
}
