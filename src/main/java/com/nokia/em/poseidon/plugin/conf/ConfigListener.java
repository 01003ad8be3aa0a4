/*
 * Two hooks around a configuration change, each receiving a ConfigChangeEvent and allowed to throw
 * ConfigException.
 */
package com.nokia.em.poseidon.plugin.conf;

public interface ConfigListener {
    public void beforeChange(ConfigChangeEvent event) throws ConfigException;
    
    public void afterChange(ConfigChangeEvent event) throws ConfigException;
}
