package com.nokia.em.poseidon.frameworks.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalizerFactoryTest {

	private static final String DEMO = "com/nokia/em/poseidon/frameworks/i18n/demo";

	private final LocalizerFactory factory = LocalizerFactory.getInstance();

	@Before
	public void setUp() {
		factory.getRoot().setLocale(Locale.ENGLISH);
	}

	/** What ComponentsDemo.shutDown does through ReflectionUtil. */
	@After
	public void resetSingleton() throws Exception {
		Method m = LocalizerFactory.class.getDeclaredMethod("resetSingleton");
		m.setAccessible(true);
		m.invoke(factory);
	}

	private ResourceNode registerDemo() {
		ResourceNode node = new PropertiesResourceNode("demo", DEMO, Locale.ENGLISH);
		factory.register(node, factory.getRoot());
		return node;
	}

	@Test
	public void classTextsComeFromTheClassBundleAndAMissingKeyGivesTheKey() {
		ResourceNode texts = factory.getResources(LocalizerFactoryTest.class);
		assertEquals("from the class", texts.getString("own"));
		assertEquals("no.such.key", texts.getString("no.such.key"));
	}

	@Test
	public void classBundleComesBeforeThePackageBundleWhichComesBeforeTheRoot() {
		registerDemo();
		ResourceNode texts = factory.getLocalizer(LocalizerFactoryTest.class);
		assertEquals("from the class", texts.getString("shared"));
		assertEquals("from the package", texts.getString("package.only"));
		assertEquals("from the root", texts.getString("root.only"));
	}

	@Test
	public void registeredBundleIsFoundByNodeNameAndThroughTheRoot() {
		ResourceNode node = registerDemo();
		assertSame(node, factory.getNode("demo"));
		assertEquals("Hello world", factory.getNode("demo").getString("greeting"));
		assertEquals("Hello world", factory.getRoot().getString("greeting"));
	}

	@Test
	public void changingTheLocaleAndClearingTheCacheGivesTheOtherLanguage() {
		registerDemo();
		ResourceNode root = factory.getRoot();
		assertEquals("Hello world", root.getString("greeting"));
		root.setLocale(new Locale("fi"));
		root.clearCache();
		assertEquals("Hei maailma", root.getString("greeting"));
		// no German file: the default file is used
		root.setLocale(Locale.GERMAN);
		root.clearCache();
		assertEquals("Hello world", root.getString("greeting"));
	}

	@Test
	public void resetDropsTheRegisteredBundles() throws Exception {
		registerDemo();
		resetSingleton();
		assertNull(factory.getNode("demo"));
		assertEquals("greeting", factory.getRoot().getString("greeting"));
	}

}
