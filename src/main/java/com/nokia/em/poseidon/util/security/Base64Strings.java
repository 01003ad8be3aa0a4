/*
 * Static helpers that turn strings or byte arrays into Base64 through Base64Codec, converting
 * between text and bytes with the charset names held in stringTable. The String-input methods
 * first turn text into bytes, and the String-output methods turn the encoded bytes back into text.
 * Overloads that take a breaklines flag pass it to the codec unchanged.
 */
package com.nokia.em.poseidon.util.security;

public final class Base64Strings {
    
    private final static String constantValue;
    private final static String[] stringTable;
    static {
        constantValue = decodeConstant("");
        // Index 0 is the charset name used for text-to-bytes conversion and index 1 the one used
        // for bytes-to-text; both are restored once, at class load.
        stringTable = new String[] { decodeConstant(" S%#\\"), decodeConstant(" TNO76N*") };
    }

    // Restores an embedded string by XOR-ing each char with a rotating key
    private static String decodeConstant(String s) {
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by the index modulo five, so characters 0 and 5, for example, are
            // XOR-ed with the same key.
            switch(i % 5) {
            case 0: key = 117; break;
            case 1: key = 7; break;
            case 2: key = 99; break;
            case 3: key = 14; break;
            default: key = 100; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

	/**
	 * Private constructor, because the class holds only static methods and is never instantiated.
	 */
	private Base64Strings(){}
	
	@SuppressWarnings("deprecation")
    public static String encodeString(String string, boolean breaklines){
		byte[] b = stringToBytes(string);
		b = Base64Codec.encode(b,0,b.length,breaklines);
        return bytesToString(b);
	}
	
	public static String encodeBytesToString(byte[] bytes, boolean breaklines){
		byte[] result = Base64Codec.encode(bytes,0,bytes.length,breaklines);
		return bytesToString(result);
	}
	
	@SuppressWarnings("deprecation")
    public static byte[] encodeStringToBytes(String string, boolean breaklines){
		byte[] b = stringToBytes(string);
		return Base64Codec.encode(b,0,b.length,breaklines);
	}
	
	public static byte[] encodeBytes(byte[] bytes, boolean breaklines){
		return Base64Codec.encode(bytes,0,bytes.length,breaklines);
	}
	
	@SuppressWarnings("deprecation")
	public static String encodeString(String string){
		byte[] b = stringToBytes(string);
		b = Base64Codec.encode(b,0,b.length);
        return bytesToString(b);
	}
	
	public static String encodeBytesToString(byte[] bytes){
		byte[] result = Base64Codec.encode(bytes,0,bytes.length);
		return bytesToString(result);
	}
	
	@SuppressWarnings("deprecation")
    public static byte[] encodeStringToBytes(String string){
		byte[] b = stringToBytes(string);
		return Base64Codec.encode(b,0,b.length);
	}
	
	public static byte[] encodeBytes(byte[] bytes){
		return Base64Codec.encode(bytes,0,bytes.length);
	}
	
	public static String encodeStringSafe(String string){
		return encodeString(string, true);
	}
	
	public static String encodeBytesSafe(byte[] bytes){
		return encodeBytesToString(bytes,true);
	}
	
	/**
	 * Delegates unchanged to the single-argument encodeString, with no decoding step before it.
	 */
	public static String reencodeString(String string){
        return encodeString(string);
	}
	
    private static byte[] stringToBytes(String s){
    	byte[] result;
    	try{
    		// If the named charset is unsupported, the method falls back to the platform default
    		// charset instead of throwing.
    		result = s.getBytes(stringTable[0]);
    	}catch(java.io.UnsupportedEncodingException e){
    		result = s.getBytes();
    	}
    	return result;
    }
    private static String bytesToString(byte[] b){
    	try {
            // Mirrors stringToBytes by using the named charset and falling back to the platform
            // default.
            return new String(b,stringTable[1]);
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(b);
        }
    }
}
