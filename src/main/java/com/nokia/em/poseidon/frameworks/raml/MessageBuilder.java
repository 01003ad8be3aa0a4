package com.nokia.em.poseidon.frameworks.raml;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.ElementMetadata;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataElement;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.ItemsRule;

/**
 * Texts of the validation findings. The patterns are the <code>MessageBuilder.*</code>
 * entries of the package bundle <code>messages.properties</code>.
 */
public final class MessageBuilder {

	private MessageBuilder() {
	}

	private static String text(String key, Object... args) {
		ResourceNode messages = LocalizerFactory.getInstance().getLocalizer(MessageBuilder.class);
		return MessageFormat.format(messages.getString("MessageBuilder." + key), args);
	}

	private static String nonNull(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * @param property the parameter
	 * @param node its metadata
	 * @param allowed description of the allowed values
	 * @param value the value found
	 * @return "value of name (label) is not allowed: allowed"
	 */
	public static String build(Property property, RamlMetadataNode node, String allowed, String value) {
		// an item of a list has no name of its own: the list's is given
		String name = property.getName() == null ? node.getName() : property.getName();
		return text("value", value, name, node.getDisplayName(), allowed);
	}

	/**
	 * @return the text of a rule: its operator (name) and the texts of its entries
	 */
	public static String build(ElementMetadata element, boolean plain) {
		List<String> parts = new ArrayList<String>();
		for (RamlMetadataEntry entry : element.getItems()) {
			parts.add(createText(entry));
		}
		String entries = String.join(plain ? ", " : "\n", parts);
		return element.getName() == null ? entries : element.getName() + " " + entries;
	}

	public static String buildMessage(ItemsRule rule, RamlMetadataNode node, Object target, String key) {
		String name = target instanceof Container2 ? ((Container2<?>) target).getName() : node.getName();
		return text("items", name, node.getDisplayName(), key);
	}

	public static String buildMessage(RamlMetadataNode node, Property property, RamlMetadataEntry entry, String limit) {
		return text("count", property.getName(), node.getDisplayName(), limit);
	}

	/**
	 * @return the parameter an entry refers to: class, list and name as far as given
	 */
	public static String createLeftText(RamlMetadataEntry entry) {
		List<String> parts = new ArrayList<String>();
		if (entry.getNamespace() != null) {
			parts.add(entry.getNamespace());
		}
		if (entry.getTypeName() != null) {
			parts.add(entry.getTypeName());
		}
		if (entry.getName() != null) {
			parts.add(entry.getName());
		}
		return String.join(".", parts);
	}

	/**
	 * @return the value or bounds an entry compares with
	 */
	public static String createRightText(RamlMetadataEntry entry) {
		if (entry.getDefaultValue() != null) {
			return entry.getDefaultValue();
		}
		if (entry.getMinBound() != null || entry.getMaxBound() != null) {
			return nonNull(entry.getMinBound()) + "..." + nonNull(entry.getMaxBound());
		}
		return nonNull(entry.getExactCount());
	}

	public static String createText(RamlMetadataEntry entry) {
		String op = entry.getOperator() == null ? "=" : entry.getOperator();
		return createLeftText(entry) + " " + op + " " + createRightText(entry);
	}

	public static String describe(MetadataElement element) {
		return text("rule", build(element, true));
	}

	public static String describe(MetadataNode node) {
		return node.getName() + " " + node.getAllConditions().size();
	}

	public static String forArray(MetadataElement element) {
		return text("array", formatLocation(element), element.getName());
	}

	public static String forDuplicates(MetadataElement element, List<?> names, String what) {
		return text("duplicates", formatLocation(element), names.toString(), what);
	}

	public static String forEntryValue(MetadataElement element, RamlMetadataEntry entry, String value) {
		return text("entry", formatLocation(element), createText(entry), value);
	}

	public static String forExpected(RamlMetadataNode node, Property property, String op, String expected) {
		return text("expected", property.getName(), node == null ? "" : node.getDisplayName(), op, expected,
				property.getValue());
	}

	public static String forObject(MetadataElement element, MetadataNode node) {
		return text("object", formatLocation(element), node.getName());
	}

	public static String forSiblings(MetadataElement element, RamlMetadataEntry entry) {
		return text("siblings", formatLocation(element), createText(entry));
	}

	public static String forSubItem(MetadataElement element, MetadataNode node) {
		return text("subItem", formatLocation(element), node.getName());
	}

	/**
	 * @return the parameter the rule is about
	 */
	public static String formatLocation(MetadataElement element) {
		return element.getOwner() == null ? nonNull(element.getName()) : nonNull(element.getOwner().getName());
	}

	public static String formatSet(SortedSet<String> names) {
		return String.join(", ", names);
	}

	public static String formatNames(SortedSet<String> names) {
		return formatSet(names);
	}

	/**
	 * @return "name (label) is missing in path[ list][: names]"
	 */
	public static String formatDetail(RamlElement element, RamlMetadataNode node, Container2<?> list, String names) {
		String where = element.getPath() + (list == null ? "" : " " + list.getName());
		return text("missing", node.getName(), node.getDisplayName(), where)
				+ (names == null || names.isEmpty() ? "" : ": " + names);
	}

	public static String formatMessage(RamlMetadataNode node, Property property, String key, String value) {
		return text("value", value, property.getName(), node.getDisplayName(), key);
	}
}
