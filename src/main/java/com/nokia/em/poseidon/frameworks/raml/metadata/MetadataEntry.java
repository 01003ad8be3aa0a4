package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.ObjectContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage.Severity;
import com.nokia.em.poseidon.frameworks.raml.ValidationPolicy;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ComplexValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ListValue;
import com.nokia.em.poseidon.util.StringUtil;
import com.nokia.em.poseidon.util.TextUtil;

public class MetadataEntry implements Serializable {

	private static final long serialVersionUID = -3532020074588790177L;

	private static final String SPACE = " ";

	private String name; // metaclass name (without prefix, if there was one)
	private String label;
	private String description;
	private List<Comment> comments;
	private MetadataSchema schema;
	private Map<String, RamlMetadataNode> members;
	private RamlMetadataNode defaultMember;
	private MetadataLoader owner;
	private transient Logger logger;
	private List<Filter> filters;
	private List<RamlProperty> keys;
	private transient ResourceNode messages;
	private Map attributes;

	private String namespace = "";
	private String uri = "";

	private static final String[] STRINGS;

	public MetadataEntry(String metaClassName, MetadataLoader loader) {
		parseName(metaClassName);
		this.owner = loader;
		logger = Logger.getLogger(this.getClass());
		keys = new ArrayList<RamlProperty>();
		filters = new ArrayList<Filter>();
		comments = new ArrayList<Comment>();
		members = new HashMap<>();
		messages = LocalizerFactory.getInstance().getLocalizer(this.getClass());
		attributes = new HashMap<>();
	}

	public MetadataEntry(NamedNodeMap attributes, MetadataLoader loader) {
		this(attributes.getNamedItem(STRINGS[10]).getNodeValue(), loader);
		label = attributes.getNamedItem(STRINGS[9]) == null ? ""
				: attributes.getNamedItem(STRINGS[8]).getNodeValue();
	}

	private void parseName(String metaClassName) {
		int colonIdx = metaClassName.indexOf(":");
		if (colonIdx >= 0) {
			name = metaClassName.substring(colonIdx + 1);
			namespace = metaClassName.substring(0, colonIdx);
		} else {
			name = metaClassName;
		}
	}

	public String getLabel() {
		return this.label;
	}

	public void setFilters(Filter... filters) {
		this.filters.clear();
		if (filters != null) {
			for (Filter f : filters) {
				this.filters.add(f);
			}
		}
	}
	
	public RamlMetadataNode getMember(String name) {
		return this.members.get(name);
	}
	
	public RamlMetadataNode getDefaultMember() {
		return defaultMember;
	}
	
