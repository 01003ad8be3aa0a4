/*
 * Holds an interface name with its list of Version objects, built either from a whole list or from
 * one version wrapped in a one-element list; toString joins the name and versions between fixed
 * strings from STRINGS.
 */
package com.nokia.em.poseidon.plugin.conf;

import java.util.ArrayList;
import java.util.List;

public class PluginInterface {
    private static final String[] STRINGS = { decode(""), decode("") };

    private String name;
    private List<Version> versions;

    // strings are stored XOR-encoded and decoded once at class load
    private static String decode(String encoded) {
        // Each char is XORed with one of five keys picked by its index modulo 5, so the key
        // pattern repeats every five characters; intern makes equal results share one instance.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    /**
     * Leaves name and versions null until the setters are called.
     */
    public PluginInterface() {
        
    }
    
    /**
     * 
     * @param name - interface name
     * @param versions - versions
     */
    public PluginInterface(String name, List<Version> versions) {
        this.name = name;
        // The list is kept by reference, so later changes to the caller's list show through
        // getVersions.
        this.versions = versions;
    }

    /**
     * 
     * @param name - interface name
     * @param version - version
     */
    public PluginInterface(String name, Version version) {
        this.name = name;
        // A null version is still added, giving a one-element list that holds null.
        this.versions = new ArrayList<Version>(1);
        this.versions.add(version);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Version> getVersions() {
        return versions;
    }
    
    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        return new StringBuilder(STRINGS[1]).append(name).append(STRINGS[0]).append(versions)
            .append("").toString();
    }
}
