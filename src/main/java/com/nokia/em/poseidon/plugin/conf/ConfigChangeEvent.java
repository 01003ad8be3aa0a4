/*
 * Immutable event holding the configuration before and after a change, plus the EventObject
 * source; it is the argument type of both ConfigListener callbacks.
 */
package com.nokia.em.poseidon.plugin.conf;

import java.util.EventObject;

public class ConfigChangeEvent extends EventObject {
    private Configuration oldConfig;
    private Configuration newConfig;
    public ConfigChangeEvent(Object source, Configuration oldConfig, Configuration newConfig) {
        super(source);
        this.oldConfig = oldConfig;
        this.newConfig = newConfig;
    }
    public Configuration getOldConfig() {
        return oldConfig;
    }
    public Configuration getNewConfig() {
        return newConfig;
    }
}
