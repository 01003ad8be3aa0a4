package com.nokia.em.poseidon.gui.raml.edit.pddbbrowser;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.raml.metadata.Identifier;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserFactory;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.widgets.infotip.InfoTip;

import java.awt.Container;
import java.awt.Window;
import java.util.Stack;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.log4j.Logger;

public class PddbBrowser implements HyperlinkListener
{
	/**
	 * Stack for the history: can go back element
	 */
	private Stack<String> backStack = new Stack<String>();

	/**
	 * Current location (used for maintaining history in backStack and forwardStack)
	 */
	private String currentItem = "";

	/**
	 * Stack for the history: can go forward element.
	 */
	private Stack<String> forwardStack = new Stack<String>();

	private PHelp helpService;
	private Logger logger = Logger.getLogger(getClass());

	/**
	 * Metadata repository access
	 */
	private MetadataLoader loader = null;

	/**
	 * Save file chooser
	 */
	private SaveChooser chooser;

	private SaveChooserConfig chooserConfig;

	/**
	 * GUI implementation of the browser component
	 */
	private BrowserView view = null;

	/**
	 * Creates the browser with parent frame.
	 */
	public PddbBrowser(Container parent)
	{
		if (parent instanceof Window)
		{
			view = new BrowserView(this, (Window) parent);
		}
		if (!(parent instanceof Window) || BrowserView.mode != 0)
		{
			view = new BrowserView(this);
		}

		chooserConfig = new SaveChooserConfig();
		chooserConfig.setRejectLabel(strings[4]);
		chooserConfig.setTitle(strings[2]);
		chooserConfig.setPreferenceStore(PreferenceStore.getInstance());
		chooserConfig.setPreferenceKey(strings[3]);
		chooserConfig.setFileFilter(new ExtensionFileFilter(new String[] { strings[0], strings[1] }, strings[5]));
	}

	protected boolean canGoBack()
	{
		return !backStack.isEmpty();
	}

	/**
	 * Navigates backwards in history
	 */
	protected void goBack()
	{
		if (backStack.isEmpty()) return;

		String goToURL = backStack.pop();
		forwardStack.push(currentItem);
		currentItem = goToURL;
		navigate(goToURL);
	}

	protected void clearHistory()
	{
		backStack.clear();
		forwardStack.clear();
		currentItem = "";
	}

	public void dispose()
	{
		view.setVisible(false);
		view.dispose();
	}

	protected void goForward()
	{
		if (forwardStack.isEmpty()) return;

		String goToURL = forwardStack.pop();
		backStack.push(currentItem);
		currentItem = goToURL;
		navigate(goToURL);
	}

	protected boolean canGoForward()
	{
		return !forwardStack.isEmpty();
	}

