package com.nokia.em.poseidon.demos.components;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nokia.widgets.buttons.DefaultButton;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.labels.MultiLineLabel;
import com.nokia.widgets.text.PTextField;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/**
 * The sample page shows the widgets.
 */
public class SamplePanelTest {

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
	}

	@Test
	public void showsTheWidgets() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				SamplePanel panel = new SamplePanel();
				PanelTests.show(panel);
				assertEquals("Sample widgets", find(panel, null, FormLabel.class).getText());
				assertEquals("BTS-1", find(panel, null, PTextField.class).getText());
				assertNotNull(find(panel, null, ToolButton.class).getIcon());
				assertNotNull(find(panel, null, MultiLineLabel.class));
				assertEquals("OK", find(panel, null, DefaultButton.class).getText());
				return null;
			}
		});
	}
}
