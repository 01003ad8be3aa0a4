package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One finding of a validation: severity, texts and the place it refers to. Several
 * setters name the same field, as the callers use them.
 */
public class ValidationMessage implements Serializable {

	private static final long serialVersionUID = -2299315624211226398L;

	/**
	 * Severity of a finding.
	 */
	public enum Severity {
		ERROR, WARNING, INFO
	}

	private final Severity severity;
	private String title;
	private String message;
	private String description;
	private String hint;
	private String field;
	private Object element;
	private String path;
	private String identifier;
	private String source;
	private String owner;
	private String ownerDescription;
	private String typeName;
	private String file;
	private int line;
	private int column;
	private String ruleValue;
	private List<String> itemNames = new ArrayList<String>();
	private Property property;
	private RamlElement origin;
	private boolean blocking;
	private boolean visible = true;

	/**
	 * @param severity severity of the finding
	 */
	public ValidationMessage(Severity severity) {
		this.severity = severity;
	}

	/**
	 * @return an empty information message
	 */
	public static ValidationMessage none() {
		return new ValidationMessage(Severity.INFO);
	}

	public Severity getSeverity() {
		return severity;
	}

	public boolean isError() {
		return severity == Severity.ERROR;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return title;
	}

	public void setSummary(String summary) {
		this.title = summary;
	}

	/**
	 * @return the message; for a finding that has none, its notes or else its title
	 */
	public String getMessage() {
		if (message != null) {
			return message;
		}
		return description != null ? description : title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getText() {
		return message;
	}

	public void setText(String text) {
		this.message = text;
	}

	public String getNotes() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(String detail) {
		this.description = detail;
	}

	public void setDetails(String details) {
		this.description = details;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setName(String name) {
		this.field = name;
	}

	public void setMemberName(String memberName) {
		this.field = memberName;
	}

	public void setTarget(String target) {
		this.field = target;
	}

	/**
	 * @param element the managed object of the finding, or its path
	 */
	public void setElement(Object element) {
		this.element = element;
		if (element instanceof RamlElement) {
			this.path = ((RamlElement) element).getPath();
		} else if (element instanceof String) {
			this.path = (String) element;
		}
	}

	public Object getElement() {
		return element;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setElementPath(String path) {
		this.path = path;
	}

	public void setLocation(String location) {
		this.path = location;
	}

	/**
	 * @return the code of the finding; where it has none, the path of its object
	 */
	public String getId() {
		return identifier != null ? identifier : path;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setCode(String code) {
		this.identifier = code;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSourceName(String sourceName) {
		this.source = sourceName;
	}

	public void setSubject(String subject) {
		this.source = subject;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setOwnerDescription(String ownerDescription) {
		this.ownerDescription = ownerDescription;
	}

	public String getType() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setRuleValue(String ruleValue) {
		this.ruleValue = ruleValue;
	}

	/**
	 * @return the suggestions of the finding
	 */
	public List<String> getMessages() {
		return itemNames;
	}

	public void setItemNames(List<String> itemNames) {
		this.itemNames = itemNames;
	}

	public void setProperty(Property property) {
		this.property = property;
	}

	public void setOrigin(RamlElement origin) {
		this.origin = origin;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public String getStatus() {
		return blocking ? Severity.ERROR.name() : severity.name();
	}

	public Severity getLevel() {
		return severity;
	}

	public String getSize() {
		return itemNames.isEmpty() ? "" : String.valueOf(itemNames.size());
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		return severity + "\t" + path + "\t" + field + "\t" + title + "\t" + message + "\t"
				+ (description == null ? "" : description);
	}
}
