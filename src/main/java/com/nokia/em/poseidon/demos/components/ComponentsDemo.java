package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.actions.ApplicationAction;
import com.nokia.em.poseidon.demos.components.actions.ComponentAction;
import com.nokia.em.poseidon.demos.components.actions.DemoAction;
import com.nokia.em.poseidon.demos.components.actions.MenuAction;
import com.nokia.em.poseidon.demos.components.actions.NavigationAction;
import com.nokia.em.poseidon.demos.components.actions.ToolAction;
import com.nokia.em.poseidon.demos.components.actions.ViewAction;
import com.nokia.em.poseidon.demos.components.actions.WindowAction;
import com.nokia.em.poseidon.demos.components.alarmview.AlarmViewPanel;
import com.nokia.em.poseidon.demos.components.edittable.EditTablePanel;
import com.nokia.em.poseidon.demos.components.i18n.I18nPanel;
import com.nokia.em.poseidon.demos.components.license.LicensePanel;
import com.nokia.em.poseidon.demos.components.mvc2.Mvc2Panel;
import com.nokia.em.poseidon.demos.components.treeview.TreeViewPanel;
import com.nokia.em.poseidon.demos.components.wizard.WizardPanel;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.PropertiesResourceNode;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationDescription;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.menu.MenuBarService;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarService;
import com.nokia.em.poseidon.util.ReflectionUtil;
import com.nokia.widgets.StatusBar;
import com.nokia.widgets.navigation.NavigationModel;
import com.nokia.widgets.navigation.NavigationPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * 'Components demo' application
 */
public class ComponentsDemo implements Application {
	private NavigationPanel navigator;
	private JFrame frame;
	private ApplicationDescription description;
	private MenuBarService menuBarService;
	private JScrollPane wizardScroll;
	private JScrollPane treeViewScroll;
	private JScrollPane editTableScroll;
	private JScrollPane dataViewScroll;
	private JScrollPane licenseScroll;
	private JScrollPane mvc2Scroll;
	private JScrollPane sampleScroll;
	private JScrollPane i18nScroll;
	private ToolBarService toolBarService;
	private UserInterface userInterface;
	private AppService appService;
	private RuntimeService runtimeService;
	private NavigationModel navigationModel;
	private JScrollPane alarmViewScroll;

	URL helpUrl = null;

