/*
 * KeyValue subtype adding nothing beyond constructors that pass name and value up.
 */
package com.nokia.em.poseidon.plugin.conf;

public class Property extends KeyValue {
    public Property() {
        super();
    }
    
    public Property(String name, String value) {
        super(name, value);
    }
}
