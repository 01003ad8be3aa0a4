package com.nokia.em.poseidon.frameworks.raml;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the findings of a validation. Each reported finding is stamped with the
 * managed object being validated and its class, and with the name of the report as its
 * source and file, where it has none.
 */
public class Reporter {

	private final String name;
	private final List<ValidationMessage> messages = new ArrayList<ValidationMessage>();
	private Object current;
	private Object group;
	private int index = -1;

	public Reporter() {
		this("");
	}

	/**
	 * @param name name of the report
	 */
	public Reporter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the findings; the list may be added to directly
	 */
	public List<ValidationMessage> getMessages() {
		return messages;
	}

	/**
	 * @param message finding to add
	 */
	public void report(ValidationMessage message) {
		if (message == null) {
			return;
		}
		if (message.getElement() == null && current instanceof RamlElement) {
			message.setElement(current);
		}
		if (message.getType() == null && current instanceof RamlElement) {
			message.setTypeName(((RamlElement) current).getName());
		}
		if (message.getSource() == null) {
			message.setSource(name);
		}
		if (message.getFile() == null) {
			message.setFile(name);
		}
		messages.add(message);
	}

	/**
	 * Same as {@link #report(ValidationMessage)}.
	 */
	public void addMessage(ValidationMessage message) {
		report(message);
	}

	/**
	 * Sets the object (managed object, list item or null) the next findings refer to.
	 */
	public void report(Object context) {
		if (context instanceof ValidationMessage) {
			report((ValidationMessage) context);
		} else {
			setContext(context);
		}
	}

	public void setContext(Object context) {
		if (context == null || context instanceof RamlElement) {
			current = context;
		} else {
			group = context;
		}
	}

	public void setCurrentElement(Object element) {
		current = element;
	}

	public void enter(Object context) {
		setContext(context);
	}

	public void beginGroup(Object list) {
		group = list;
		index = -1;
	}

	public void enterIndex(int i) {
		index = i;
	}

	public void beginItem(int i) {
		index = i;
	}

	/**
	 * @param model an item that stands twice in its list
	 */
	public void reportDuplicate(RamlModel model) {
		ValidationMessage m = new ValidationMessage(ValidationMessage.Severity.ERROR);
		m.setElement(current);
		if (model.getParent() != null) {
			m.setField(model.getParent().getName());
		}
		m.setMessage(model.toString());
		report(m);
	}

	/**
	 * @return the managed object of the first finding, or null
	 */
	public Object getTopLevel() {
		for (ValidationMessage m : messages) {
			if (m.getElement() != null) {
				return m.getElement();
			}
		}
		return null;
	}

	/**
	 * Writes the findings to a file, one a line.
	 * @param file destination
	 * @throws IOException if the file cannot be written
	 */
	public void save(File file) throws IOException {
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (ValidationMessage m : messages) {
				out.println(m.toString());
			}
		}
	}
}
