package com.nokia.em.poseidon.util;

import com.nokia.em.poseidon.PoseidonRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Persistent key-value store of user preferences (window bounds, last paths,
 * settings). The shared store is kept in the file "preferences.properties" of
 * the home directory and written back on every change.
 */
public class PreferenceStore {
    private static final String DEFAULT_NAME = "preferences";

    private static final String FILE_SUFFIX = ".properties";

    private static final String ARRAY_SEPARATOR = "\n";

    private static PreferenceStore instance;

    private final Logger logger = Logger.getLogger(getClass());

    private final Properties values = new Properties();

    private final String name;

    private File file;

    protected PreferenceStore(String name) {
        this.name = name;
    }

    /**
     * Returns the shared store, read from the home directory on first use.
     * 
     * @return PreferenceStore the shared store
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            PreferenceStore store = new PreferenceStore(DEFAULT_NAME);
            store.file = new File(PoseidonRuntime.getInstance().getHomeDirectory(), DEFAULT_NAME + FILE_SUFFIX);
            if (store.file.isFile()) {
                try {
                    InputStream in = new FileInputStream(store.file);
                    try {
                        store.load(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    store.logger.error("Cannot read preferences " + store.file, e);
                }
            }
            instance = store;
        }
        return instance;
    }

    /**
     * Creates an empty store that is not backed by a file.
     * 
     * @param name name of the store
     * @return PreferenceStore new store
     */
    public static PreferenceStore create(String name) {
        return new PreferenceStore(name);
    }

    /**
     * Reads entries from a stream in properties format.
     * 
     * @param in stream to read
     * @throws IOException when reading fails
     */
    public synchronized void load(InputStream in) throws IOException {
        values.load(in);
    }

    /**
     * Writes the store to its file, if it has one.
     */
    public synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                values.store(out, name);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            logger.error("Cannot write preferences " + file, e);
        }
    }

    /**
     * Writes the entries to a stream in properties format, the format {@link #load(InputStream)} reads.
     * 
     * @param out stream to write
     * @throws IOException when writing fails
     */
    public synchronized void store(OutputStream out) throws IOException {
        values.store(out, name);
    }

    /**
     * @return the number of entries
     */
    public synchronized int size() {
        return values.size();
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized void remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    public synchronized String get(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized void put(String key, String value) {
        values.setProperty(key, value);
        save();
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key, null);
        return (value == null) ? defaultValue : Boolean.parseBoolean(value);
    }

    public void setBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(get(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(get(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        String value = get(key, null);
        if (value == null) {
            return defaultValue;
        }
        return (value.length() == 0) ? new String[0] : value.split(ARRAY_SEPARATOR, -1);
    }

    public void putStringArray(String key, String[] value) {
        put(key, String.join(ARRAY_SEPARATOR, value));
    }
}
