package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;

import com.nokia.em.poseidon.util.xml.XmlEscaper;

/**
 * A log entry of the RAML header: <code>&lt;log dateTime=".." action=".." user=".." appInfo=".."&gt;text&lt;/log&gt;</code>.
 */
public class ModelInfo implements Serializable {

	private static final long serialVersionUID = 5531018312380532265L;

	private String name;
	private String type;
	private String version;
	private String owner;
	private String date;
	private String info;
	private String text;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return date + " " + type + " " + owner + " " + info + ": " + text;
	}

	/**
	 * @return the entry as a log element; attributes that are not set are left out
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<log");
		append(sb, "name", name);
		append(sb, "dateTime", date);
		append(sb, "action", type);
		append(sb, "version", version);
		append(sb, "user", owner);
		append(sb, "appInfo", info);
		sb.append('>');
		if (text != null) {
			sb.append(XmlEscaper.escape(text));
		}
		sb.append("</log>");
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		if (value != null) {
			sb.append(' ').append(key).append("=\"").append(XmlEscaper.escape(value)).append('"');
		}
	}
}
