/*
 * Checked exception for configuration errors, thrown by ConfigListener callbacks and by Version
 * when its text does not parse.
 */
package com.nokia.em.poseidon.plugin.conf;

public class ConfigException extends Exception {
    public static boolean debug;
    
    public ConfigException(String message) {
        super(message);
    }
    
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public ConfigException(Throwable cause) {
        super(cause);
    }
}
