package com.nokia.em.poseidon.plugin.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ConfigurationManagerTest
{
    @After
    public void tearDown()
    {
        ConfigurationManager.getInstance().reset();
    }

    @Test
    public void laterConfigurationReplacesPluginsByNameAndAddsProperties() throws ConfigException
    {
        Configuration conf = ConfigurationManager.getInstance().load(
            Arrays.asList("com/nokia/em/poseidon/plugins.xml", "com/nokia/em/poseidon/override.xml"));

        Plugin second = conf.getPlugins().get(1);
        assertEquals("Second", second.getName());
        assertEquals("replaced", second.parseFromArgs().getFirstValue("label"));
        assertEquals(7, conf.getPlugins().size());
        assertEquals("dark", conf.parseFromProperties().getFirstValue("theme"));
        assertEquals(1, conf.parseFromProperties().getValues("home").size());
        assertEquals(1, conf.getPluginByName("First").getInterfaces().get(0).getVersions().size());
        assertEquals(conf, ConfigurationManager.getInstance().getParser());
    }

    @Test
    public void versionsCompareNumberByNumber() throws ConfigException
    {
        assertTrue(new Version("1.10").compareTo(new Version("1.2.3")) > 0);
        assertEquals(1, new Version("1.10").firstDifference(new Version("1.2.3")));
    }

    @Test(expected = ConfigException.class)
    public void versionThatIsNotNumbersIsAConfigException() throws ConfigException
    {
        new Version("1.x");
    }

    @Test(expected = ConfigException.class)
    public void pluginWithoutClassnameIsAConfigException() throws ConfigException
    {
        ConfigurationManager.getInstance().load(Arrays.asList("com/nokia/em/poseidon/plugin/conf/no-classname.xml"));
    }
}
