package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.ObjectContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.util.StringUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComplexValue implements MetadataValue, Serializable {

	private static final long serialVersionUID = -6788000719388326704L;

	private List<RamlMetadataNode> children = new ArrayList<RamlMetadataNode>();
	private MetadataEntry schema;

	private transient ResourceNode messages;

	private static final String separator = " ";

	public ComplexValue(Node root, MetadataEntry schema) {
		this.schema = schema;
		this.messages = LocalizerFactory.getInstance().forClass(this.getClass());
		loadChildren(root);
	}

	private void loadChildren(Node root) {
		NodeList children = root.getChildNodes();
		Node node = null;

		for (int i = 0; i < children.getLength(); i++) {
			node = children.item(i);
			if (node.getNodeName().equals("p"))
				this.children.add(new RamlMetadataNode(node, this.schema));
		}
	}

	public List<RamlMetadataNode> getChildren() {
		return children;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(strings[8]);
		for (RamlMetadataNode child : getChildren()) {
			buffer.append(child.toString());
		}
		return buffer.toString();
	}

	@Override
	public MetadataValue.Kind getType() {
		return MetadataValue.Kind.COMPLEX;
	}	

	public RamlMetadataNode findChild(String name) {
		for( RamlMetadataNode child : children ) {
			if( child.getName().equals(name) ) {
				return child;
			}
		}
		return null;
	}


	@Override
	public void validate(Reporter reporter, Object metadata, Object model) {
		ObjectContainer mapping = (ObjectContainer) model;
		RamlMetadataNode schema = (RamlMetadataNode) metadata;
		if (messages == null) {
			messages = LocalizerFactory.getInstance().forClass(this.getClass());
		}
		List<RamlModel> items = mapping.copyItems();
		
		// maxOccurs of the complex type is exceeded.
		if( items.size() > schema.getOrder() ) {
			// Don't report violation if type is string
			if( schema.isStringType() == false ) {
				ValidationMessage msg = new ValidationMessage(ValidationMessage.Severity.ERROR);
				msg.setSubject(mapping.getName());
				msg.setFile(mapping.getParent().getUri());
				msg.setLine(mapping.getParent().getLine());
				msg.setTitle(messages.getString(strings[1]));
				Object[] args = { mapping.getName(), items.size(), schema.getOrder()};				
				msg.setMessage(MessageFormat.format(messages.getString(strings[0]), args));
				reporter.report(mapping.getParent());
				reporter.report(msg);
			}
		}

		for ( RamlMetadataNode child : getChildren() ) {
			for (int i = 0; i < items.size(); i++) {
				RamlModel item = items.get(i);
				Property target = item.getItem(child.getName());
				reporter.report(item);

				// Check if the item satisfies the schema
				boolean matches = child.validateWith(item, mapping.getParent());

				boolean schematicMatches = false;

				if (child.isPrimitiveKind() || matches) {
					schematicMatches = true;
				}

				// Don't validate primitive value type if it is string type
				boolean isStrType = false;

				if (child.isStringType() || child.isHidden() ) {
					isStrType = true;
				}

				// A required value is missing or blank
				if ( schematicMatches && !isStrType && (target == null || target.getValue().trim().length() == 0) ) {				
					validateValues(reporter, mapping, child);
				}

				// There is no need to validate if it is string type
				else if (target != null && !child.isStringType() && !child.isObjectKind()) {

					// Simple values record the path they are validated at
					if (child.isSimple()) {
						AbstractMetadataValue value = (AbstractMetadataValue) child.getValue();
						value.setAttribute(strings[2], mapping.getName()
								+ strings[3] + schema.getDisplayName() + ")");
					}

					child.validateInto(reporter, target);
				}
			}
		}
		
		reporter.report((Object) null);
	}

	private void validateValues(Reporter reporter, ObjectContainer mapping, RamlMetadataNode child) {
		List<SortedSet<String>> groups = child.getSortedGroups();
		List<String> messages = child.getErrorMessages();

		// No value groups: report a single error
		if (groups.isEmpty()) {
			reportError(reporter, mapping, child, "", null);
			return;
		}

		for (int i = 0; i < groups.size(); i++) 
			reportSetError(reporter, mapping, child, groups.get(i), messages.get(i));		
	}

	private void reportSetError(Reporter reporter, ObjectContainer mapping, RamlMetadataNode child, 
			SortedSet<String> group, String hint) {
		reportError(reporter, mapping, child, MessageBuilder.formatSet(group), hint);
	}

	private void reportError(Reporter reporter, ObjectContainer mapping, RamlMetadataNode child, 
			String names, String hint) {
		String modifier = "";
		boolean doFormat = StringUtils.isBlank(names) == false;

		if (doFormat) 
			modifier = new StringBuilder(messages.getString(strings[7])).append(separator).append(names).toString();

		StringBuilder prop = new StringBuilder();

		if (mapping.getMetadata() != null && mapping.getMetadata().getDescription() != null) 
			prop.append(mapping.getMetadata().getDescription());
		else 
			prop.append(mapping.getName());

		ValidationMessage msg = new ValidationMessage(ValidationMessage.Severity.ERROR);
		msg.setSubject(child.getName());
		msg.setFile(mapping.getParent().getUri());
		msg.setLine(mapping.getParent().getLine());
		msg.setTitle(messages.getString(strings[5]));

		String errMessage = "";

		Object[] args = {child.getName(), child.getDisplayName(), mapping.getName(), prop.toString(), modifier};

		if (doFormat) {
			errMessage = MessageFormat.format(messages.getString(strings[6]), args);
			if (AbstractMetadataValue.enabled) 
				errMessage = MessageFormat.format(messages.getString(strings[4]), args);			
		} 
		else 
			errMessage = MessageFormat.format(messages.getString(strings[4]), args);		

		msg.setMessage(errMessage);
		msg.setHint(hint);
		reporter.report(msg);
	}

	// Decoded once when the class is initialised
	private static final String[] strings;

	static {
		String[] encoded = { ">y!D\u0014\u0018n\u001aU\u0014\u0008sb@\u0017\u0012[-Z\u0001)s4@", ">y!D\u0014\u0018n\u001aU\u0014\u0008sb@\u0017\u0012[-Z\u0001", "\u0011y/U\u000c\u0014y\"", "]>", ">y!D\u0014\u0018n\u001aU\u0014\u0008sbY\u0011\u000ee%Z\u001f)s4@", ">y!D\u0014\u0018n\u001aU\u0014\u0008sbY\u0011\u000ee%Z\u001f", ">y!D\u0014\u0018n\u001aU\u0014\u0008sbY\u0011\u000ee%Z\u001f*~)Z,\u0018n8", ">y!D\u0014\u0018n\u001aU\u0014\u0008sbC\u0010\u0018x", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 120;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
