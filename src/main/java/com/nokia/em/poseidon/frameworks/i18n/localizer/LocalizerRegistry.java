package com.nokia.em.poseidon.frameworks.i18n.localizer;

/**
 * Gives the localizers.
 * <p>Each call gives a new {@link Localizer}, because each caller sets its
 * own bundle on it.</p>
 */
public final class LocalizerRegistry {

	private LocalizerRegistry() {
	}

	/**
	 * Returns a localizer. The name only tells the callers apart.
	 * @param pName the logical name of the localizer
	 * @return <code>Localizer</code> a new localizer without bundle
	 */
	public static Localizer getLocalizer(String pName) {
		return new Localizer();
	}

	/**
	 * Same as {@link #getLocalizer(String)}.
	 * @param pName the logical name of the localizer
	 * @return <code>Localizer</code> a new localizer without bundle
	 */
	public static Localizer forName(String pName) {
		return getLocalizer(pName);
	}

	/**
	 * Same as {@link #getLocalizer(String)}.
	 * @param pName the logical name of the localizer
	 * @return <code>Localizer</code> a new localizer without bundle
	 */
	public static Localizer get(String pName) {
		return getLocalizer(pName);
	}

}