	private static final String[] strings;
	static {
		// encoded string table, each char is XOR-ed with a five-value key
		String[] encoded = {
				"\u0016x]v+\u0006tC`x\u001f\u007fX}w\u001f?Yg|\u001c", "\u0016x]v+\u0011}Pa|\u0006xTd?\u0018e\\\u007f", "\u0016x]v+\u0015uXge\u0011s]v?\u0018e\\\u007f", "", "\u0016x]v+\u0019 \u0009}?\u0018e\\\u007f", "\u0016x]v+\u001cxRv\u007f\u0013t\u001f{e\u001d}", "\u0016x]v+\u0004cTvg\u0019tF=y\u0004|]", "\u0016x]v+\u0018~\\v?\u0018e\\\u007f", "\u0016x]v+\u001dgR!?\u0018e\\\u007f",
				"\u0016x]v+\u0007xKrc\u0014?Yg|\u001c", "\u0013~\\<\u007f\u001fzXr>\u0015|\u001ec~\u0003tXw~\u001e>Uv|\u001fb\u001ep~\u001da^}t\u001eeB<R\u001f|A|\u007f\u0015\u007fE`U\u0015|^", "\u0013~\\c~\u001et_gb4t\\|", " ~Bvx\u0014~_3R\u001f|A|\u007f\u0015\u007fE`14t\\|", "#~Dgy", "3t_gt\u0002", "\u0013~\\c~\u001et_gb]dX=i\u001d}", "'tBg", "#|P\u007f}9r^}",
				"\u0019|Ptt\u0003>Uvw\u0011d]g?\u0000\u007fV", "A'\u001fc\u007f\u0017", "#|P\u007f}9r^}", "\u0019|Ptt\u0003>", "$cTv1\u0006xTd", "\u0019 \u0009}", "<xRv\u007f\u0013t", "\u0004cTvg\u0019tF", "\u0006tC`x\u001f\u007fX}w\u001f",
				"&tC`x\u001f\u007f\u0011z\u007f\u0016~", "#p\\c}\u0015", "\u0011}Pa|\u0006xTd", "=Gr!", "\u0003p\\c}\u0015", "'xKrc\u0014", "1}Pa|PgXvf", "\u001dgR!", "\u0007xKrc\u0014",
				"\u001cxRv\u007f\u0013t", "\u0015uXge\u0011s]v", "\u0019 \u0009}", "\u0014pErg\u0019tF", "5uXg1\u0004pS\u007ft", "4pEr1\u0006xTd", "4t\\|P\u0013eX|\u007f", "\u0019|Ptt\u0003>Bvr\u001f\u007fUrc\u0009?A}v", "$~^\u007fP\u0013eX|\u007f",
				"\u0019|Ptt\u0003>Uv|\u001f?A}v", "\u0019|Ptt\u0003>Aax\u001dpCj?\u0000\u007fV", "&xTdP\u0013eX|\u007f", "\u0019|Ptt\u0003>Pca\u001cxRre\u0019~_=a\u001ev", "B%\u001fc\u007f\u0017", "#fX}v<pCtt9r^}Z\u0015h", "\u0019|Ptt\u0003>", "3~\\c~\u001et_gbPuT~~", "A?\u0001" };
		String[] s = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] sC = encoded[i].toCharArray();
			for (int iC = 0; iC < sC.length; iC++) {
				int kT;
				switch (iC % 5) {
				case 0:
					kT = 112;
					break;
				case 1:
					kT = 17;
					break;
				case 2:
					kT = 49;
					break;
				case 3:
					kT = 19;
					break;
				default:
					kT = 17;
				}
				sC[iC] = (char) (sC[iC] ^ kT);
			}
			s[i] = new String(sC).intern();
		}
		strings = s;
	}

	/**
	 * Creates an instance of ComponentsDemo.
	 */
	public ComponentsDemo() {
		description = new ApplicationDescription(strings[52], strings[53]);
	}

	/**
	 * Sets the help set of the application (the plug-in parameter
	 * <code>helpset</code>), which the help service reads from the description.
	 * 
	 * @param helpSet
	 *            the class path name of the help set
	 */
	public void setHelpSet(String helpSet) {
		description.addProperty("helpset", helpSet);
	}

	/**
	 * Sets the product name (the plug-in parameter <code>productName</code>),
	 * which snapshots read as the runtime property <code>product.name</code>.
	 * 
	 * @param name
	 *            the product name
	 */
	public void setProductName(String name) {
		description.addProperty("product.name", name);
	}

	/**
	 * Sets the product model (the plug-in parameter <code>productModel</code>),
	 * which snapshots read as the runtime property <code>product.model</code>.
	 * 
	 * @param model
	 *            the product model
	 */
	public void setProductModel(String model) {
		description.addProperty("product.model", model);
	}

	/**
	 * Returns application description.
	 */
	@Override
	public ApplicationDescription getDescription() {
		return description;
	}

	/**
	 * Initialization of application.
	 */
	@Override
	public void initialize() {
	}

	/**
	 * Startup of application.
	 */
	@Override
	public void startUp() {
		// register services
		appService = new AppService(description);
		PoseidonRuntime.getInstance().registerObject(appService);
		runtimeService = new RuntimeService();
		PoseidonRuntime.getInstance().registerObject(runtimeService);
	}

	/**
	 * Shows the main window of the application.
	 */
	@Override
	public void ready() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				buildWindow();
				// make the application window visible
				userInterface = PoseidonRuntime.getInstance().getService(UserInterface.class);
				userInterface.setVisible(true);
			}
		});
	}

	/**
	 * Exits application.
	 */
	@Override
	public void exit() {
		// unregister services
		PoseidonRuntime.getInstance().unregisterObject(appService);
		PoseidonRuntime.getInstance().unregisterObject(runtimeService);
	}

	/**
	 * Shuts down application.
	 */
	@Override
	public void shutDown() {
		ActionRegistry.getInstance().clear();
		ReflectionUtil.invokeNoArgMethod(LocalizerFactory.getInstance());
	}

	/**
	 * Builds GUI of application.
	 */
	private void buildWindow() {
		// load resources into the i18n service
		LocalizerFactory.getInstance().register(
				new PropertiesResourceNode(strings[11], strings[10], Locale.getDefault()),
				LocalizerFactory.getInstance().getRoot());
		// initialize main window
		UserInterface userInterface = PoseidonRuntime.getInstance().getService(UserInterface.class);
		frame = userInterface.getFrame();
		frame.setTitle(strings[12]);

		navigator = new NavigationPanel();
		frame.add(navigator, strings[16]);

		// Add the navigation model's component
		navigationModel = new NavigationModel();
		frame.add(navigationModel.getComponent(), strings[14]);

		// Add status bar to demo application
		frame.add(new StatusBar(frame), strings[13]);

		// Create JScrollPanes
		wizardScroll = new JScrollPane(new WizardPanel());
		wizardScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		alarmViewScroll = new JScrollPane(new AlarmViewPanel());
		alarmViewScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		treeViewScroll = new JScrollPane(new TreeViewPanel());
		treeViewScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		editTableScroll = new JScrollPane(new EditTablePanel());
		editTableScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		dataViewScroll = new JScrollPane(new DataViewPanel());
		dataViewScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		licenseScroll = new JScrollPane(new LicensePanel());
		licenseScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		mvc2Scroll = new JScrollPane(new Mvc2Panel());
		mvc2Scroll.setViewportBorder(BorderFactory.createEmptyBorder());
		sampleScroll = new JScrollPane(new SamplePanel());
		sampleScroll.setViewportBorder(BorderFactory.createEmptyBorder());
		i18nScroll = new JScrollPane(new I18nPanel());
		i18nScroll.setViewportBorder(BorderFactory.createEmptyBorder());

		// Register actions
		ActionRegistry.getInstance().register(new DemoAction());
		ActionRegistry.getInstance().register(new MenuAction());
		ActionRegistry.getInstance().register(new ViewAction());
		ActionRegistry.getInstance().register(new WindowAction());
		ActionRegistry.getInstance().register(new NavigationAction());
		ActionRegistry.getInstance().register(new ApplicationAction());
		ActionRegistry.getInstance().register(
				new ToolAction());
		ActionRegistry.getInstance().register(new ComponentAction());

		// Load user interface configuration
		PoseidonRuntime.getInstance().getService(UserInterface.class).loadUIConfiguration(
				this.getClass().getResource(strings[15]));

		setUpServices();

		setUpNavigation();

		frame.getToolkit().addAWTEventListener(new KeyEventHandler(this),
				AWTEvent.KEY_EVENT_MASK);

		// lay out the frame's components
		frame.validate();
	}

	/**
	 * Set up application specific services provided by runtime
	 */
	private void setUpServices() {
		menuBarService = PoseidonRuntime.getInstance().getService(MenuBarService.class);
		menuBarService.getMenuBar().setApplicationIcon(new ImageIcon(ComponentsDemo.class.getResource(strings[48])));

		this.toolBarService = PoseidonRuntime.getInstance().getService(
				ToolBarService.class);
		this.addToolBarAction(ActionRegistry.getInstance().getAction(
				strings[42]), strings[45]);
		this.addToolBarAction(ActionRegistry.getInstance().getAction(
				strings[47]), null);
		this.addToolBarAction(ActionRegistry.getInstance().getAction(
				strings[44]), null);
		this.addToolBarAction(new PrimaryToolBarAction(), strings[46]);
		this.addToolBarAction(new SecondaryToolBarAction(), strings[43]);
		// only when the manifest has no 'implementation version'
		if (this.getClass().getPackage().getImplementationVersion() == null) {
			this.addToolBarAction(new DevelopmentToolBarAction(), null);
		}
	}

	/**
	 * Set up the demo components which are used inside navigation
	 */
	private void setUpNavigation() {
		Action action = this.createNavAction(1,
				strings[35], strings[32], this.wizardScroll);
		navigator.addAction(action, true);
		action = this.createNavAction(2,
				strings[29], strings[33], this.alarmViewScroll);
		navigator.addAction(action);
		action = this.createNavAction(
				3, strings[25],
				strings[22], this.treeViewScroll);
		navigator.addAction(action);
		action = this.createNavAction(
				4, strings[37],
				strings[40], this.editTableScroll);
		navigator.addAction(action);
		action = this.createNavAction(
				5, strings[39],
				strings[41], this.dataViewScroll);
		navigator.addAction(action);
		action = this.createNavAction(7,
				strings[26], strings[27], new VersionInfoPanel());
		navigator.addAction(action);
		action = this.createNavAction(8,
				strings[36], strings[24], this.licenseScroll);
		navigator.addAction(action);
		action = this.createNavAction(9,
				strings[34], strings[30], this.mvc2Scroll);
		navigator.addAction(action);
		action = this.createNavAction(10,
				strings[31], strings[28], this.sampleScroll);
		navigator.addAction(action);
		action = this.createNavAction(11,
				strings[38], strings[23], this.i18nScroll);
		navigator.addAction(action);
	}

	/**
	 * Creates a navigation action that also sets the help URL
	 * 
	 * @param id
	 *            the help index of the component
	 * @param iconName
	 *            the icon name used in the icon resource paths
	 * @param name
	 *            the name of the action
	 * @param tab
	 *            the component to be shown
	 * @return the wrapped navigation action
	 */
	protected Action createNavAction(int id, String iconName, String name, JComponent tab) {
		Action nav = this.createActionForComponent(name, iconName, tab);
		Action action = new HelpActionWrapper(nav, id, name, this);
		URL url = ComponentsDemo.class.getResource(strings[21] + iconName
				+ strings[19]);
		if (url != null) {
			// This action has icon to be shown in menu popup
			ImageIcon icon = new ImageIcon(url);
			action.putValue(strings[20], icon);
		}
		return action;
	}

	static class HelpActionWrapper extends AbstractAction {

		private Action wrappedAction;
		private int helpIndex;
		private ComponentsDemo owner;

		public HelpActionWrapper(Action wrappedAction, int helpIndex, String name, ComponentsDemo owner) {
			super(name);
			this.wrappedAction = wrappedAction;
			this.helpIndex = helpIndex;
			this.owner = owner;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			owner.setHelpUrl(helpIndex);
			wrappedAction.actionPerformed(e);
		}

	}

	/**
	 * Creates a navigation action for a component
	 * 
	 * @param name
	 *            the name of the action
	 * @param iconName
	 *            the icon name used in the icon resource path
	 * @param tab
	 *            the component to be shown
	 * @return the navigation action for the component
	 */
	protected Action createActionForComponent(String name, String iconName, JComponent tab) {
		Action action = navigationModel.createAction(tab, name);
		URL url = ComponentsDemo.class.getResource(strings[51] + iconName
				+ strings[49]);
		if (url != null) {
			// This action has icon to be shown in menu popup
			ImageIcon icon = new ImageIcon(url);
			action.putValue(strings[50], icon);
		}
		return action;
	}

	/**
	 * Adds toolbar action
	 * 
	 * @param action
	 *            the action
	 * @param iconPath
	 *            the path to icon
	 */
	private void addToolBarAction(Action action, String iconPath) {
		String path = iconPath;
		if (path == null || path.length() == 0) {
			path = strings[18];
		}
		URL url = ComponentsDemo.class.getResource(path);
		ImageIcon icon = new ImageIcon(url);
		action.putValue(strings[17], icon);
		this.toolBarService.add(action);
	}

	/**
	 * Opens the help page of the current navigation entry when F1 is pressed
	 * in the application window.
	 */
	static class KeyEventHandler implements AWTEventListener {

		private ComponentsDemo owner;

		public KeyEventHandler(ComponentsDemo owner) {
			this.owner = owner;
		}

		@Override
		public void eventDispatched(AWTEvent event) {
			KeyEvent key = (KeyEvent) event;
			if (key.getID() != KeyEvent.KEY_PRESSED || key.getKeyCode() != KeyEvent.VK_F1) {
				return;
			}
			Component source = key.getComponent();
			Window window = source instanceof Window ? (Window) source : SwingUtilities.getWindowAncestor(source);
			if (window != owner.frame) {
				return;
			}
			// the page opens instead of the help menu item's F1 action
			key.consume();
			PoseidonRuntime.getInstance().getService(PHelp.class).showHelp(getHelpId(owner.helpUrl));
		}

		/**
		 * Returns the help id of a help page: the demo help set maps each id to
		 * the page of that name (<code>wizard</code> to
		 * <code>wizard.html</code>).
		 * 
		 * @param url
		 *            the page, or null
		 * @return the page's name without its extension, or null for the home
		 *         page
		 */
		static String getHelpId(URL url) {
			if (url == null) {
				return null;
			}
			String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
			int dot = name.lastIndexOf('.');
			return dot < 0 ? name : name.substring(0, dot);
		}
	}

	public void setHelpUrl(int id) {
		// when set, each case also runs the cases below it
		boolean fallThrough = DemoFlags.enabled;
		try {
			switch (id) {
			case 1: {
				helpUrl = new URL(strings[9]);
				if (!fallThrough)
					break;
			}
			case 2: {
				helpUrl = new URL(strings[1]);
				if (!fallThrough)
					break;
			}
			case 3: {
				helpUrl = new URL(strings[6]);
				if (!fallThrough)
					break;
			}
			case 4: {
				helpUrl = new URL(strings[2]);
				if (!fallThrough)
					break;
			}
			case 6: {
				helpUrl = new URL(strings[3]);
				if (!fallThrough)
					break;
			}
			case 7: {
				helpUrl = new URL(strings[0]);
				if (!fallThrough)
					break;
			}
			case 8: {
				helpUrl = new URL(strings[5]);
				if (!fallThrough)
					break;
			}
			case 9: {
				helpUrl = new URL(strings[8]);
				if (!fallThrough)
					break;
			}
			case 11: {
				helpUrl = new URL(strings[4]);
				if (!fallThrough)
					break;
			}
			default: {
				helpUrl = new URL(strings[7]);
			}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
