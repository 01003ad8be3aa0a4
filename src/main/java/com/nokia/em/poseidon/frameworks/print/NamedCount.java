/*
 * Mutable pair of a name and an integer count. toString returns only the name, so wherever the
 * object is turned into text just the name appears.
 */
package com.nokia.em.poseidon.frameworks.print;

public class NamedCount {

    private int count;
    private String name;

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    
    @Override
    public String toString() {
        return name;
    }
}
