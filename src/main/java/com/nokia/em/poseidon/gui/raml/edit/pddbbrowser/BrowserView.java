package com.nokia.em.poseidon.gui.raml.edit.pddbbrowser;

import com.nokia.em.poseidon.frameworks.raml.metadata.Identifier;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.MetadataValue;
import com.nokia.em.poseidon.util.xml.XmlEscaper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Window of the parameter dictionary: a search page linking to the class or parameter searched for, a page for a
 * class listing its parameters as links (<code>CLASS/parameter</code>), and a page for a parameter; back and
 * forward go through the pages the {@link PddbBrowser} remembers.
 */
public class BrowserView extends JDialog
{
	private static final long serialVersionUID = 1L;

	/** Debug flag, stays 0 */
	public static int mode;

	/** Size of the window */
	private static final Dimension SIZE = new Dimension(480, 400);

	/** Separator of the parts of a link, as {@link PddbBrowser} splits them */
	private static final String LINK_SEPARATOR = "/";

	/** The browser that follows the links */
	private final PddbBrowser browser;

	/** The page shown */
	private final JEditorPane page = new JEditorPane();

	private final JButton backButton = new JButton("<");

	private final JButton forwardButton = new JButton(">");

	/**
	 * @param browser the browser that follows the links
	 */
	public BrowserView(PddbBrowser browser)
	{
		super();
		this.browser = browser;
		initComponents();
	}

	/**
	 * @param browser the browser that follows the links
	 * @param owner   the owner window
	 */
	public BrowserView(PddbBrowser browser, Window owner)
	{
		super(owner);
		this.browser = browser;
		initComponents();
	}

	private void initComponents()
	{
		page.setContentType("text/html");
		page.setEditable(false);
		page.addHyperlinkListener(browser);
		backButton.setName("back");
		forwardButton.setName("forward");
		backButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browser.goBack();
				updateButtons();
			}
		});
		forwardButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browser.goForward();
				updateButtons();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(backButton);
		buttons.add(forwardButton);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
		setSize(SIZE);
		updateButtons();
	}

	/** Enables back and forward as the history allows. */
	private void updateButtons()
	{
		backButton.setEnabled(browser.canGoBack());
		forwardButton.setEnabled(browser.canGoForward());
	}

	/**
	 * Shows the page of a class: its description and its parameters as links.
	 */
	public void showResource(MetadataEntry entry)
	{
		List<RamlMetadataNode> members = new ArrayList<RamlMetadataNode>(entry.getMembers());
		Collections.sort(members, new ItemComparator(this));
		StringBuilder html = new StringBuilder("<html><body><h2>");
		html.append(escape(entry.getName())).append("</h2><p>").append(escape(entry.getLabel())).append("</p>");
		if (entry.getDescription() != null)
		{
			html.append("<p>").append(escape(entry.getDescription())).append("</p>");
		}
		html.append("<ul>");
		for (RamlMetadataNode member : members)
		{
			html.append("<li><a href=\"").append(escape(entry.getName() + LINK_SEPARATOR + member.getName()))
					.append("\">").append(escape(member.getName())).append("</a> ")
					.append(escape(member.getDisplayName())).append("</li>");
		}
		html.append("</ul></body></html>");
		show(entry.getName(), html);
	}

	/**
	 * Shows the page of a parameter: its names, type, description and allowed values, and a link back to its
	 * class.
	 */
	public void showItem(RamlMetadataNode item)
	{
		StringBuilder html = new StringBuilder("<html><body><h2>");
		html.append(escape(item.getName())).append("</h2><p>").append(escape(item.getDisplayName())).append("</p>");
		html.append("<p>").append(escape(item.getType())).append(" ").append(escape(allowed(item.getValue())))
				.append("</p>");
		if (item.getDescription() != null)
		{
			html.append("<p>").append(escape(item.getDescription())).append("</p>");
		}
		if (item.getOwner() != null)
		{
			html.append("<p><a href=\"").append(escape(item.getOwner().getName())).append("\">")
					.append(escape(item.getOwner().getName())).append("</a></p>");
		}
		html.append("</body></html>");
		show(item.getName(), html);
	}

	/**
	 * @return the allowed values of a number or enumeration, else an empty text
	 */
	private static String allowed(MetadataValue value)
	{
		if (value instanceof IntegerMetadataValue)
		{
			return ((IntegerMetadataValue) value).getMin() + " ... " + ((IntegerMetadataValue) value).getMax();
		}
		if (value instanceof DoubleMetadataValue)
		{
			return ((DoubleMetadataValue) value).getMinimum() + " ... " + ((DoubleMetadataValue) value).getMaximum();
		}
		if (value instanceof EnumMetadataValue)
		{
			return String.valueOf(((EnumMetadataValue) value).getTexts());
		}
		return "";
	}

	/**
	 * Shows a search page: a link to the class (<code>CLASS</code>) or parameter (<code>CLASS/parameter</code>)
	 * searched for, if the dictionary holds it.
	 */
	public void setSearchText(String text)
	{
		boolean found = text.contains(LINK_SEPARATOR) ? browser.isResolvable(new Identifier(text))
				: browser.hasMetadata(text);
		StringBuilder html = new StringBuilder("<html><body><p>");
		if (found)
		{
			html.append("<a href=\"").append(escape(text)).append("\">").append(escape(text)).append("</a>");
		}
		else
		{
			html.append(escape(text)).append(" ?");
		}
		html.append("</p></body></html>");
		show(text, html);
	}

	private void show(String title, StringBuilder html)
	{
		setTitle(title);
		page.setText(html.toString());
		page.setCaretPosition(0);
		updateButtons();
		if (!isVisible())
		{
			setVisible(true);
		}
	}

	private static String escape(String text)
	{
		return text == null ? "" : XmlEscaper.escape(text);
	}
}
