package com.nokia.em.poseidon.plugin.application;

/**
 * An interface definition for all applications.
 * 
 * <p>
 * {@link Application} defines the life cycle of a Poseidon application
 * registered under a unique plug-in name.
 * </p>
 */
public interface Application
{
    /**
     * Get the plug-in's description.
     * 
     * @return (PluginApplication) description of the plug-in's application.
     */
    PluginApplication getDescription();

    /**
     * Called when the application enters {@link State#INITIALIZE}.
     */
    void initialize();

    /**
     * Called when the application enters {@link State#STARTUP}.
     */
    void startUp();

    /**
     * Called when the application enters {@link State#READY}.
     */
    void ready();

    /**
     * Called when the application enters {@link State#EXIT}.
     */
    void exit();

    /**
     * Called when the application enters {@link State#SHUTDOWN}.
     */
    void shutDown();
}