	public RamlMetadataNode findValue(String memberName, String valueName) {
		RamlMetadataNode result;
		RamlMetadataNode member = members.get(memberName);
		if (member == null || member.isSimple())
			result = null;
		else {
			ComplexValue memberValue = (ComplexValue) member.getValue();
			result = memberValue.findChild(valueName);
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public List<RamlMetadataNode> getMembers() {
		return new ArrayList(members.values());
	}

	public void parseNode(Node node, boolean schemaWalk) {
		NamedNodeMap attrs = node.getAttributes();

		Node ndesc = attrs.getNamedItem(STRINGS[3]);
		description = ndesc == null ? "" : ndesc.getNodeValue();

		ndesc = attrs.getNamedItem(STRINGS[4]);
		uri = ndesc == null ? "" : ndesc.getNodeValue();
		
		for (int i = 0; i < attrs.getLength(); i++) {
			Node at = attrs.item(i);
			if (at != null) {
				putAttribute(at.getNodeName(), at.getNodeValue());
			}
		}

		NodeList childNodes = node.getChildNodes();

		Node child = null;
		for (int i = 0; i < childNodes.getLength(); i++) {
			child = childNodes.item(i);
			if (child.getNodeName().equals(STRINGS[0])) {
				setDocumentation(child);
			} else if (child.getNodeName().equals("p")) {
				addMember(child, schemaWalk);
			} else if (child.getNodeName().equals(STRINGS[2])) {
				addKeys(child);
			} else if (child.getNodeName().equals(STRINGS[1])) {
				addComment(child);
			}
		}
	}

	public void parse(Node node) {
		parseNode(node, true);
	}

	public void putAttribute(String name, Object value) {
		this.attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}
	

	private void addKeys(Node node) {
		NodeList childNodes = node.getChildNodes();

		Node idNode = null;
		for (int i = 0; i < childNodes.getLength(); i++) {
			idNode = childNodes.item(i);
			if (idNode.getNodeName().equals(STRINGS[28])) {
				keys.add(new RamlProperty(idNode));
			}
		}
	}

	private void setDocumentation(Node node) {
		schema = new MetadataSchema(node);
	}

	private void addMember(Node memberNode, boolean schemaWalk) {
		RamlMetadataNode newNode = new RamlMetadataNode(memberNode, this);

		if (!schemaWalk && newNode.isStringType()) {
			// ignore
		} else {
			if (newNode.isDirty() && !newNode.isStringType()) {
				defaultMember = newNode;
			}
			members.put(newNode.getName(), newNode);
		}

	}

	private void addComment(Node commentNode) {
		comments.add(new Comment(commentNode));
	}

	public String getDescription() {
		return description;
	}

	public List<RamlProperty> getKeys() {
		return keys;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public MetadataSchema getDocumentation() {
		return schema;
	}

	public ValueApplier lookupType(String memberTypeName) {
		return owner.getHandler(memberTypeName);
	}

	public ValueApplier getApplier(String valueType) {
		return owner.getHandler(valueType);
	}

	public MetadataLoader getOwner() {
		return owner;
	}

	public synchronized void validate(Reporter reporter, RamlElement element) {
		if (messages == null) {
			logger = Logger.getLogger(this.getClass());
			messages = LocalizerFactory.getInstance().getLocalizer(this.getClass());
		}
		if (Boolean.TRUE.equals(element.getFlag(STRINGS[21]))
				|| Boolean.TRUE.equals(getAttribute(STRINGS[19]))
				|| ValidationPolicy.isExcluded(this.getOwner(), element)) {
			logger.debug(getName() + STRINGS[20]);
		} else {

			checkMembers(reporter, element);
			checkRequired(reporter, element);

		}
	}

	private boolean matchesFilters(List<RamlProperty> props) {
		if (filters.size() == 0)
			return true;

		for (Filter filter : filters) {
			for (RamlProperty property : props) {
				if (filter.matches(property)) {
					return true;
				}
			}
		}
		return false;
	}

	private void checkMembers(Reporter reporter, RamlElement element) {
		for (RamlMetadataNode node : this.getMembers()) {
			if (node.isStringType()) {
				continue;
			}
			if (!node.isActive()) {
				continue;
			}
			if (node.isDirty()) {
				continue;
			}
			if (!matchesFilters(node.getPropertyList())) {
				continue;
			}

			if (node.isObjectKind()) {
				continue;
			}
			if (node.isValid()) {
				continue;
			}

			node.clearCache();

			Property property = element.getProperty(node.getName());

			Container2<?> attribute = element.getAttribute(node.getName());

			boolean acceptable = node.isStrictlyValid(element);
			boolean checkable = node.isPrimitiveKind() || acceptable;
			boolean emptyValue = property != null
					&& "".equals(property.getValue().trim());
			if (!checkable && emptyValue) {
				continue;
			}

			boolean missingRequired = node.isValidFor(element) && property == null
					&& attribute == null;
			boolean missingValue = checkable
					&& (emptyValue || (property == null && attribute == null))
					&& node.hasRequiredFlag();

			if (missingRequired || missingValue) {
				List groups = node.getSortedGroups();
				List messages = node.getErrorMessages();

				if (!node.isPrimitiveKind() && !groups.isEmpty()) {
					for (int i = 0; i < groups.size(); i++) {
						reportValueError(reporter, element, node,
								attribute, (SortedSet) groups.get(i),
								(String) messages.get(i));
					}
				} else {
					reportError(reporter, element, node, attribute, "", null);
				}
			} else {
				if (property != null) {
					node.validateInto(reporter, property);
				} else if (attribute != null) {
					if (node.isSimple()
							&& attribute instanceof ItemContainer) {
						reporter.beginGroup(attribute);
						ItemContainer group = (ItemContainer) attribute;

						List<Property> ents = group
								.getItems();

						node.reportIssues(reporter, attribute);

						if (ents.size() > node.getOrder()) {
							ValidationMessage tooMany = LogicalComparator
									.createMessage(
											group.getMetadata(),
											group,
											MessageFormat
													.format(messages
															.getString(STRINGS[22]),
															group.getName(),
															ents.size(),
															node.getOrder()));
							tooMany.setSummary(messages.getString(STRINGS[26]));
							reporter.report(tooMany);
						} else if (!node.isPrimitiveKind()) {
							checkEmptyValues(node, group, reporter);
						}

						ListValue nd = (ListValue) node
								.getValue();
						for (int i = 0; i < ents.size(); i++) {
							reporter.beginItem(i);
							Property entity = ents
									.get(i);
							String errorType = MessageFormat
									.format(messages
											.getString(STRINGS[25]),
											group.getName(),
											Integer.toString(i + 1));
							nd.setProperty(STRINGS[27], errorType);
							// blank entries of primitive members are reported instead of validated
							if (node.isPrimitiveKind()
									&& ""
											.equals(entity
													.getValue()
													.trim())) {
								reporter.report(LogicalComparator
										.createMessage(
												node,
												entity,
												MessageFormat
														.format(messages
																.getString(STRINGS[24]),
																node.getName(),
																node.getDisplayName() )));
							} else {
								try {
									nd.validate(reporter, node, entity);
								} catch (Exception e) {
									reporter.report(LogicalComparator
											.createMessage(
													node,
													entity,
													MessageFormat
															.format(messages
																	.getString(STRINGS[23]),
																	node.getName(),
																	node.getDisplayName())));
								}
							}
						}

					} else if ((attribute).getItems() != null
							&& (attribute).getItems().size() > 0) {
						node.validateInto(reporter, attribute);
					}
				}
			}

		}
	}

	private void checkEmptyValues(RamlMetadataNode member, ItemContainer root,
			Reporter reporter) {
		List<Property> ents = root.getItems();
		boolean allBlank = (ents.isEmpty() || ents.stream()
				.allMatch(entry -> TextUtil.isBlank(entry
						.getValue())));
		if (allBlank) {
			ValidationMessage re = LogicalComparator
					.createMessage(
							member,
							root,
							MessageFormat.format(
									messages.getString(STRINGS[6]),
									member.getName(), member.getDisplayName(),
									member.getOwner().getName()));
			re.setSummary(messages.getString(STRINGS[5]));
			reporter.report(re);
		}
	}

	private void reportValueError(Reporter reporter, RamlElement element,
			RamlMetadataNode node, Container2<?> root, SortedSet<String> errorSet,
			String message) {
		String name = MessageBuilder.formatNames(errorSet);
		reportError(reporter, element, node, root, name, message);
	}

	private void reportError(Reporter reporter, RamlElement element,
			RamlMetadataNode node, Container2<?> root, String name,
			String error) {
		String detail = MessageBuilder.formatDetail(element, node, root, name);
		ValidationMessage message = new ValidationMessage(Severity.ERROR);
		message.setTarget(node.getName());
		message.setLocation(element.getNamespace());
		message.setElement(element.getPath());
		message.setSummary(messages.getString(STRINGS[18]));
		message.setDetail(error);
		message.setDescription(detail);
		reporter.report(message);
		message.setOrigin(element);
	}

	private void checkRequired(Reporter reporter, RamlElement element) {
		List<Property> properties = element.getProperties();
		List<Container2<?>> groups = element.getAttributes();
		for (Property property : properties) {
			if (getMember(property.getName()) == null) {
				reportWarning(reporter, element, property.getName(), null);
			}
		}

		for (Container2<?> group : groups) {
			if (group instanceof ItemContainer) {
				if (getMember(group.getName()) == null) {
					reportWarning(reporter, element, group.getName(), null);
				}
			} else {
				checkParameters((ObjectContainer) group, reporter, element);
			}
		}
	}

	private void reportWarning(Reporter reporter, RamlElement element, String name,
			String groupName) {
		ValidationMessage message = new ValidationMessage(Severity.WARNING);
		message.setTarget(name);
		message.setLocation(element.getNamespace());
		message.setElement(element.getPath());
		message.setSummary(messages.getString(STRINGS[17]));
		if (groupName == null) {
			message.setDescription(MessageFormat.format(
					messages.getString(STRINGS[16]), name));
		} else {
			message.setDescription(MessageFormat.format(
					messages.getString(STRINGS[15]), name, groupName));
		}
		reporter.report(message);
	}

	private void checkParameters(ObjectContainer source, Reporter reporter,
			RamlElement target) {

		List<RamlModel> parameterGroups = source.getItems();
		for (RamlModel group : parameterGroups) {
			reporter.beginGroup(group);

			List<Property> properties = group.getItems();
			for (Property property : properties) {
				if (findValue(source.getName(), property.getName()) == null) {
					reportWarning(reporter, target, property.getName(),
							source.getName());
				}
			}
		}

		reporter.beginGroup(null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(STRINGS[12]).append(name).append(STRINGS[11]);
		builder.append(STRINGS[14]).append(comments);
		builder.append(STRINGS[13]).append(description);
		for (RamlMetadataNode node : this.getMembers()) {
			builder.append(node.toString()).append("\n");
		}
		return builder.append(SPACE).toString();
	}

	public String describe() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(STRINGS[33]);
		builder.append(STRINGS[32]);
		if (!StringUtil.isEmpty(namespace)) {
			builder.append(namespace).append("");
		}

		builder.append(name).append("");

		if (description != null) {
			builder.append(STRINGS[29]).append(description)
					.append("");
		}

		if (((String) getAttribute(STRINGS[30])) != null) {
			builder.append(STRINGS[31])
					.append((String) getAttribute(STRINGS[34])).append("");
		}

		builder.append("").append("\n");

		if (schema != null) {
			builder.append(schema.getContent());
		}

		for (Comment comment : comments) {
			builder.append(comment.getText());
		}

		for (RamlMetadataNode node : members.values()) {
			builder.append(node.toFullString());
		}
		builder.append(STRINGS[35]);

		return builder.toString();
	}
	
	public int getMinOccurs() {
		int rv = 0;
		RamlMetadataNode rmn = getDefaultMember();
		if (rmn != null) {
			for (RamlFacet r : rmn.getRules()) {
				String str = (String) r.getAttributes().get(STRINGS[37]);
				if (str != null) {
					rv = Integer.valueOf(str);
					break;
				}
			}
		}
		return rv;
	}

	public int getMaxOccurs() {
		int rv = -1;
		RamlMetadataNode rmn = getDefaultMember();
		if (rmn != null) {
			for (RamlFacet r : rmn.getRules()) {
				String str = (String) r.getAttributes().get(STRINGS[36]);
				if (str != null) {
					rv = Integer.valueOf(str);
					break;
				}
			}
		}
		return rv;
	}

	public String getDefaultValue() {
		String rv = null;
		RamlMetadataNode rmn = getDefaultMember();
		if (rmn != null) {
			for (RamlFacet r : rmn.getRules()) {
				String str = (String) r.getAttributes().get(STRINGS[7]);
				if (str != null) {
					rv = str;
					break;
				}
			}
		}
		return rv;
	}
	
	public String getNamespace() {
		return namespace;
	}
	
	public String getUri() {
		return uri;
	}
	
	public String[] getValues(String memberName) {
		String[] rv = null;
		RamlMetadataNode rmn = getDefaultMember();
		if (rmn != null) {
			List<RamlFacet> facets = rmn.getRules();
			if (facets != null)
				for (RamlFacet r : facets) {
					String str = (String) r.getAttributes().get(memberName);
					if (str != null) {
						rv = str.split(",");
						break;
					}
				}
		}
		return rv;
	}

	static {
		// string table, decoded with a rotating five-value XOR key
		String[] table = {
				":&F", "=&H\u0018f0=", "5,\\\u0006", ":,V\u0016q79Q\u001cl0", "+;L",
				"\u0013,Q\u0014g?=D0m*;\\[f39Q\u000cO7:Q", "\u0013,Q\u0014g?=D0m*;\\[f39Q\u000cO7:Q!f&=", ":,C\u0014v2=", "8<I\u0019M?$@", "8<I\u0019M?$@",
				"=%D\u0006p", "", "", "", "",
				"\u0013,Q\u0014g?=D0m*;\\[v0\"K\u001at0\u0000K9j-=q\u0010{*", "\u0013,Q\u0014g?=D0m*;\\[v0\"K\u001at0\u001d@\rw", "\u0013,Q\u0014g?=D0m*;\\[v0\"K\u001at0", "\u0013,Q\u0014g?=D0m*;\\[n7:V\u001cm9", "",
				"", "", "\u0013,Q\u0014g?=D0m*;\\[w1&h\u0014m'\u001d@\rw", "\u0013,Q\u0014g?=D0m*;\\[j0?D\u0019j:\u0000Q\u0010n", "\u0013,Q\u0014g?=D0m*;\\[a2(K\u001eJ*,H",
				"\u0013,Q\u0014g?=D0m*;\\[j*,H;b3,", "\u0013,Q\u0014g?=D0m*;\\[w1&h\u0014m'", "7=@\u0018M?$@", "5,\\", "",
				"", "", "", "", "",
				"", "3(]:`=<W\u0006", "3 K:`=<W\u0006" };
		for (int index = 0; index < table.length; index++) {
			char[] chars = table[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 94;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 37;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 3;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			table[index] = new String(chars).intern();
		}
		STRINGS = table;
	}
}
