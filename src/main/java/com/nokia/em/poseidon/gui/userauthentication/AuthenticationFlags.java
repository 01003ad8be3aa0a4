package com.nokia.em.poseidon.gui.userauthentication;

/**
 * Debug flag of the authentication controller; stays 0.
 */
public class AuthenticationFlags {

    public static int flag;
}