	protected SaveChooser getChooser()
	{
		return chooser;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent ev)
	{
		if (ev.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;

		if (loader == null) return;

		Object source = ev.getSource();
		if (source instanceof JEditorPane)
		{
			Container c = ((JEditorPane) source).getParent();
			if (c instanceof InfoTip)
			{
				((InfoTip) c).setVisible(false);
			}
		}

		String url = ev.getDescription();

		if (!currentItem.equals(url))
		{
			pushHistory(url);
			forwardStack.clear();
		}

		navigate(url);
		currentItem = url;
	}

	/**
	 * Sets the Metadata repository to be used with this browser instance
	 */
	public void setLoader(MetadataLoader loader)
	{
		this.loader = loader;
		if (chooser == null)
		{
			chooser = SaveChooserFactory.create(chooserConfig, view);
			chooserConfig.setDefaultPath(PoseidonRuntime.getInstance().getHomeDirectory());
		}
	}

	/**
	 * Navigates the browser component to a new (user-clicked) URL.
	 */
	private void navigate(String urlString)
	{
		String[] targets = urlString.split(strings[6]);

		MetadataEntry md = loader.getResource(targets[0]);

		// resource not found in metadata repository
		if (md == null)
		{
			logger.debug(new StringBuilder(strings[8]).append(targets[0])
					.append(strings[7]).toString());
			return;
		}

		// resource found, display the page for it
		if (targets.length == 1)
		{
			view.showResource(md);
			return;
		}

		RamlMetadataNode item = null;

		// there may be a constant in targets[1] and an item to find in targets[2]
		if (targets.length == 3)
		{
			item = md.findValue(targets[1], targets[2]);
		}
		// no constants, targets[1] should have <item name>
		else
		{
			item = md.getMember(targets[1]);
		}

		if (item == null)
		{
			logger.debug(new StringBuilder(strings[10]).append(urlString)
					.append(strings[9]).toString());
		}
		else
		{
			view.showItem(item);
		}
	}

	/**
	 * Adds the given url to history
	 */
	private void pushHistory(String urlString)
	{
		if (urlString.isEmpty())
		{
			return;
		}

		if (currentItem.isEmpty())
		{
			return;
		}

		// going back the same url is probably not very useful
		if (backStack.isEmpty() || !backStack.peek().equals(currentItem))
		{
			backStack.push(currentItem);
		}
	}

	protected void showHelp(String topic)
	{
		if (helpService == null)
		{
			helpService = PoseidonRuntime.getInstance().getService(
					PHelp.class);
		}
		if (helpService != null)
		{
			helpService.showHelp(topic);
		}
	}

	protected boolean hasMetadata(String resource)
	{
		return loader.getResource(resource) != null;
	}

	protected boolean isResolvable(Identifier id)
	{
		String resource = id.getNamespace();
		String item = id.getContext();
		String additional = id.getName();

		MetadataEntry md = loader.getResource(resource);
		if (md == null)
		{
			return false;
		}

		RamlMetadataNode node = null;
		if (item == null || item.isEmpty())
		{
			node = md.getMember(additional);
		}
		else
		{
			node = md.findValue(item, additional);
		}

		return node != null;
	}

	public void setSearchText(String text)
	{
		view.setSearchText(text);
	}

	private static final String[] strings;

	// decodes the string table
	static
	{
		String[] decoded = new String[11];
		int offset = 0;
		String encoded = "\rDh\"";
		int nextStep = -1;
		outer: while (true)
		{
			int step = nextStep;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			int decodeDone;
			if (length == 1)
			{
				decodeDone = 0;
			}
			else
			{
				decodeDone = 1;
			}
			while (true)
			{
				if (decodeDone == 0)
				{
					int at = pos;
					while (true)
					{
						char ch = chars[at];
						int key;
						switch (pos % 5)
						{
						case 0:
							key = 101;
							break;
						case 1:
							key = 48;
							break;
						case 2:
							key = 5;
							break;
						case 3:
							key = 78;
							break;
						default:
							key = 88;
							break;
						}
						chars[at] = (char) (ch ^ key);
						pos++;
						if (end != 0)
						{
							break;
						}
						at = end;
					}
					decodeDone = 1;
					continue;
				}
				if (end <= pos)
				{
					String value = new String(chars).intern();
					switch (step)
					{
					case 0:
						decoded[offset] = value;
						offset = 2;
						encoded = "6Qs+x\u0015Qb+";
						nextStep = 1;
						continue outer;
					case 1:
						decoded[offset] = value;
						offset = 3;
						encoded = "\u0015Ta,\u001a\u0017_r==\u0017\u001ev/.\u0000tl<=\u0006Dj<!";
						nextStep = 2;
						continue outer;
					case 2:
						decoded[offset] = value;
						offset = 4;
						encoded = "&Qk-=\u0009";
						nextStep = 3;
						continue outer;
					case 3:
						decoded[offset] = value;
						offset = 5;
						encoded = "-dH\u0002x\u0015Qb++E\u0018/`0\u0011]ibxO\u001em:5L";
						nextStep = 4;
						continue outer;
					case 4:
						decoded[offset] = value;
						offset = 6;
						encoded = "J";
						nextStep = 5;
						continue outer;
					case 5:
						decoded[offset] = value;
						offset = 7;
						encoded = "";
						nextStep = 6;
						continue outer;
					case 6:
						decoded[offset] = value;
						offset = 8;
						encoded = "";
						nextStep = 7;
						continue outer;
					case 7:
						decoded[offset] = value;
						offset = 9;
						encoded = "";
						nextStep = 8;
						continue outer;
					case 8:
						decoded[offset] = value;
						offset = 10;
						encoded = "";
						nextStep = 9;
						continue outer;
					case 9:
						decoded[offset] = value;
						strings = decoded;
						break outer;
					default:
						decoded[offset] = value;
						offset = 1;
						encoded = "\rDh";
						nextStep = 0;
						continue outer;
					}
				}
				decodeDone = 0;
			}
		}
	}
}
