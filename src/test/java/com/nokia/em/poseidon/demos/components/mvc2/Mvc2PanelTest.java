package com.nokia.em.poseidon.demos.components.mvc2;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.demos.components.PanelTests;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * The MVC page counts the clicks of its buttons through its controller and model.
 */
public class Mvc2PanelTest {

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
	}

	@Test
	public void buttonsCountUpAndDown() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				Mvc2Panel panel = new Mvc2Panel();
				PanelTests.show(panel);
				JLabel count = find(panel, Mvc2Panel.COUNT, JLabel.class);
				assertEquals("0", count.getText());
				AbstractButton plus = find(panel, "increment", AbstractButton.class);
				plus.doClick();
				plus.doClick();
				plus.doClick();
				assertEquals("3", count.getText());
				find(panel, "decrement", AbstractButton.class).doClick();
				assertEquals("2", count.getText());
				return null;
			}
		});
	}
}
