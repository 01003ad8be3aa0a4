package com.nokia.em.poseidon.plugin.properties;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Resolves a directory named by a configuration property, such as the home
 * directory: "${name}" is replaced by the system property name, and the
 * directory is created if it is missing.
 */
public class PropertyLoader
{
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    private final Logger log = Logger.getLogger(getClass());

    /**
     * Resolve the first of the given values.
     * 
     * @param values (List) values of the property.
     * @return (String) absolute path of the directory, or null if no value is given.
     */
    public String load(List<String> values)
    {
        if (values.isEmpty())
        {
            return null;
        }

        Matcher matcher = VARIABLE.matcher(values.get(0));
        StringBuffer path = new StringBuffer();
        while (matcher.find())
        {
            String value = System.getProperty(matcher.group(1), "");
            matcher.appendReplacement(path, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(path);

        File directory = new File(path.toString()).getAbsoluteFile();
        if (!directory.isDirectory() && !directory.mkdirs())
        {
            log.warn("Cannot create directory " + directory);
        }

        return directory.getPath();
    }
}
