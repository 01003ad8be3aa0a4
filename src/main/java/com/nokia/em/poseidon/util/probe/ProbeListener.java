package com.nokia.em.poseidon.util.probe;

/**
 * This interface sets the callback methods used for listening the probe
 * changes in the {@link ProbeRegistry}.  
 *
 */
public interface ProbeListener {    
    
    /**
     * Callback method will be executed in case of the {@link Probe} is added.
     * 
     * @param probe {@link Probe}
     */
    public void onProbeAdded(Probe probe);

    /**
     * Callback method will be executed in case of the {@link Probe} is removed.
     * 
     * @param probe {@link Probe}
     */
    public void onProbeRemoved(Probe probe);

    /**
     * Callback method will be executed in case of the {@link Probe} is updated.
     * 
     * @param probe {@link Probe}
     */
    public void onProbeUpdated(Probe probe);

}
