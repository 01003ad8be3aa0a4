package com.nokia.em.poseidon.frameworks.i18n;

/**
 * <p>Represents the resources of one class.</p>
 * <p>A Localizer searches, in this order:</p>
 * <ol>
 * <li>the bundle of the class itself, <code>com/x/y/MyClass.properties</code>
 * (and its localized variants such as <code>MyClass_fi.properties</code>);</li>
 * <li>the bundle of its package, <code>com/x/y/messages.properties</code>;</li>
 * <li>the root node of the {@link LocalizerFactory}, that is every bundle
 * registered there.</li>
 * </ol>
 * <p>Localizers are obtained from {@link LocalizerFactory#getLocalizer(Class)}.</p>
 */
public class Localizer extends CompositeResourceNode {

	private static final String PACKAGE_BUNDLE = "messages";

	/**
	 * Creates the resources of the given class.
	 * @param pClass the class whose resources are looked up
	 * @param pRoot the node searched last
	 * @param pFallback the value replacement policy
	 */
	Localizer(Class<?> pClass, ResourceNode pRoot, Fallback pFallback) {
		super(pClass.getName());
		fallback = pFallback;
		locale = pRoot.getLocale();
		final String path = pClass.getName().replace('.', '/');
		final String folder = path.substring(0, path.lastIndexOf('/') + 1);

		final ResourceNode own = new PropertiesResourceNode(name, path, locale);
		own.setPriority(PRIORITY_HIGH);
		own.setParent(this);
		new PropertiesResourceNode(name, folder + PACKAGE_BUNDLE, locale).setParent(this);
		// the root keeps its low priority, so it is searched last
		new DelegatingResourceNode(pRoot).setParent(this);
	}

}
