package com.nokia.em.poseidon.gui.raml.edit.pddbbrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.gui.raml.RamlExample;
import com.nokia.em.poseidon.gui.raml.edit.MetadataComparator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;

/**
 * The dictionary browser on the sample metadata: from the search page to the class page and the parameter page
 * by their links, then back and forward.
 */
public class PddbBrowserTest {

	@Rule
	public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/raml/raml-example.xml");

	@Test(timeout = 30000)
	public void followsLinksAndGoesBackAndForward() throws Exception {
		final MetadataLoader loader = new MetadataLoader(
				new File(RamlExample.class.getResource("pdmeta.xml").toURI()), true);
		onEdt(new Callable<Object>() {
			public Object call() {
				PddbBrowser browser = new PddbBrowser(new JFrame());
				browser.setLoader(loader);
				browser.setSearchText("LNCEL");
				BrowserView view = null;
				for (Window w : Window.getWindows()) {
					if (w instanceof BrowserView && w.isShowing()) {
						view = (BrowserView) w;
					}
				}
				JEditorPane page = find(view, JEditorPane.class, null);
				assertTrue(page.getText(), page.getText().contains("href=\"LNCEL\""));

				click(page, "LNCEL");
				assertTrue(page.getText(), page.getText().contains("href=\"LNCEL/dlMimoMode\""));
				click(page, "LNCEL/dlMimoMode");
				assertTrue(page.getText(), page.getText().contains("0 ... 10"));

				AbstractButton back = find(view, AbstractButton.class, "back");
				AbstractButton forward = find(view, AbstractButton.class, "forward");
				assertFalse(forward.isEnabled());
				back.doClick();
				assertTrue(page.getText().contains("href=\"LNCEL/dlMimoMode\""));
				assertTrue(forward.isEnabled());
				forward.doClick();
				assertTrue(page.getText().contains("0 ... 10"));
				browser.dispose();
				return null;
			}
		});
	}

	@Test
	public void ordersTwoConstrainedParametersByNameBothWays() throws Exception {
		String p = "<kind value=\"simple\"/><status value=\"active\"/><facet constraint=\"true\"/>"
				+ "<simpleType base=\"integer\"/></p>";
		String xml = "<pdmeta version=\"1.0\"><managedObject class=\"NOKLTE:LNCEL\" fullName=\"LTE cell\">"
				+ "<p name=\"alpha\" fullName=\"Alpha\" maxOccurs=\"1\" type=\"integer\">" + p
				+ "<p name=\"beta\" fullName=\"Beta\" maxOccurs=\"1\" type=\"integer\">" + p
				+ "</managedObject></pdmeta>";
		MetadataEntry cell = new MetadataLoader(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getResource("LNCEL");
		RamlMetadataNode alpha = cell.getMember("alpha");
		RamlMetadataNode beta = cell.getMember("beta");
		assertTrue(alpha.isDirty() && beta.isDirty());
		// the browser's member list and the compare table's first column sort them the same way
		assertTrue(new ItemComparator(null).compare(alpha, beta) < 0);
		assertTrue(new ItemComparator(null).compare(beta, alpha) > 0);
		assertTrue(new MetadataComparator().compare(alpha, beta) < 0);
		assertTrue(new MetadataComparator().compare(beta, alpha) > 0);
	}

	private static void click(JEditorPane page, String link) {
		page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, null, link));
	}

	private static <T> T find(Container c, Class<T> type, String name) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
