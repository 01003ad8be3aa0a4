package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.gui.raml.ValidationReportController;
import com.nokia.em.poseidon.gui.raml.ValidationTablePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Editor of a RAML model: the managed objects as a tree, the parameters of the selected object, a list of its
 * children to go to, and the findings of a validation that runs in the background ({@link LoadTreeWorker}).
 * Objects with findings in or below them are shown in red once the validation has ended.
 */
public class RamlEditorPanel extends JPanel implements NodeActionListener, ProjectContext, EditFlags {

	private static final long serialVersionUID = 1L;

	/** Debug flag, stays 0 */
	public static int flowMode;

	/** Texts of the editor */
	static final ResourceNode RESOURCES = LocalizerFactory.getInstance().getLocalizer(RamlEditorPanel.class);

	/** Keys of the sort orders of the children list, in the order of {@link SortOrder} */
	private static final String[] SORT_KEYS = { "sort.alphabetical", "sort.related", "sort.creation" };

	/** Delay before the progress indicator shows, in milliseconds */
	private static final int PROGRESS_DELAY = 300;

	/** Orders of the children list */
	enum SortOrder {
		ALPHABETICAL, RELATED, CREATION
	}

	/** Told when a validation has ended */
	interface ReportListener {
		void reportReady(Reporter report);
	}

	/** Tree of the managed objects; {@link NodeTextRenderer} shows them by name */
	class RamlTree extends JTree {

		private static final long serialVersionUID = 1L;

		RamlTree(RamlTreeModel model) {
			super(model);
			setCellRenderer(new FindingsRenderer());
		}
	}

