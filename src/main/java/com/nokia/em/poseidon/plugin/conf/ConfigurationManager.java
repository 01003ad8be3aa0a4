package com.nokia.em.poseidon.plugin.conf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads the plug-in configuration of the platform and holds the current one.
 * 
 * <pre>
 * &lt;configuration notation="..."&gt;
 *   &lt;property name="home" value="${user.home}/.poseidon"/&gt;
 *   &lt;plugin name="..." type="service|object|operation|application" classname="..."
 *           version="1.0" grade="required|optional" start="true|false" bundle="..."&gt;
 *     &lt;interface name="..."&gt;&lt;version&gt;1.0&lt;/version&gt;&lt;/interface&gt;
 *     &lt;param name="..." value="..."/&gt;
 *   &lt;/plugin&gt;
 * &lt;/configuration&gt;
 * </pre>
 * 
 * Several files are merged in order; a plug-in of a later file replaces the
 * one of the same name.
 */
public final class ConfigurationManager
{
    private static final String CONFIGURATION = "configuration";

    private static final String NOTATION = "notation";

    private static final String PROPERTY = "property";

    private static final String PLUGIN = "plugin";

    private static final String CLASSNAME = "classname";

    private static final String INTERFACE = "interface";

    private static final String PARAM = "param";

    private static final String VALUE = "value";

    private static ConfigurationManager instance;

    private final Logger log = Logger.getLogger(getClass());

    private Configuration configuration = new Configuration();

    private ConfigurationManager()
    {
    }

    public static synchronized ConfigurationManager getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigurationManager();
        }

        return instance;
    }

    /**
     * Get the current configuration; empty before one is loaded.
     * 
     * @return (Configuration) the current configuration.
     */
    public synchronized Configuration getParser()
    {
        return configuration;
    }

    /**
     * Load the configuration files at the given locations, merged in order, and
     * make the result the current configuration.
     * 
     * @param locations (List) file names, URLs or class-path resources.
     * @return (Configuration) the loaded configuration.
     * @throws ConfigException if a file is missing, unreadable or invalid.
     */
    public synchronized Configuration load(List<String> locations) throws ConfigException
    {
        Configuration loaded = new Configuration();

        for (String location : locations)
        {
            loaded.mergeConfiguration(parse(resolve(location)));
        }

        configuration = loaded;
        log.debug("Loaded configuration " + loaded);

        return loaded;
    }

    /**
     * Forget the current configuration.
     */
    public synchronized void reset()
    {
        configuration = new Configuration();
    }

    /**
     * Find a location: an existing file, a URL or a class-path resource.
     * 
     * @param location (String) the location.
     * @return (URL) where it is.
     * @throws ConfigException if nothing is found.
     */
    public static URL resolve(String location) throws ConfigException
    {
        try
        {
            File file = new File(location);
            if (file.isFile())
            {
                return file.toURI().toURL();
            }

            return new URL(location);
        }
        catch (MalformedURLException e)
        {
            String name = location.startsWith("/") ? location.substring(1) : location;
            URL url = ConfigurationManager.class.getClassLoader().getResource(name);
            if (url == null)
            {
                throw new ConfigException("Configuration not found: " + location);
            }

            return url;
        }
    }

    private Configuration parse(URL url) throws ConfigException
    {
        Element root;
        try
        {
            InputStream in = url.openStream();
            try
            {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, url.toString())
                    .getDocumentElement();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new ConfigException("Cannot read configuration " + url, e);
        }
        catch (SAXException e)
        {
            throw new ConfigException("Invalid configuration " + url, e);
        }
        catch (ParserConfigurationException e)
        {
            throw new ConfigException(e);
        }

        if (!CONFIGURATION.equals(root.getTagName()))
        {
            throw new ConfigException("Not a plug-in configuration: " + url);
        }

        Configuration conf = new Configuration();
        conf.setNotation(attribute(root, NOTATION));

        for (Element element : children(root, PROPERTY))
        {
            conf.addProperty(new Property(attribute(element, Plugin.nameKey), attribute(element, VALUE)));
        }

        for (Element element : children(root, PLUGIN))
        {
            conf.addPlugin(parsePlugin(element, url));
        }

        return conf;
    }

    private Plugin parsePlugin(Element element, URL url) throws ConfigException
    {
        Plugin plugin = new Plugin();
        plugin.setName(attribute(element, Plugin.nameKey));
        plugin.setType(attribute(element, Plugin.typeKey));
        plugin.setClassname(attribute(element, CLASSNAME));

        if (plugin.getName() == null || plugin.getType() == null || plugin.getClassname() == null)
        {
            throw new ConfigException("A plug-in needs " + Plugin.nameKey + ", " + Plugin.typeKey + " and "
                + CLASSNAME + ": " + url);
        }

        if (element.hasAttribute(Plugin.gradeKey))
        {
            plugin.setGrade(attribute(element, Plugin.gradeKey));
        }

        if (element.hasAttribute(Plugin.startKey))
        {
            plugin.setStart(Boolean.parseBoolean(attribute(element, Plugin.startKey)));
        }

        if (element.hasAttribute(Plugin.versionKey))
        {
            plugin.setVersion(new Version(attribute(element, Plugin.versionKey)));
        }

        plugin.setBundle(attribute(element, Plugin.bundleKey));

        List<PluginInterface> interfaces = new ArrayList<PluginInterface>();
        for (Element child : children(element, INTERFACE))
        {
            List<Version> versions = new ArrayList<Version>();
            for (Element versionElement : children(child, Plugin.versionKey))
            {
                Version version = new Version();
                version.setText(versionElement.getTextContent().trim());
                versions.add(version);
            }
            interfaces.add(new PluginInterface(attribute(child, Plugin.nameKey), versions));
        }
        plugin.setInterfaces(interfaces);

        for (Element child : children(element, PARAM))
        {
            plugin.addParam(attribute(child, Plugin.nameKey), attribute(child, VALUE));
        }

        return plugin;
    }

    private static String attribute(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName()))
            {
                result.add((Element) node);
            }
        }

        return result;
    }
}
