package com.nokia.em.poseidon.util.probe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Global static registry for all registered probes.
 *
 */
public class ProbeRegistry {
    
    /**
     * All defined execution and sequence probes.
     */
    protected static Map<String, Probe> probes;
    
    /**
     * Listeners which are attached to the registry. Allows for callback
     * based reaction if a probe is created, deleted or getting a hit.
     */
    protected static Set<ProbeListener> listeners;

    /**
     * Constant strings, stored XOR-encoded and decoded once at class load.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = { "64j<X", "\u00152d,Ie2n>C74", "))e+\u00026%{/^$4d<" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
        probes = new HashMap<String, Probe>();
        listeners = new HashSet<ProbeListener>();
    }    

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Registers a new probe.
     * 
     * @param kind The kind of the probe.
     * @param name The name of the probe.
     * @param description The description of the probe.
     */
    public static synchronized void register(Probe.ProbeKind kind, String name,
            String description) {      
        if (name != null && name.length() > 0 && !probes.containsKey(name)) {
            Probe probe = new Probe();
            probe.setName(name);
            probe.setDescription(description);
            probe.setKind(kind);
            probes.put(name, probe);

            for (ProbeListener listener : listeners) {
                listener.onProbeAdded(probe);
            }
        }
    }

    /**
     * Adds a new time stamp to a probe. The probe will be registered if
     * necessary.
     * 
     * @param probeName The name of the probe.
     * @param parameterValue The value of the time stamp.
     */
    public static synchronized void recordEvent(String probeName,
            String parameterValue) {
        Probe probe = probes.get(probeName);
        if (probe == null) {
            register(Probe.ProbeKind.ONE_EXECUTION, probeName, probeName);
            probe = probes.get(probeName);
            if (probe == null) {
                return;
            }
        }
        
        // for sequence probes without a parameter value, an additional hit is recorded first.
        if (probe.isSequence() && 
            (parameterValue == null || parameterValue.length() == 0)) {
            probe.addActionHit(System.currentTimeMillis(), STRINGS[0], "");
        }
        
        probe.addHit(System.currentTimeMillis(), parameterValue);  
    }
    
    /**
     * Adds a new time stamp to a probe.
     * 
     * @param probeName The name of the probe.
     */
    public static synchronized void recordHit(String probeName) {
        recordEvent(probeName, "");
    }
    
    /**
     * Adds a hit with parameter and action values to a registered sequence
     * probe and notifies the listeners.
     * 
     * @param probeName The name of the probe.
     * @param parameterValue The parameter value of the hit.
     * @param actionValue The action value of the hit.
     */
    public static synchronized void updateEvent(String probeName, 
        String parameterValue, String actionValue) {
        Probe probe = probes.get(probeName);
        if (probe != null && probe.isSequence()) {
            probe.addActionHit(System.currentTimeMillis(), parameterValue, actionValue);
            for (ProbeListener listener : listeners) {
                listener.onProbeUpdated(probe);    
            }
        }
    }
    
    /**
     * Updates a probe with the given action value.
     * 
     * @param probeName The name of the probe.
     * @param value The action value.
     */
    public static synchronized void setValue(String probeName, String value) {
        updateEvent(probeName, "", value);
    }
    
    /**
     * Updates a probe with empty parameter and action values.
     * 
     * @param probeName The name of the probe.
     */
    public static synchronized void trackEvent(String probeName) {
        updateEvent(probeName, "", "");
    }

    /**
     * Updates a probe with the given action value and then adds a new time
     * stamp to it. The parameter value is not used.
     * 
     * @param probeName The name of the probe.
     * @param parameterValue Not used.
     * @param actionValue The action value.
     */
    public static synchronized void recordAction(String probeName,
        String parameterValue, String actionValue) {
        setValue(probeName, actionValue);
        recordHit(probeName);
    }

    /**
     * Updates a probe with the given action value and then adds a new time
     * stamp to it.
     * 
     * @param probeName The name of the probe.
     * @param value The action value.
     */
    public static synchronized void recordValue(String probeName, String value) {
        setValue(probeName, value);
        recordHit(probeName);
    }
    
    /**
     * Returns the probe with the specified probe name.
     * 
     * @param probeName The name of the probe.
     * @return The specified probe.
     */
    public static Probe getProbe(String probeName) {
        return probes.get(probeName);
    }

    /**
     * Removes a probe.
     * 
     * @param probeName The name of the probe.
     */
    public static synchronized void unregister(String probeName) {
        Probe probe = probes.get(probeName);
        probes.remove(probeName);
        
        for (ProbeListener listener : listeners) {
            listener.onProbeRemoved(probe);
        }
    }

    /**
     * Clears the registry.
     * 
     */
    public static synchronized void clearAll() {
        for (Iterator<Probe> i = probes.values().iterator();
                i.hasNext();
                /* iterator later used for removal, see i.remove() below */) {
            Probe probe = i.next();
            i.remove();
            
            for (ProbeListener listener : listeners) {
                listener.onProbeRemoved(probe);
            }
        }
    }

    /**
     * Adds a new listener to the registry.
     * 
     * @param listener The listener.
     */
    public static void addListener(ProbeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener from the registry.
     * 
     * @param listener The listener.
     */
    public static void removeListener(ProbeListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Returns all probes from the registry as list.
     * 
     * @return List of probes.
     */
    public static synchronized List<Probe> getProbes() {
        List<Probe> probeList = new ArrayList<Probe>();
        for (Probe p  : probes.values()) {
            probeList.add(p);    
        }
        return probeList;
    }
    
    /**
     * Returns a textual representation of all registered probes.
     * 
     * @return String representation of probes.
     */
    public static synchronized String dumpReport() {
        String property = System.getProperty(STRINGS[2]);

        StringBuilder builder = new StringBuilder();
        builder.append(property);
        builder.append(STRINGS[1]);
        builder.append(property);
        builder.append(property);
        for (Probe probe  : probes.values()) {
            builder.append(probe);
            builder.append(property);
        }
        
        return builder.toString();
    }
    
}
