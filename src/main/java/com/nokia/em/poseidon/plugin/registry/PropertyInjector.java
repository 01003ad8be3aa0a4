/*
 * Copies option values from an OptionParser onto an object by reflection. For each option key,
 * injectProperties builds a method name from a fixed string and the key, finds public one-argument
 * void methods whose names match ignoring case, converts each value with convertValue and invokes
 * the method. The constant strings are stored encoded and decoded once in the static initializer.
 */
package com.nokia.em.poseidon.plugin.registry;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.util.OptionParser;

/**
 * Helper to inject properties to a class instance 
 */
public class PropertyInjector {
    /**
     * Injects properties to an object instance
     * @param object
     * @param optionParser
     */
	public static void injectProperties(Object object, OptionParser optionParser) {
		// A null parser or a null target makes the call do nothing.
		if (optionParser != null && object != null) {
			for (String optionKey : optionParser.keys()) {
				String methodName = PropertyInjector.strings[3] + optionKey;
				for (Method method : object.getClass().getMethods()) {
					Class< ? >[] parameterTypes = method.getParameterTypes();
					// Every matching overload is invoked, not just the first, so one key may reach
					// several methods.
					if (method.getName().equalsIgnoreCase(methodName) && (parameterTypes.length == 1)
									&& method.getReturnType() == Void.TYPE) {
						// A key with several values calls the method once for each value, in the
						// order getValues returns them.
						for (String optionValue : optionParser.getValues(optionKey)) {
							try {
								Object value = convertValue(parameterTypes[0], optionValue);
								method.invoke(object, value);
							} catch (Exception e) {
								Logger.getLogger(PropertyInjector.class).error(
										PropertyInjector.strings[2]
												+ optionKey
												+ PropertyInjector.strings[0]
												+ optionParser
														.getFirstValue(optionKey)
												+ PropertyInjector.strings[1]
												+ object, e);
							}
						}
					}
				}
			}
		}
	}

    /**
     * Helper to convert String value to propert type
     * @param clazz
     * @param value
     * @return Object
     */
    private static Object convertValue(Class<?> clazz, String value) {
        Object result = null;

        // isAssignableFrom(int.class) is true only for the primitive int itself, so an Integer
        // parameter does not match here; "42" becomes Integer 42, which invoke unboxes.
        if (clazz.isAssignableFrom(int.class)) {
            result = Integer.valueOf(value);

        } else if (clazz.isAssignableFrom(float.class)) {
            result = Float.valueOf(value);

        } else if (clazz.isAssignableFrom(boolean.class)) {
            result = Boolean.valueOf(value);

        } else if (clazz.isAssignableFrom(String.class)) {
            result = value;

        }

        // A parameter type other than int, float, boolean or String yields null.
        return result;
    }
    protected static final String prefix;
    private static final String[] strings;

    static {
        prefix = decode("");
        strings = new String[] { decode(""), decode(""), decode(""), decode("y1v") };
    }

    /**
     * Reverses the XOR encoding of the string constants
     * @param encoded
     * @return String decoded value
     */
    private static String decode(String encoded) {
        char[] charArray = encoded.toCharArray();
        for (int idx = 0; idx < charArray.length; idx++) {
            int xorConst;
            // The XOR key repeats every five characters by index; index 7 gives 7 % 5 = 2, so that
            // character is XORed with 2.
            switch (idx % 5) {
                case 0:
                    xorConst = 10;
                    break;
                case 1:
                    xorConst = 84;
                    break;
                case 2:
                    xorConst = 2;
                    break;
                case 3:
                    xorConst = 10;
                    break;
                default:
                    xorConst = 21;
                    break;
            }
            charArray[idx] = (char) (charArray[idx] ^ xorConst);
        }
        // Interning makes equal decoded constants share one instance.
        return new String(charArray).intern();
    }
}
