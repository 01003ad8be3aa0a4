/*
 * Parses command-line style argument arrays into two views. One is an ordered list of Option
 * entries that pairs each prefixed name with at most one value; the other is a map from the
 * lower-cased option name to all the plain arguments that follow it. parse fills the list through
 * the recursive parseLine, then makes a second pass over the same array to build the map. Both
 * passes use readQuotedValue to join arguments that open a quote until one closes it.
 */
package com.nokia.em.poseidon.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionParser {
    private static final String defaultPrefix = "-";

    private Map<String, List<String>> options = new LinkedHashMap<String, List<String>>();

    private String prefix = defaultPrefix;

    private List<Option> entries = new ArrayList<Option>();

    /**
     * This field is shared by every instance. Any nonzero value makes parseLine return as soon as
     * it reads an argument, which leaves entries empty.
     */
    public static int flag = 0;

    private static final String keySeparator = "".intern();

    public OptionParser() {
    }

    public OptionParser(String[] args) {
        this(args, null);
    }

    /**
     * Parsing runs only when args holds at least one element, and a null prefix keeps the default.
     */
    public OptionParser(String[] args, String prefix) {
        if (prefix != null) {
            this.prefix = prefix;
        }
        if (args != null && args.length > 0) {
            parse(args);
        }
    }

    public List<String> keys() {
        return new ArrayList<String>(options.keySet());
    }

    public List<String> keysWithPrefix(String prefix) {
        String pre = prefix.toLowerCase();
        List<String> res = new ArrayList<String>(options.size());
        for (String key : options.keySet()) {
            if (key.startsWith(pre)) {
                res.add(key);
            }
        }
        return res;
    }

    public boolean hasOption(String key) {
        return options.containsKey(key.toLowerCase());
    }

    public List<Option> getEntries() {
        return entries;
    }

    /**
     * Returns a copy, so changes to the result do not reach the parser, or null when the option
     * was never given.
     */
    public List<String> getValues(String key) {
        List<String> result = null;
        List<String> tmp = options.get(key.toLowerCase());
        if (tmp != null) {
            result = new ArrayList<String>(tmp);
        }
        return result;
    }

    public String getFirstValue(String key) {
        List<String> tmp = options.get(key.toLowerCase());
        if (tmp == null || tmp.size() == 0) {
            return null;
        }
        return tmp.get(0);
    }

    /**
     * Consumes the shared iterator. A prefixed argument takes the next argument as its value
     * unless that argument is itself prefixed; then it gets an empty value and the next argument
     * is parsed as an option. Further plain arguments are skipped, so ["-a","x","y","-b"] gives
     * the entries (a, x) and (b, "").
     */
    private void parseLine(Iterator<String> itor, String line) {
        String arg = "";
        String value = "";

        if (line.length() == 0) {
            if (!itor.hasNext()) {
                return;
            }
            arg = itor.next();
            if (flag != 0)
                return ;
        }
        else {
            arg = line;
        }

        if (arg.startsWith(prefix)) {
            arg = arg.substring(prefix.length());
            if (!itor.hasNext()) {
                entries.add(new Option(arg, ""));
                return;
            }
            value = itor.next();
            if (flag == 0)
            {
            if (value.startsWith(prefix)) {
                /* Last element is an option without argument */
                entries.add(new Option(arg, ""));
                parseLine(itor, value);
                return;
            }
            if (value.startsWith("\"") && !value.endsWith("\"")) {
                /* We have a quoted string; concatenate until the closing quote */
                value = readQuotedValue(value, itor);
            } else if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }

            entries.add(new Option(arg, value));
            }
            else {
                entries.add(new Option(arg, ""));
                return;
            }
        }
        else {
            /* Ignore this value */
        };
        // Recurses once per remaining argument and passes an empty line, so the next argument is
        // read from the iterator.
        if (itor.hasNext()) {
            parseLine(itor, "");
        }
    }

    protected void parse(String[] args) {
        List<String> params  = Arrays.asList(args);
        String option = null;
        List<String> values = new ArrayList<String>();

        Iterator<String> itor = params.iterator();
        String line = new String();

        parseLine(itor, line);
        // Arguments before the first prefixed one gather under a null option that addOption drops.
        // For ["-a","x","y","-b"] the map becomes a -> [x, y] and b -> [].
        for (itor = params.iterator(); itor.hasNext();) {
            String arg = itor.next();
            if (arg.startsWith(prefix)) {
                addOption(option, values);
                arg = arg.substring(prefix.length());
                option = arg;
                values = new ArrayList<String>();
            } else if (arg.startsWith("\"") && !arg.endsWith("\"")) {
                // readQuotedValue advances this loop's iterator, so the joined arguments are not
                // visited again, even if they start with the prefix.
                values.add(readQuotedValue(arg, itor));
            } else if (arg.startsWith("\"") && arg.endsWith("\"") && arg.length() > 1) {
                arg = arg.substring(1, arg.length() - 1);
                values.add(arg);
            } else {
                values.add(arg);
            }
        }
        addOption(option, values);
    }

    /**
     * A repeated option replaces the earlier values but keeps its first place in the insertion
     * order.
     */
    public void addOption(String key, List<String> values) {
        if (key != null)
            options.put(key.toLowerCase(), values);
    }

    public void removeOption(String key) {
        options.remove(key != null ? key.toLowerCase() : null);
    }

    /**
     * Appends the following arguments, each after one space, until one ends with a quote, then
     * strips one quote from each end. "\"hello" followed by "world\"" gives hello world; with no
     * closing quote, every remaining argument is consumed.
     */
    private String readQuotedValue(String quoted, Iterator<String> itor) {
        StringBuffer quotedBuffer = new StringBuffer(quoted);
        while (itor.hasNext()) {
            String p = itor.next();
            quotedBuffer.append(' ');
            quotedBuffer.append(p);
            if (p.endsWith("\""))
                break;
        }
        if (quotedBuffer.charAt(0) == '"')
            quotedBuffer.deleteCharAt(0);
        if (quotedBuffer.charAt(quotedBuffer.length() - 1) == '"')
            quotedBuffer.deleteCharAt(quotedBuffer.length() - 1);
        return quotedBuffer.toString();
    }

    @Override
    public String toString() {
        // Writes each key on its own line, followed by its values, each with a trailing space.
        StringBuffer buffer = new StringBuffer();
        for (Iterator<String> i = options.keySet().iterator(); i.hasNext();) {
            String key = i.next();
            buffer.append(key + keySeparator);
            if (options.get(key) != null)
                for (Iterator<String> s = options.get(key).iterator(); s.hasNext();) {
                    String opt = s.next();
                    buffer.append(opt + " ");
                }
            buffer.append("\n");
        }
        return buffer.toString();
    }

}
