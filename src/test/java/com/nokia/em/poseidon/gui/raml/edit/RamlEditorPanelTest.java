package com.nokia.em.poseidon.gui.raml.edit;

import static com.nokia.em.poseidon.gui.raml.edit.CompareDialogTest.find;
import static com.nokia.em.poseidon.gui.raml.edit.CompareDialogTest.onEdt;
import static com.nokia.em.poseidon.gui.raml.edit.CompareDialogTest.open;
import static com.nokia.em.poseidon.gui.raml.edit.CompareDialogTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The editor on the sample RAML file: shows the objects as a tree, the parameters of the selected one, and
 * marks the objects with findings once the validation in the background has ended; Enter on a finding goes to
 * its object.
 */
public class RamlEditorPanelTest {

	@Rule
	public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/raml/raml-example.xml");

	private RamlEditorPanel panel;

	@Before
	public void setUp() throws Exception {
		panel = open("site.xml", "pdmeta.xml");
	}

	@Test(timeout = 30000)
	public void showsTheTreeAndParametersAndMarksFindingsAfterValidating() throws Exception {
		final RamlNode cell = onEdt(new Callable<RamlNode>() {
			public RamlNode call() {
				List<String> rows = new ArrayList<String>();
				for (int row = 0; row < panel.tree.getRowCount(); row++) {
					rows.add(((RamlNode) panel.tree.getPathForRow(row).getLastPathComponent()).getName());
				}
				assertEquals("[MRBTS-1, LNBTS-1, LNCEL-1, LNCEL-2]", rows.toString());
				panel.tree.setSelectionRow(3);
				return panel.selectedNode;
			}
		});
		assertEquals("LNCEL-2", cell.getName());
		onEdt(new Callable<Object>() {
			public Object call() {
				JTextField field = find(panel.contentPanel, JTextField.class).get(0);
				assertEquals("dlMimoMode", field.getName());
				assertEquals("12", field.getText());
				assertFalse(panel.hasFindings(cell));
				panel.handleAction();
				return null;
			}
		});
		while (onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return panel.nodeCache.isEmpty() || panel.validationView.getController() == null
						|| find(panel.validationView, JTable.class).get(0).getRowCount() == 0;
			}
		})) {
			Thread.sleep(20);
		}
		onEdt(new Callable<Object>() {
			public Object call() {
				assertTrue(panel.hasFindings(cell));
				RamlNode sibling = cell.getUserData();
				assertFalse(panel.hasFindings(sibling.findChild("LNCEL-1")));
				JTable findings = find(panel.validationView, JTable.class).get(0);
				assertEquals(4, findings.getRowCount());
				// Enter on the error row goes to its object in the tree
				panel.tree.setSelectionRow(0);
				assertEquals("MRBTS-1", panel.selectedNode.getName());
				for (int row = 0; row < findings.getRowCount(); row++) {
					if (ValidationMessage.Severity.ERROR.equals(findings.getValueAt(row, 0))) {
						findings.setRowSelectionInterval(row, row);
					}
				}
				Object key = findings.getInputMap().get(KeyStroke.getKeyStroke("ENTER"));
				findings.getActionMap().get(key).actionPerformed(new ActionEvent(findings, 0, null));
				assertEquals("LNCEL-2", panel.selectedNode.getName());
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void showsEveryRootObjectAndCanValidateAgain() throws Exception {
		final RamlEditorPanel twoRoots = open("/com/nokia/em/poseidon/frameworks/raml/list-raml.xml",
				"/com/nokia/em/poseidon/frameworks/raml/list-metadata.xml");
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals(2, twoRoots.tree.getRowCount());
				assertEquals("MRBTS-2", ((RamlNode) twoRoots.tree.getPathForRow(1).getLastPathComponent()).getName());
				twoRoots.handleAction();
				return null;
			}
		});
		while (onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return twoRoots.nodeCache.isEmpty();
			}
		})) {
			Thread.sleep(20);
		}
		onEdt(new Callable<Object>() {
			public Object call() {
				JButton validate = null;
				for (JButton button : find(twoRoots.navigationPanel, JButton.class)) {
					if ("Validate".equals(button.getText())) {
						validate = button;
					}
				}
				assertTrue(validate != null && validate.isEnabled());
				twoRoots.tree.setSelectionRow(0);
				assertTrue(twoRoots.hasFindings(twoRoots.selectedNode));
				// the list parameter shows its items
				assertEquals("3, 42, 7", find(twoRoots.contentPanel, JTextField.class).get(0).getText());
				return null;
			}
		});
	}

	@Test
	public void treeModelCountsAndIndexesOnlyTheVisibleChildren() throws Exception {
		ResourceTree raml = new RamlLoader().load(resource("edit/compare-raml.xml"));
		MoNode parent = new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1/LNCEL-1", null), null);
		MoNode a = new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1/LNCEL-2", null), null);
		MoNode b = new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1/LNCEL-3", null), null);
		parent.addChild(new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1", null), null) {
			@Override
			public boolean isVisible() {
				return false;
			}
		});
		parent.addChild(a);
		parent.addChild(b);
		RamlTreeModel model = new RamlTreeModel(parent);
		assertEquals(2, model.getChildCount(parent));
		assertSame(a, model.getChild(parent, 0));
		assertSame(b, model.getChild(parent, 1));
		assertEquals(1, model.getIndexOfChild(parent, b));
	}
}
