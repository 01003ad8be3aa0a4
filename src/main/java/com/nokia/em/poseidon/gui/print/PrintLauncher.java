package com.nokia.em.poseidon.gui.print;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Create and use this object for printing.
 */
public final class PrintLauncher {

	/** Singleton */
	private static PrintLauncher instance;
	
    /** Decoded string table */
    private static final String[] strings;

    static {
        String[] encoded = new String[] {"fL/2\u000esL", "f_69\u0008", "fL/2\u000esL", "f_69\u0008", "pL'1\u001f", "bW20\u001f", "rW'0\u0015q", "fL#:\u0013n", "pL'1\u001f"};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 62;
                        break;
                    case 2:
                        key = 70;
                        break;
                    case 3:
                        key = 92;
                        break;
                    default:
                        key = 122;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            strings[index] = new String(chars).intern();
        }
    }
    
	/**
	 * Returns the singleton.
	 */
	public static synchronized PrintLauncher getInstance() {
		if(instance==null)
			instance = new PrintLauncher();
		
		return instance;
	}

	private PrintLauncher() {}

 // ----------------------------------------------------------------------
	// static interface to allow use of this class without instance.
	public static void show(PagePaginator pc) {
		show(pc,null,null);
	}
	
	public static void show
	(PagePaginator pc, String key, String prefPrefix) {
		show(pc,key,prefPrefix,null);
	}
	
	public static void show
	(PagePaginator pc, String key, String prefPrefix, Map<String,Object> options) {
		
        // Load options initially
        Map prefs = buildOptions(prefPrefix);

        prefs.put(strings[7],prefPrefix);
        if((options != null && !options.containsKey(strings[4]) &&
        		!options.containsKey(strings[6])) || options == null ) {
            prefs.put
            (strings[8], 
             PoseidonRuntime.getInstance().
              getService(UserInterface.class).
              getFrame());
        }

        if(key!=null) { prefs.put(strings[5], key); }

        if(options != null) {	prefs.putAll(options); 	}

        // Create and show
        Map options2 = new PrintController(pc, prefs).getOptions();

        // Save options
        saveOptions(options2, prefPrefix);
	}
	
    // Auxiliary preferences methods
    
    private static Map<String,Object> buildOptions(String prefix) {
        Map<String,Object> options = new HashMap<String,Object>();
        
        String lprefix = prefix != null ? prefix : "";

        loadEntry(lprefix, strings[0], options);
        loadEntry(lprefix, strings[1], options);

        return options;
    }

    private static void saveOptions(Map<String,Object> keysval, String prefix) {
        String lprefix = prefix != null ? prefix : "";

        saveEntry(lprefix, strings[2], keysval);
        saveEntry(lprefix, strings[3], keysval);

        PreferenceStore.getInstance().save();
    }

    private static void saveEntry
    (String prefix, String name, Map<String,Object> keysval) {
        if(keysval.containsKey(name)) {
            PreferenceStore.getInstance().putString
            (prefix+name, (String)keysval.get(name));
        }
    }

    private static void loadEntry
    (String prefix, String name, Map<String,Object> keysval) {
        if(PreferenceStore.getInstance().contains(prefix+name)) {
            keysval.put( 
                    // Key
                    name,
                    
                    // Value
                    PreferenceStore.getInstance().
                    getString( prefix+name, "" ));
        }
    }
}
