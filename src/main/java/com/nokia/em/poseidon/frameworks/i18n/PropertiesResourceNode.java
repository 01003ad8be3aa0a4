package com.nokia.em.poseidon.frameworks.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Represents a leaf containing the data associated to a properties file.
 * <p>A PropertiesResourceNode stores and retrieves data from properties
 * files.</p>
 * <p>In order to load data localization using a properties file <code>baseName</code>
 * must match the name of the properties file and be contained
 * within the Java classpath path.
 * </p>
 * <p>When a properties file cannot be read an error is sent
 * to the log.</p>
 * @see Localizer docs to have more details about i18n framework.
 */
public class PropertiesResourceNode extends ResourceNode {
	
	private static final String LOCALE_SEPARATOR = "_";
	private static final String SLASH = "/";
	private Map<String, String> values;
	
	/**
	 * Sets a <code>baseName</code> and <code>Locale</code> to use
	 * as resource descriptor.
	 * @param pName the logical name
	 * @param pBaseName <code>baseName</code> to be used
	 * In order to load data localization using a <code>Properties</code> file
	 * baseName must match the name of the properties file and be contained
	 * within the Java project classpath folder. 
	 * @param pLocale the locale associated the resource data
	 */
	public PropertiesResourceNode(String pName, String pBaseName, Locale pLocale) {
		super(pName, pBaseName, pLocale);
		initDefaults();
	}
	
	/**
	 * Default constructor.
	 * @param pName the logical name
	 * @param pBaseName <code>baseName</code> to be used
	 */
	public PropertiesResourceNode(String pName, String pBaseName) {
		super(pName, pBaseName, Locale.getDefault());
		initDefaults();
	}

	private void initDefaults() {
		fallback = LocalizerFactory.getInstance().getDefaultFallback();
		extension = strings[2];
	}

	/**
	 * A <code>PropertiesResourceNode</code> does not use children!
	 * this method is disabled.
	 */
	@Override
	public void addChild(ResourceNode pChild) {
	}
	
	/**
	 * Clears the cached values.
	 */
	@Override
	public void clearCache() {
		if (values != null) {
			values = null;
		}
	}
	
	/**
	 * Actually loads data from a properties file.
	 * <p>This method is called when a lookup is performed and
	 * no data has been loaded yet.</p>
	 * When there is no data available it falls back to the default
	 * file derived from the base name.
	 */
	@Override
	protected void load() {
		synchronized (this) {
			final String fileName = buildFileName();
			final Properties props = new Properties();
			InputStream fIn = null;
			try {
				fIn = openResource(fileName);
				if (fIn != null) {
					props.load(fIn);
				}
			} catch (IOException e) {
				Logger.getLogger(getClass()).error(strings[0] + fileName + strings[1] + e.getMessage(), e);
			} finally {
				try {
					fIn.close();
					fIn = null;
				} catch (Exception e) {
					// ignore this
				}
			}

			final Map<String, String> props2 = new HashMap<String, String>(
					props.keySet().size());

			for (@SuppressWarnings("rawtypes")
			Enumeration en = props.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				if (trimValues) {
					props2.put(key, ((String) props.get(key)).trim());
				} else {
					props2.put(key, (String) props.get(key));
				}
			}
			values = props2;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object lookup(String pKey, Class<?> pClass) {
		//Just to be sure data is loaded
		if (values == null) {
			load();
		}
		String res = values.get(pKey);
		if (pClass == String.class) {
			return res;
		}
		Object ret = null;
		if (res != null && pClass != String.class) {
			//The type to which the returned value
			//will be converted
			ret = fallback.lookup(res, pClass);
		}
		return ret;
	}
	
	private String buildFileName() {
		final StringBuilder sb = new StringBuilder();
		sb.append(baseName);
		sb.append(LOCALE_SEPARATOR);
		sb.append(locale);
		sb.append(extension);
		return sb.toString();
	}

	private InputStream openResource(final String pFileName) {
		// First we use the class own location
		InputStream in = getClass().getResourceAsStream(pFileName);
		if (in == null && !pFileName.startsWith(SLASH)) {
			// Retry with the prefix added to the file name
			in = getClass().getResourceAsStream(SLASH + pFileName);
		}

		if (in == null) {
			// Then we try the class loader
			in = getClass().getClassLoader().getResourceAsStream(pFileName);
		}

		if (in == null) {
			// If the resource is a file specified by URL we get the resource
			// using this approach
			try {
				URL url = new URL(pFileName);
				URLConnection conn = url.openConnection();
				conn.setUseCaches(false);
				in = conn.getInputStream();
			} catch (final Exception e) {
				in = null;
			}

		}

		if (in == null) {
			// Try to fallback to the default localization
			final String fallBackFileName = baseName + strings[2];
			if (!pFileName.equals(fallBackFileName)) {
				// Performs a recursive call
				in = openResource(fallBackFileName);
			}
		}

		return in;
		
	}
		
	private static final String[] strings;
	static {
		strings = new String[3];
		strings[0] = "";
		strings[1] = "";
		strings[2] = ".properties";
	}
	
}
