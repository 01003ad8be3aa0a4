package com.nokia.em.poseidon.services.alarmsview;

import java.io.OutputStream;
import java.util.List;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * Interface. <br>
 * Should be implemented by alarm exporters using different formats.
 *  
 */
public interface AlarmExporter {

    /**
     * Exports a List of Alarms to an Output Stream.
     * 
     * @param out where to write the exported data.
     * @param alarms list of alarms.
     * @param siteName to be printed.
     * @param flags to get criteria.
     * @param includeHeader 
     */
    void export(OutputStream out, List<Alarm> alarms, String siteName, AlarmFlags flags, boolean includeHeader );

}