	/** Shows the objects with findings in or below them in red */
	private class FindingsRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (!selected && hasFindings((RamlNode) value)) {
				setForeground(Color.RED);
			}
			return this;
		}
	}

	/** Starts the validation in the background */
	class ExecuteAction {
		void execute() {
			if (worker != null) {
				return;
			}
			validationView.setShowValidationProgress(false);
			progressTimer.restart();
			worker = new LoadTreeWorker(RamlEditorPanel.this) {
				@Override
				protected void finished() {
					worker = null;
					super.finished();
					updateButtons();
				}
			};
			worker.start();
			updateButtons();
		}
	}

	/** The children of the selected object, to go to one */
	class NavigationField extends JComboBox<RamlNode> {

		private static final long serialVersionUID = 1L;

		RamlNode getSelection() {
			return (RamlNode) getSelectedItem();
		}
	}

	//==============================   Fields   ===============================
	Logger logger = Logger.getLogger(getClass());

	/** The model edited */
	private final ResourceTree model;

	/** The objects without a parent */
	private final List<RamlNode> rootNodes = new ArrayList<RamlNode>();

	/** Hidden root of the tree, above the objects without a parent; named as the model */
	private final RamlNode topNode = new NullRamlNode() {
		@Override
		public List<RamlNode> getChildren() {
			return rootNodes;
		}

		@Override
		public String getName() {
			return model.getProperty("name");
		}
	};

	/** The model as nodes */
	RamlTreeModel treeModel;

	/** Tree of the objects */
	JTree tree;

	/** The parameters of the selected object */
	JPanel contentPanel = new JPanel(new MigLayout("wrap 2, fillx", "[][grow,fill]"));

	/** The children list and its sort order */
	JPanel navigationPanel = new JPanel(new MigLayout("insets 0"));

	/** Sort order of the children list */
	JComboBox<String> sortComboBox = new JComboBox<String>();

	SortOrder sortOrder = SortOrder.CREATION;

	/** The selected object */
	RamlNode selectedNode;

	/** After a validation: true for the objects without findings in or below them */
	Map<RamlNode, Boolean> nodeCache = new HashMap<RamlNode, Boolean>();

	/** Shows the progress indicator if a validation takes a while */
	Timer progressTimer;

	/** Findings of the last validation */
	ValidationTablePanel validationView;

	/** Told when a validation has ended */
	ReportListener reportListener;

	ExecuteAction executeAction = new ExecuteAction();

	NavigationField navigationField = new NavigationField();

	/** The running validation, or null */
	private LoadTreeWorker worker;

	private final JButton validateButton = new JButton(RESOURCES.getString("validate"));

	private final JLabel messageLabel = new JLabel(" ");

	private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

	/**
	 * @param model the model to edit, with its metadata attached
	 */
	public RamlEditorPanel(ResourceTree model) {
		super(new BorderLayout());
		this.model = model;
		for (RamlElement element : model.getNodes()) {
			if (element.getParent() == null) {
				rootNodes.add(new MoNode(element, topNode));
			}
		}
		treeModel = new RamlTreeModel(topNode);
		treeModel.addEditorListener(this);
		tree = new NodeTextRenderer(this, this, treeModel);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(treeModel);
		tree.addMouseListener(new TreeMouseHandler(this));

		final ValidationReportController controller = new ValidationReportController(this);
		validationView = new ValidationTablePanel(controller);
		reportListener = new ReportListener() {
			public void reportReady(Reporter report) {
				controller.showResults(report);
			}
		};
		progressTimer = new Timer(PROGRESS_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				validationView.setShowValidationProgress(true);
			}
		});
		progressTimer.setRepeats(false);

		for (String key : SORT_KEYS) {
			sortComboBox.addItem(RESOURCES.getString(key));
		}
		sortComboBox.setSelectedIndex(sortOrder.ordinal());
		sortComboBox.addActionListener(new SortOrderListener(this));
		navigationField.registerKeyboardAction(new ActionAndFocusListener(this), KeyStroke.getKeyStroke("ENTER"),
				WHEN_FOCUSED);
		JButton go = new JButton(RESOURCES.getString("go"));
		go.addActionListener(new ApplyAndFocusListener(this));
		JButton reset = new JButton(RESOURCES.getString("reset"));
		reset.addActionListener(new ResetAndReloadListener(this));
		validateButton.addActionListener(new ExecuteListener(this));
		registerKeyboardAction(new AhActionListener(this), KeyStroke.getKeyStroke("F5"),
				WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		JButton clear = new JButton(RESOURCES.getString("clear"));
		clear.addActionListener(new ClearAndRefreshListener(this));
		navigationPanel.add(new JLabel(RESOURCES.getString("sort.label")));
		navigationPanel.add(navigationField, "growx, w 120!");
		navigationPanel.add(go);
		navigationPanel.add(sortComboBox);
		navigationPanel.add(reset);
		navigationPanel.add(validateButton);
		navigationPanel.add(clear);

		JPanel details = new JPanel(new BorderLayout());
		details.add(navigationPanel, BorderLayout.NORTH);
		details.add(new JScrollPane(contentPanel), BorderLayout.CENTER);
		details.add(messageLabel, BorderLayout.SOUTH);
		JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), details);
		top.setResizeWeight(0.3);
		JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, validationView);
		all.setResizeWeight(0.7);
		add(all, BorderLayout.CENTER);

		NodeDisplayManager.getInstance().setContext(this);
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		tree.setSelectionRow(0);
	}

	//==============================   Validation   ===============================

	/**
	 * Validates the model; runs in the background.
	 *
	 * @return the findings
	 */
	Reporter runReport() {
		Reporter report = new Reporter(model.getProperty("name"));
		model.validate(report);
		return report;
	}

	/**
	 * @return the paths of the objects the findings are about
	 */
	Set<String> collectInvalidPaths(Reporter report) {
		Set<String> paths = new HashSet<String>();
		for (ValidationMessage m : report.getMessages()) {
			if (m.getElement() instanceof RamlElement) {
				paths.add(((RamlElement) m.getElement()).getPath());
			} else if (m.getPath() != null) {
				paths.add(m.getPath());
			}
		}
		return paths;
	}

	/**
	 * @return true if a finding is about the node or an object below it
	 */
	boolean matches(RamlNode node, Set<String> paths) {
		String path = node.getPath();
		if (path.isEmpty()) {
			// the hidden root holds every object
			return !paths.isEmpty();
		}
		for (String p : paths) {
			if (p.equals(path) || p.startsWith(path + "/")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return whether the last validation found something in or below the node
	 */
	boolean hasFindings(RamlNode node) {
		return Boolean.FALSE.equals(nodeCache.get(node));
	}

	/**
	 * @return whether the object the first finding is about is shown in the tree
	 */
	boolean isTopLevelVisible(Object topLevel) {
		RamlNode node = topLevel instanceof RamlElement ? findNode(((RamlElement) topLevel).getPath()) : null;
		return node != null && tree.isVisible(treeModel.getTreePath(node));
	}

	/** Shows the message of the last finding about the selected object. */
	void updateState() {
		tree.repaint();
		ValidationMessage finding = null;
		Reporter report = ((ValidationReportController) validationView.getController()).getResults();
		if (report != null && selectedNode != null) {
			for (ValidationMessage m : report.getMessages()) {
				if (selectedNode.getPath().equals(m.getPath())) {
					finding = m;
				}
			}
		}
		SwingUtilities.invokeLater(new ResultDisplayRunnable(this, finding == null ? ValidationMessage.none() : finding, false));
	}

	/**
	 * Shows a message below the parameters.
	 */
	void showMessage(String message, boolean focus) {
		messageLabel.setText(message == null || message.isEmpty() ? " " : message);
		if (focus) {
			messageLabel.requestFocusInWindow();
		}
	}

	//==============================   Selection   ===============================

	/** Starts the validation (the validate button). */
	void handleAction() {
		executeAction.execute();
	}

	/** Goes to the child chosen in the children list. */
	void performSelectedAction() {
		navigateTo(navigationField.getSelection());
	}

	/**
	 * Selects the node in the tree.
	 */
	void navigateTo(RamlNode node) {
		if (node != null) {
			TreePath path = treeModel.getTreePath(node);
			tree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
			tree.setSelectionPath(path);
		}
	}

	/** Selects the row under the mouse and shows the popup menu of the object. */
	void handleMouseEvent(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TreePath path = tree.getPathForLocation(e.getX(), e.getY());
			if (path != null) {
				tree.setSelectionPath(path);
				JPopupMenu menu = createPopupMenu();
				if (menu.getComponentCount() > 0) {
					menu.show(tree, e.getX(), e.getY());
				}
			}
		}
	}

	/**
	 * @return the popup menu of the selected object: "compare with" each sibling of the same class
	 */
	JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		RamlNode parent = selectedNode == null ? null : (RamlNode) selectedNode.getUserData();
		if (parent != null) {
			for (RamlNode sibling : parent.getChildren()) {
				if (sibling != selectedNode && EditFlags.isSameKind(selectedNode, sibling)) {
					JMenuItem item = new JMenuItem(RESOURCES.getString("compare") + " " + sibling.getName());
					item.addActionListener(new CompareActionListener(this, sibling));
					menu.add(item);
				}
			}
		}
		return menu;
	}

	/** Shows the selected node anew. */
	public void refresh() {
		new RefreshViewRunnable(this).run();
	}

	void afterNodeShown() {
		refresh();
	}

	/** Restores the loaded values of the selected object. */
	void reset() {
		if (selectedNode != null) {
			for (RamlMetadataNode metadata : selectedNode.getProperties()) {
				Property p = selectedNode.findQuery(metadata.getName());
				if (p != null) {
					p.reset();
					if (p.getValue() == null) {
						// added since the load
						p.getElement().removeProperty(p.getName());
					}
				}
			}
		}
		refresh();
	}

	/** Forgets the findings of the last validation. */
	void clear() {
		nodeCache = new HashMap<RamlNode, Boolean>();
		validationView.setValidationResults(new ArrayList<ValidationMessage>());
		tree.repaint();
	}

	void updateActions() {
		updateButtons();
	}

	void updateButtons() {
		validateButton.setEnabled(worker == null);
	}

	void updateView() {
		revalidate();
		repaint();
	}

	/** Shows the parameters of the selected object. */
	void updateDetails() {
		contentPanel.removeAll();
		if (selectedNode == null) {
			return;
		}
		for (RamlMetadataNode metadata : selectedNode.getProperties()) {
			JTextField field = new JTextField();
			field.setEditable(false);
			field.setName(metadata.getName());
			contentPanel.add(new JLabel(metadata.getName()));
			contentPanel.add(field);
			Property parameter = selectedNode.findQuery(metadata.getName());
			if (parameter == null && selectedNode instanceof MoNode) {
				parameter = listItems(((MoNode) selectedNode).getElement().getAttribute(metadata.getName()));
			}
			SwingUtilities.invokeLater(new SetTextRunnable(this, parameter, field));
		}
	}

	/**
	 * @return the items of a simple list as one parameter, "3, 20, 77", or null
	 */
	private static Property listItems(Container2<?> list) {
		if (!(list instanceof ItemContainer)) {
			return null;
		}
		StringBuilder items = new StringBuilder();
		for (Property item : ((ItemContainer) list).getItems()) {
			items.append(items.length() == 0 ? "" : ", ").append(item.getValue());
		}
		return new Property(list.getName(), items.toString());
	}

	/** Lists the children of the selected object in the sort order. */
	void updateNodeList() {
		List<RamlNode> children = new ArrayList<RamlNode>();
		if (selectedNode != null) {
			children.addAll(selectedNode.getChildren());
		}
		if (sortOrder == SortOrder.ALPHABETICAL) {
			Collections.sort(children, new Comparator<RamlNode>() {
				public int compare(RamlNode a, RamlNode b) {
					return a.getName().compareTo(b.getName());
				}
			});
		} else if (sortOrder == SortOrder.RELATED) {
			Collections.sort(children, new Comparator<RamlNode>() {
				public int compare(RamlNode a, RamlNode b) {
					return a.getName().split("-")[0].compareTo(b.getName().split("-")[0]);
				}
			});
		}
		navigationField.removeAllItems();
		for (RamlNode child : children) {
			navigationField.addItem(child);
		}
	}

	//==============================   Events   ===============================

	public void addActionListener(ActionListener l) {
		actionListeners.add(l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.remove(l);
	}

	void fireActionEvent(ActionEvent e) {
		for (ActionListener l : new ArrayList<ActionListener>(actionListeners)) {
			l.actionPerformed(e);
		}
	}

	/** {@inheritDoc} */
	public void onSelect(RamlNode n) {
		refresh();
	}

	/** Shows the node the model has added or moved. */
	public void onAdd(RamlNode n) {
		navigateTo(n);
	}

	/** Shows the node the model has selected after a node has moved away. */
	public void onRemove(RamlNode n) {
		navigateTo(treeModel.getSelected());
	}

	//==============================   ProjectContext, EditFlags   ===============================

	/** {@inheritDoc} */
	public List<RamlNode> getRootNodes() {
		return rootNodes;
	}

	/** {@inheritDoc} */
	public RamlNode getRootNode() {
		return (RamlNode) treeModel.getRoot();
	}

	/** {@inheritDoc} */
	public void selectNode(RamlNode node) {
		navigateTo(node);
	}

	/** {@inheritDoc} */
	public RamlNode getSettings() {
		return getRootNode();
	}

	/** {@inheritDoc} */
	public void selectMessage(ValidationMessage message, boolean show) {
		RamlNode node = findNode(message.getPath());
		if (node != null) {
			navigateTo(node);
			if (show) {
				// after the message the new selection queues (updateState)
				SwingUtilities.invokeLater(new ResultDisplayRunnable(this, message, false));
			}
		}
	}

	/**
	 * @return the node of the object at the path, or null
	 */
	private RamlNode findNode(String path) {
		List<RamlNode> open = new ArrayList<RamlNode>();
		open.add((RamlNode) treeModel.getRoot());
		while (!open.isEmpty()) {
			RamlNode node = open.remove(0);
			if (node.getPath() != null && node.getPath().equals(path)) {
				return node;
			}
			open.addAll(node.getChildren());
		}
		return null;
	}
}
