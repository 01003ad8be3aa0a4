package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.List;

/**
 * Static queries over the managed objects of a RAML tree, used by the metadata rules.
 */
public final class Locator2 {

	/**
	 * Where a query looks for managed objects.
	 */
	public enum ResolveMode {
		/** every object of the class in the tree */
		WHOLE_RAML,
		/** the object itself if of the class, else its children of the class */
		SINGLE_MO,
		/** the object itself */
		CURRENT_MO
	}

	private Locator2() {
	}

	/**
	 * @param key name of a system property
	 * @return the property as a Boolean, or null when it is not set
	 */
	public static Object getSetting(String key) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		String value = System.getProperty(key);
		return value == null ? null : Boolean.valueOf(value);
	}

	/**
	 * @param key name of a system property naming a class
	 * @return a new instance of the named class, or null when the property is not set
	 * or the class cannot be created
	 */
	public static Object lookup(String key) {
		String className = key == null || key.isEmpty() ? null : System.getProperty(key);
		if (className == null) {
			return null;
		}
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * @param from where to start
	 * @param className class of the wanted object
	 * @return <code>from</code> if it is of the class, else its nearest ancestor of
	 * the class, else the first object of the class in the tree, or null
	 */
	public static RamlElement findElement(RamlElement from, String className) {
		if (from == null) {
			return null;
		}
		for (RamlElement e = from; e != null; e = e.getParent()) {
			if (e.getName().equals(className)) {
				return e;
			}
		}
		List<RamlElement> all = from.findAllByName(className);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Same as {@link #findElement(RamlElement, String)}.
	 */
	public static RamlElement find(RamlElement from, String className) {
		return findElement(from, className);
	}

	public static List<RamlElement> findAll(RamlElement from, String className, ResolveMode mode) {
		return from.findByScope(className, mode);
	}

	public static List<Property> findProperties(RamlElement from, String className, String listName,
			String param, ResolveMode mode) {
		return from.findProperties(className, listName, param, mode);
	}

	/**
	 * @return the lists of the given name in the objects in scope
	 */
	public static List<Container2<?>> findGroups(RamlElement from, String className, String listName,
			ResolveMode mode) {
		List<Container2<?>> groups = new ArrayList<>();
		for (RamlElement e : from.findByScope(className, mode)) {
			Container2<?> group = e.getAttribute(listName);
			if (group != null) {
				groups.add(group);
			}
		}
		return groups;
	}
}
