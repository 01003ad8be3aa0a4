package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.services.snapshot.desc.SnapshotInfo;
import com.nokia.em.poseidon.services.snapshot.desc.SystemDescription;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.xml.XmlLoader;
import com.nokia.widgets.systeminfo.SystemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class loads a Snapshot file and create the internal data structure from that.
 */
public class SnapshotLoader {

	private File directory;
	private PreferenceStore settings;
	private SnapshotInfo info;
	private SystemInfo systemInfo;
	
	/** Logger. */
	private Logger logger;
	
	/**
	 * Constructs a processor for loading Snapshot files
	 * from a given directory.
	 * 
	 * @param directory directory containing files
	 * @param snapshotName the name of Snapshot file
	 * 
	 * @throws IllegalArgumentException if the given file is not a directory
	 */
	public SnapshotLoader(File directory, String snapshotName) {
		this.directory = directory;
		logger = Logger.getLogger(getClass());
		
		if (!this.directory.isDirectory()) {
			throw new IllegalArgumentException(s[3]);
		}
		// Load Snapshot settings and info instances from files contained by Snapshot.
		settings = loadSettings(s[4], s[5]);
		info = loadInfo(snapshotName);
		if (info != null) {
			systemInfo = new SystemInfoAdapter(info.getSystemDescription());
		}
	}
	
	/**
	 * Returns the settings stored in this Snapshot.
	 * 
	 * @return settings or null if not present
	 */
	public PreferenceStore getSettings() {
		return settings;
	}
	
	/**
	 * Returns the system info entity stored in this Snapshot.
	 * 
	 * @return system info or null if not present
	 */
	public SystemInfo getSystemInfo() {
		return systemInfo;
	}
	
	/**
	 * Finds all Snapshot module files.
	 * 
	 * @return map of the module names mapped to the urls to module
	 * directories in the Snapshot, or null if no module directories found.
	 */
	public Map<String, URL> getModuleUrls() {
		Map<String, URL> moduleUrls = new HashMap<String, URL>();
		String[] files = directory.list();
		if (files == null) {
			return null;
		}
		for (int i = 0; i < files.length; i++) {
			File file = new File(directory, files[i]);
			if (file.isDirectory()) {
				try {
					moduleUrls.put(files[i], file.toURI().toURL());
				} catch (MalformedURLException e) {
					logger.error(s[2], e);
				}
			}
		}
		if (moduleUrls.size() > 0) {
			return moduleUrls;
		}
		return null;
	}
	
	/**
	 * Returns the info entity stored in the Snapshot
	 * 
	 * @return info
	 */
	public SnapshotInfo getInfo() {
		return info;
	}
	
	/**
	 * Clears the loaded data.
	 */
	public void clear() {
		settings = null;
		info = null;
		systemInfo = null;
	}
	
	/**
	 * Loads Snapshot settings instance from file.
	 *  
	 * @param fileName name of the settings file
	 * @param dialogSettingsTag root tag of the settings root section
	 * 
	 * @return settings instance, null if not found
	 */
	private PreferenceStore loadSettings(String fileName, String dialogSettingsTag) {
		PreferenceStore settings = null;
		File file = findFile(fileName);
		if (file != null) {
			settings = PreferenceStore.create(dialogSettingsTag);
			try {
				FileInputStream stream = new FileInputStream(file);
				settings.load(stream);
				stream.close();
			} catch (IOException e) {
				logger.error(s[7], e);
				settings = null;
			}
		}
		return settings;
	}
	
	/**
	 * Loads Snapshot info instance from XML file.
	 * 
	 * @param snapshotName the name of Snapshot file
	 * 
	 * @return info instance, null if not found
	 */
	private SnapshotInfo loadInfo(String snapshotName) {
		SnapshotInfo info = null;
		File file = findFile(s[0]);
		if (file != null) {
			XmlLoader loader = new XmlLoader(SnapshotInfo.class.getPackage().getName());
			try {
				info = (SnapshotInfo) loader.load(file.toURI().toURL());
				info.setFileName(snapshotName);
			} catch (Exception e) {
				logger.error(s[1], e);
				info = null;
			}
		}
		return info;
	}
	
	/**
	 * Returns the file with given name
	 * 
	 * @param fileName name of the file to look for
	 * 
	 * @return file instance or null if not found
	 */
	private File findFile(String fileName) {
		boolean found = false;
		File resultFile = null;
		String[] files = directory.list();
		if (files == null) {
			return null;
		}
		for (int i = 0; !found && i < files.length; i++) {
			if (files[i].equals(fileName)) {
				resultFile = new File(directory.toString() + System.getProperty(s[6]) + files[i]);
				found = true;
			}
		}
		return resultFile;
	}
	
	/**
	 * Adapter to system info entity.
	 */
	private static class SystemInfoAdapter implements SystemInfo {
		private String javaVersion;
		private String locale;
		private String cpu;
		private String os;
		private String path;
		private String patch;
		
		public SystemInfoAdapter(SystemDescription description) {
			javaVersion = description.getJava();
			locale = description.getLocale();
			cpu = description.getCpu();
			os = description.getOs();
			path = description.getPath();
			patch = description.getPatch();
		}
		
		/**
		 * @see SystemInfo#getOs()
		 */
		public String getOs() {
			return os;
		}

		/**
		 * @see SystemInfo#getJavaVersion()
		 */
		public String getJavaVersion() {
			return javaVersion;
		}

		/**
		 * @see SystemInfo#getLocale()
		 */
		public String getLocale() {
			return locale;
		}
		
		/**
		 * @see SystemInfo#getCpu()
		 */
		public String getCpu() {
			return cpu;
		}

		/**
		 * @see SystemInfo#getPath()
		 */
		public String getPath() {
			return path;
		}

		/**
		 * @see SystemInfo#getPatch()
		 */
		public String getPatch() {
			return patch;
		}
	}
	private static final String sharedConstant;
	private static final String[] s;
	
	static {
		// Encoded texts: the first one is the shared constant, the rest fill the string table in order.
		String[] encoded = { "", "{/*:\u0005`.?d\u000ee-", "", "", "", "{$?>\u001ff&8d\u0006z.;/\u0004|(.9", "{$?>\u001ff&8", "n('/X{$;+\u0004i5$8", "" };
		sharedConstant = decode(encoded[0]);
		s = new String[8];
		for (int i = 0; i < s.length; i++) {
			s[i] = decode(encoded[i + 1]);
		}
	}
	
	/**
	 * Decodes an encoded text by XOR-ing each character with a repeating five value sequence.
	 * 
	 * @param value encoded text
	 * 
	 * @return decoded, interned text
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 118;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
