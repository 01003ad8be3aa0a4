/*
 * Lifecycle contract for a service: start() brings it up, stop() shuts it down.
 */
package com.nokia.em.poseidon.plugin.service;

public interface Service {


    public void start();

    public void stop();
}
