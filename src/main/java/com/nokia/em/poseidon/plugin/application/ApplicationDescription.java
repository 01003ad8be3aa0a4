package com.nokia.em.poseidon.plugin.application;

/**
 * Description of an application, as returned by
 * {@link Application#getDescription()}.
 */
public class ApplicationDescription extends PluginApplication
{
    /**
     * Creates a description.
     * 
     * @param name (String) name of the application.
     * @param version (String) version of the application.
     */
    public ApplicationDescription(String name, String version)
    {
        super(name, version);
    }
}
