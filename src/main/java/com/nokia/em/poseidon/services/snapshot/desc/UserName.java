/*
 * Holds a user name that only the constructor sets, otherwise null.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class UserName {
    private String userName;

    public UserName(){ }
    
    public UserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
