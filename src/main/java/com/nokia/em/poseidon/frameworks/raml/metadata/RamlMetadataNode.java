package com.nokia.em.poseidon.frameworks.raml.metadata;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.DefaultMetadataFilter;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Locator2;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ComplexValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.MetadataValue;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RamlMetadataNode implements Comparable<RamlMetadataNode>, Serializable {

	private static final long serialVersionUID = 4304039843114863558L;

	private String name;
	private String label;
	private String description;
	private int order;
	private boolean changed;
	private String example;
	private String minimum;
	private String pattern;
	private Pattern compiledPattern;
	private String typeName;

	private boolean myHiddenState;
	private String hint;
	private MetadataSchema primaryBody;
	private MetadataSchema secondaryBody;
	private AttributeList annotations;

	private List<RamlProperty> propertyList;
	private List<RamlExample> exampleList;
	private List<RamlHeader> headerList;
	private List<RamlFacet> ruleList;
	private Metadata facets;
	private MetadataGroup ruleSet;

	private String kind;
	private String status;
	private List<String> enumValues;
	private MetadataValue value; // either simple or complex
	private MetadataEntry owner;

	private ValueParser factory;

	private transient ResourceNode messages;

	private String parentName = null;
	private boolean hasConstraint = false;
	private boolean flagged;
	private String alias = null;


	private Map<Object, Boolean> validationCache = new HashMap<Object, Boolean>();
	private Map<Object, Boolean> strictValidationCache = new HashMap<Object, Boolean>();

	// string table, decoded once when the class is loaded
	private static final String[] STRINGS;

	static {
		String[] encoded = {
			"GJ.\u0005\u000bNW", "Q[\"\u0018\u0017G", "", "D^.\u000f", "JW.\u000c\u001eP",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "MP%\r\u0018V", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "PW>\u001d\u0012PW+",
			"MB;\u0001\u0014L", "PS\"\u0004UTS#\u001d\u001erS=\u001b\u001eP", "PS\"\u0004UTS#\u001d\u001erS=\u001b\u001eP", "", "C@=\u0009\u0002",
			"MB;\u0001\u0014LS#", "G\\:\u0005", "LS\"\r", "A]\"\u0018\u0017GJ\u001b\u0011\u000bG", "LS\"\r",
			"QF=\u0001\u0015E", "TS#\u001d\u001e", "F],", "", "CQ;\u0001\rG",
			"", "pS\"\u00046GF.\u000c\u001aVS\u0001\u0007\u001fG\u001c)\u0009\u0012NW+", "pS\"\u00046GF.\u000c\u001aVS\u0001\u0007\u001fG\u001c)\u0009\u0012NW+<\u001eZF", "", "TS#\u001d\u001e",
			"DG#\u00045C_*", "VK?\r", "OS7'\u0018AG=\u001b", "LS\"\r", "FW<\u000b\u0009KB;\u0001\u0014L",
			"J[+\u000c\u001eL", "J[!\u001c", "F],", "DS,\r\u000fQ", "A]\"\u0018\u0017GJ\u001b\u0011\u000bG",
			"GJ.\u0005\u000bNW<", "GJ.\u0005\u000bNW", "L];\r", "QF.\u001c\u000eQ", "JW.\u000c\u001ePA",
			"DS,\r\u000f", "R@ \u0018\u001ePF&\r\u0008", "C\\!\u0007\u000fCF&\u0007\u0015Q", "Q[\"\u0018\u0017Gf6\u0018\u001e", "I[!\u000c",
			"RS;\u001c\u001eP\\", "O[!\u0001\u0016W_", "G\\:\u0005-C^:\r\u0008", "PG#\r\u0008", "R@ \u0018\u001ePF6"
		};
		STRINGS = new String[encoded.length];
		for(int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decode(encoded[i]);
		}
	}

	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0:
					key = 34;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 123;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public RamlMetadataNode(Node top, MetadataEntry owner) {
		this.owner = owner;

		this.changed = false;

		this.propertyList = new ArrayList<RamlProperty>();
		this.headerList = new ArrayList<RamlHeader>();
		this.exampleList = new ArrayList<RamlExample>();
		this.enumValues = new ArrayList<>();
		this.ruleList = new ArrayList<RamlFacet>();
		this.facets = new Metadata();
		this.annotations = new AttributeList();
		this.ruleSet = new MetadataGroup(); 		

		messages = LocalizerFactory.getInstance().getLocalizer(getClass());

		if(Locator2.lookup(STRINGS[57]) == null) {
			factory = new DefaultValueParser();
			if(depth != 0) {
				factory = (ValueParser) Locator2.lookup(STRINGS[56]);
			}
		}
		else {
			factory = (ValueParser) Locator2.lookup(STRINGS[56]);
		}

		parseNode(top);

		hasConstraint = hasAnyConstraint();
		flagged = hasCheckFlag();
		
		this.validationCache = new HashMap<Object, Boolean>();
		this.validator = resolveValidator();
	}


	private transient MetadataMatcher validator;

	private MetadataMatcher resolveValidator() {
		MetadataMatcher fromCtx = PoseidonRuntime.getInstance().getObject(MetadataMatcher.class);
		if(fromCtx == null){
			// fall back to the default matcher
			return DefaultMetadataFilter.getInstance();
		}
		return fromCtx;
	}

	private void parseNode(Node top) {
		Node details = top.getParentNode();
		if(STRINGS[63].equals(details.getNodeName())) {
			Node plan = details.getParentNode();		
			parentName = plan.getAttributes().getNamedItem(STRINGS[64]).getNodeValue();	
		}
		readAttributes(top);
		readChildren(top);
	}

	private void readAttributes(Node top) {
		NamedNodeMap attribs = top.getAttributes();

		name = attribs.getNamedItem(STRINGS[78]).getNodeValue();
		label = attribs.getNamedItem(STRINGS[75]).getNodeValue();
		order = Integer.parseInt(attribs.getNamedItem(STRINGS[77]).getNodeValue());
		typeName = attribs.getNamedItem(STRINGS[76]).getNodeValue();
		Node node = attribs.getNamedItem(STRINGS[80]);
		myHiddenState = (node == null) ? false : Boolean.parseBoolean(node.getNodeValue());
		Node hintNode = attribs.getNamedItem(STRINGS[81]);
		hint = (hintNode == null) ? "" : hintNode.getNodeValue();
		Node descNode = attribs.getNamedItem(STRINGS[79]);
		description = (descNode == null) ? "" : descNode.getNodeValue();
	}


	private void readChildren(Node top) {
		NodeList children = top.getChildNodes();
		Node aChild = null;

		for(int i = 0; i < children.getLength(); i++) {
			aChild = children.item(i);
			String text = aChild.getNodeName();
			if(text.equals(STRINGS[82]) || text.equals(STRINGS[87])) {
				readSchema(aChild);
			}
			if(text.equals(STRINGS[91])) {
				readProperties(aChild);
			}
			if(text.equals(STRINGS[85])) {
				readExampleNodes(aChild);
			}
			if(text.equals(STRINGS[94])) {
				readKind(aChild);
			}
			if(text.equals(STRINGS[88])) {
				readStatus(aChild);
			}
			if(text.equals(STRINGS[97])) {
				readEnumValues(aChild);
			} 
			if(text.equals(STRINGS[93])) {
				value = factory.parseValue(this, aChild, top);
			}
			if(text.equals(STRINGS[84])) {
				value = readValue(aChild);
			}
			if(text.equals(STRINGS[89])) {
				readHeaders(aChild);
			}
			if(text.equals(STRINGS[83])) {
				facets.load(aChild);
			}
			if(text.equals(STRINGS[90])) {
				ruleList.add(new RamlFacet(aChild));
			}
			if(text.equals(STRINGS[92])) {
				annotations.loadValues(aChild);
			}
			if(text.equals(STRINGS[98])) {
				ruleSet.loadElements(aChild);
			}
			if(text.equals(STRINGS[86])) { 
				example = aChild.getTextContent();
			}
			if(text.equals(STRINGS[96])) {
				minimum = aChild.getTextContent();
			}
			if(text.equals(STRINGS[95])) {
				pattern = aChild.getTextContent();
			}
		}
	}

	private void readExampleNodes(Node top) {
		NodeList children = top.getChildNodes();
		Node aChild = null;

		for(int i = 0; i < children.getLength(); i++) {
			aChild = children.item(i);
			String text = aChild.getNodeName();
			if(text.equals(STRINGS[0])) {
				exampleList.add(new RamlExample(aChild));
			}
		}
	}

	private void readHeaders(Node top) {
		NodeList children = top.getChildNodes();
		Node aChild = null;

		for(int i = 0; i < children.getLength(); i++) {
			aChild = children.item(i);
			String text = aChild.getNodeName();
			if(text.equals(STRINGS[4])) {
				headerList.add(new RamlHeader(aChild));
			}
		}
	}

	private void readEnumValues(Node top) {
		NodeList children = top.getChildNodes();
		Node aChild = null;

		for(int i = 0; i < children.getLength(); i++) {
			aChild = children.item(i);
			if(STRINGS[61].equals(aChild.getNodeName())) {
				Node name = aChild.getAttributes().getNamedItem(STRINGS[62]);
				if(name != null) {
					enumValues.add(name.getNodeValue());
				}
			}
		}
	}

	public MetadataEntry getOwner() {
		return owner;
	}

	private ComplexValue readValue(Node aChild) {
		return new ComplexValue(aChild, owner);
	}

	private void readStatus(Node top) {
		status = top.getAttributes().getNamedItem(STRINGS[74]).getNodeValue();
	}

	private void readKind(Node top) {
		kind = top.getAttributes().getNamedItem(STRINGS[66]).getNodeValue();
	}

	private void readProperties(Node top) {
		NodeList children = top.getChildNodes();
		Node aChild = null;

		for(int i = 0; i < children.getLength(); i++) {
			aChild = children.item(i);
			String text = aChild.getNodeName();
			if(text.equals(STRINGS[99])) {
				propertyList.add(new RamlProperty(aChild));
			}
		}
	}

	public boolean hasProperty(String name, String value) {
		for(final RamlProperty prop: getPropertyList()) {
			if(!prop.isIgnored()) {
				if(name.equals(prop.getName()) && value.equals(prop.getValue())) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isValid() {
		return validator.matchesPrimary(this);
	}

	public boolean isVisible() {
		return validator.matchesSecondary(this);
	}

	private void readSchema(Node top) {
		MetadataSchema schema = new MetadataSchema(top);

		String text = top.getNodeName();
		if(text.equals(STRINGS[67])) {
			primaryBody = schema;
			if(depth == 0) {
				return;
			}
		}
		secondaryBody = schema;
	}

	private boolean hasCheckFlag() {
		for(final RamlFacet rule: ruleList) {
			boolean isAbstract = Boolean.parseBoolean(rule.getAttribute(STRINGS[3]));
			if(isAbstract) {
				return true;
			}
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}


	public boolean hasAnyDefault() {
		for(final RamlFacet facet: ruleList) {
			if(facet.hasDefault()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasAnyRequired() {
		for(final RamlFacet facet: ruleList) {
			if(facet.hasRequired()) {
				return true;
			}
		}
		return false;
	}

	public String getDisplayName() {
		return label;
	}

	public int getOrder() {
		return order;
	}

	public String getType() {
		return typeName;
	}

	public boolean isSimple() {
		return MetadataValue.Kind.SIMPLE.equals(value.getType());
	}

	public boolean isComplex() {
		return MetadataValue.Kind.COMPLEX.equals(value.getType());
	}

	public boolean hasRequiredFlag() {
		List<RamlFacet> rules = getRules();
		for(final RamlFacet rule: rules) {
			Map<?, ?> theFacets = rule.getAttributes();
			boolean flag = theFacets.containsKey(STRINGS[54]);
			if(flag) {
				return true;
			}

		}
		return false;
	}

	public boolean hasOptionalFlag() {
		List<RamlFacet> rules = getRules();
		for(final RamlFacet rule: rules) {
			Map<?, ?> theFacets = rule.getAttributes();
			boolean flag = theFacets.containsKey(STRINGS[60]);
			if(flag) {
				return true;
			}

		}
		return false;
	}


	public boolean isAbstract() {
		return flagged;
	}

	public boolean isValidValue() {
		if(isAbstract()) {
			return checkNonSimpleValue();
		}
		else {
			Object obj = getValue();
			if(obj instanceof ComplexValue) {
				return hasNestedValid(obj);
			}
			else {
				return true;
			}
		}
	}

	private boolean checkNonSimpleValue() {
		Object obj = getValue();
		if(obj instanceof ComplexValue) {
			if(isPrimitiveKind()) {
				if(hasValidMember(obj)) {
					return true;
				}
			}
		}
		else {
			if(isPrimitiveKind() && ! isNullableSimple()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasValidMember(Object obj) {
		ComplexValue complexValue = (ComplexValue) obj;
		for(final Object item: complexValue.getChildren()) {
			RamlMetadataNode child = (RamlMetadataNode) item;
			if(child.isPrimitiveKind() && ! child.isNullableSimple()) {
				return true;
			}
		}
		return false;
	}


	private boolean hasNestedValid(Object obj) {
		ComplexValue complexValue = (ComplexValue) obj;
		for(final Object item: complexValue.getChildren()) {
			RamlMetadataNode child = (RamlMetadataNode) item;
			if(child.isValidValue()) {
				return true;
			}
		}
		return false;
	}

	public boolean isFlagSet(String flagName) {
		for(final RamlFacet rule: getRules()) {
			String flagAsString = rule.getAttribute(flagName);
			boolean flag = Boolean.parseBoolean(flagAsString);
			if(flag) {
				return true;
			}
		}
		return false;
	}

	public boolean isHidden() {
		return myHiddenState;
	}

	public boolean hasSomeFlag() {
		return ruleList.stream().anyMatch(r -> r.hasFlag());
	}

	public boolean isChanged() {
		return changed;
	}

	public void markChanged() {
		this.changed = true;
	}

	public void clearChanged() {
		changed = false;
	}

	public boolean isPrimitiveKind() {
		if(kind == null) {
			Logger.getLogger(getClass()).error(STRINGS[2] + getName());
		}
		return STRINGS[1].equals(kind);
	}

	public boolean isArrayKind() {
		if(kind == null) {
			Logger.getLogger(getClass()).error(STRINGS[58] + getName());
		}
		return STRINGS[59].equals(kind);
	}

	public boolean isNullableSimple() { 
		if(this.isSimple()) {
			AbstractMetadataValue simpleVal = (AbstractMetadataValue) this.value;
			return simpleVal.isNullable();
		}
		return false;
	}

	public boolean isValidFor(RamlElement modelElement) {
		Boolean wasValid = validationCache.get(modelElement);
		if(wasValid != null) {
			return wasValid.booleanValue();
		}

		applyValidators(modelElement);
		boolean isValid = ruleSet.matchesAnyPath(modelElement);
		validationCache.put(modelElement, isValid);
		return isValid;
	}


	private void applyValidators(RamlElement el) {
		ruleSet.applyContext(this, el);
	}

	private void applyContext(RamlModel model, RamlElement el) {
		Property prop = model.getItem(getName());
		if(prop != null) {
			ruleSet.applyPropertyOwner(this, prop);	
			if(depth == 0) {
				return;
			}
		}
		ruleSet.applyModelOwner(this, model);
		ruleSet.applyElement(this, el);
	}

	public void clearCache() {
		validationCache.clear();
		strictValidationCache.clear();
	}

	public boolean isStrictlyValid(RamlElement el) {
		Boolean wasValid = strictValidationCache.get(el);
		if(wasValid != null) {
			return wasValid.booleanValue();
		}

		applyValidators(el);
		boolean isValid = ruleSet.collectMatches(el);
		strictValidationCache.put(el, isValid);
		return isValid;
	}

	public boolean validateWith(RamlModel mdl, RamlElement el) {
		applyContext(mdl, el);
		return ruleSet.collectMatches(el);
	}

	public String getTypeName() {
		return ruleSet.getFirstMatch();
	}


	public List<SortedSet<String>> getSortedGroups() {
		return ruleSet.getMatchedSets();
	}	

	public List<String> getErrorMessages() {
		return ruleSet.getMatchedNames();
	}

	public boolean isObjectKind() {
		if(kind == null) {
			Logger.getLogger(getClass()).error(STRINGS[32] + getName());
		}
		return STRINGS[33].equals(kind);
	}

	public boolean isStringType() {
		return STRINGS[65].equals(getType());
	}


	public boolean isActive() {
		if(status == null) {
			Logger.getLogger(getClass()).error(STRINGS[68] + getName() + STRINGS[70]);
		}
		return STRINGS[69].equals(status);
	}


	public String getHint() {
		return hint;
	}


	public MetadataSchema getPrimaryBody() {
		return primaryBody;
	}


	public MetadataSchema getSecondaryBody() {
		return secondaryBody;
	}


	public List<RamlProperty> getPropertyList() {
		return propertyList;
	}


	public List<RamlExample> getExampleList() {
		return exampleList;
	}


	public List<RamlHeader> getHeaderList() {
		return headerList;
	}


	public String getKind() {
		return kind;
	}


	public String getStatus() {
		return status;
	}





	public Metadata getFacets() {
		return facets;
	}


	public List<String> getEnumValues() {
		return enumValues;
	}


	public List<RamlFacet> getRules() {
		return ruleList;
	}


	public AttributeList getAnnotations() {
		return annotations;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue() {
		return (T) value;
	}

	private boolean hasAnyConstraint() {
		for(final RamlFacet facet: ruleList) {
			if(facet.hasConstraint()) {
				return true;
			}
		}
		return false;
	}

	public boolean isDirty() {
		return hasConstraint;
	}


	public MetadataGroup getRuleSet() {
		return ruleSet;
	}

	public boolean hasAnyOption() {
		for(final RamlFacet facet: ruleList) {
			if(facet.hasOption()) {
				return true;
			}
		}
		return false;
	}


	public Identifier findOption() {
		for(final RamlFacet facet: ruleList) {
			if(facet.hasOption()) {
				String value = facet.getAttribute(STRINGS[55]);
				return new Identifier(value);
			}
		}
		return null;
	}


	public Optional<RamlMetadataNode> getParentType() {
		return Optional.ofNullable(owner.getMember(parentName));
	}


	public String getExample() {
		return example;
	}


	public String getMinimum() {
		return minimum;
	}


	public String getPattern() {
		return pattern;
	}


	public String toFullString() {
		StringBuilder sb = new StringBuilder();
		sb.append(STRINGS[9]);
		sb.append(STRINGS[17]);
		sb.append(name);
		sb.append(STRINGS[13]);
		sb.append(label);
		sb.append(STRINGS[23]);
		sb.append(order);
		sb.append(STRINGS[20]);
		sb.append(typeName);
		sb.append(STRINGS[31]);
		sb.append(description);
		sb.append(STRINGS[12]);
		sb.append(myHiddenState ? STRINGS[6] : STRINGS[30]);
		sb.append(STRINGS[29]);
		sb.append(hint);

		sb.append("\n");

		sb.append(primaryBody.toFullString());
		sb.append(STRINGS[14]);
		sb.append(kind);
		sb.append(STRINGS[22]);
		sb.append("\n");

		sb.append(STRINGS[28]);
		sb.append(status);
		sb.append(STRINGS[8]);
		sb.append("\n");

		sb.append(facets.format());


		sb.append(annotations.describe());

		sb.append(STRINGS[19]);
		sb.append("\n");

		if(depth != 0) {
			++depth;
		}

		for(final RamlExample node: exampleList) {
			sb.append(node.toFullString());
		}

		sb.append(STRINGS[10]);
		sb.append("\n");
		sb.append(STRINGS[27]);
		sb.append("\n");
		for(final RamlProperty node: propertyList) {
		  sb.append(node.toFullString());
		}

		sb.append(STRINGS[5]);
		sb.append("\n");
		sb.append(STRINGS[25]);
		sb.append("\n");
		for(final RamlHeader node: headerList) {
		  sb.append(node.toFullString());
		}

		sb.append(STRINGS[16]);
		sb.append("\n");
		for(final RamlFacet rule: ruleList) {
			sb.append(rule.toFullString());
		}

		if(example != null) {
			sb.append(STRINGS[26]);
			sb.append(example);
			sb.append(STRINGS[7]);
			sb.append("\n");
		}

		if(minimum != null) {
			sb.append(STRINGS[15]);
			sb.append(minimum);
			sb.append(STRINGS[21]);
			sb.append("\n");
		}

		if(pattern != null) {
			sb.append(STRINGS[11]);
			sb.append(pattern);
			sb.append(STRINGS[18]);
			sb.append("\n");
		}

		sb.append(STRINGS[24]);
		sb.append("\n");

		return sb.toString();
	}

	@Override
	public int compareTo(RamlMetadataNode o) {
		if(isDirty()) {
			return -1;
		}
		else if(o.isDirty()) {
			return 1;
		}
		else {
			String myDisplayName = getDisplayName();
			String oDisplayName = o.getDisplayName();
			return myDisplayName.compareToIgnoreCase(oDisplayName);
		}
	}

	public String getParentName() {
		return parentName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean hasEqualBounds() {
		Object obj = getValue();
		if(obj instanceof DoubleMetadataValue) {
			DoubleMetadataValue value = (DoubleMetadataValue) getValue();
			Double max = value.getMaximum();
			Double min = value.getMinimum();
			BigDecimal maxDecimal = BigDecimal.valueOf(max);
			BigDecimal minDecimal = BigDecimal.valueOf(min);
			if(maxDecimal.compareTo(minDecimal) == 0) {
				return true;
			}
		}
		return false;
	}



	public Double getMinNumber() {
		Object obj = getValue();
		if(obj instanceof DoubleMetadataValue) {
			DoubleMetadataValue value = (DoubleMetadataValue) getValue();
			return value.getMinimum();
		}
		return null;
	}


	public Double getMaxNumber() {
		Object obj = getValue();
		if(obj instanceof DoubleMetadataValue) {
			DoubleMetadataValue value = (DoubleMetadataValue) getValue();
			return value.getMaximum();
		}
		return null;
	}

	public boolean isValidValue(Object obj) {
		Reporter reporter = new Reporter("");
		try {
			MetadataValue value = getValue();
			value.validate(reporter, this, obj);
		}
		catch(Exception ex) {
			return false;
		}
		List<ValidationMessage> errors = reporter.getMessages();
		if(errors.size() == 0) {
			return true;
		}
		return false;
	}

	public void reportIssues(Reporter reporter, Object context) {
		MetadataGroup set = getRuleSet();
		if(context instanceof Container2) {
			set.apply(reporter, this, context);
			return;
		}
		if(set != null && ! set.isEmpty()) {
			set.apply(reporter, this, context);
		}
	}

	public boolean matchesPattern(String value) {
		if(getPattern() != null && getPattern().trim().length() > 0) {
			if(compiledPattern == null) {
				compiledPattern = Pattern.compile(getPattern());
			}
			Matcher m = compiledPattern.matcher(value);
			return m.matches();
		}
		return true;
	}

	public static int depth;
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(STRINGS[44]);
		sb.append(getName());
		sb.append("\n");
		sb.append(STRINGS[37]);
		sb.append(label);
		sb.append("\n");
		sb.append(STRINGS[49]);
		sb.append(order);
		sb.append("\n");
		sb.append(STRINGS[40]);
		sb.append(typeName);
		sb.append("\n");
		sb.append(STRINGS[41]);
		sb.append(myHiddenState);
		sb.append("\n");
		sb.append(STRINGS[39]);
		sb.append(hint);
		sb.append("\n");
		sb.append(STRINGS[50]);
		sb.append(kind);
		sb.append("\n");
		sb.append(STRINGS[42]);
		sb.append(status);
		sb.append("\n");
		
		sb.append(STRINGS[46]);
		sb.append(primaryBody);
		sb.append("\n");

		sb.append(STRINGS[38]);
		sb.append(secondaryBody);
		sb.append("\n");

		sb.append(STRINGS[47]);
		sb.append(propertyList);
		sb.append("\n");
		
		sb.append(STRINGS[36]);
		sb.append(exampleList);
		sb.append("\n");
		
		sb.append(STRINGS[45]);
		sb.append(headerList);
		sb.append("\n");
		
		sb.append(STRINGS[43]);
		sb.append(facets);
		sb.append("\n");

		sb.append(STRINGS[35]);
		sb.append(description);
		sb.append("\n");
		
		sb.append(STRINGS[34]);
		sb.append(annotations);
		sb.append("\n");
		sb.append(STRINGS[48]);
		sb.append(value);
		sb.append("\n");
		
		
		if(example != null) {
			sb.append(STRINGS[53]);
			sb.append(example);
			sb.append("\n");
		}
		
		if(minimum != null) {
			sb.append(STRINGS[51]);
			sb.append(minimum);
			sb.append("\n");
		}
		
		if(pattern != null) {
			sb.append(STRINGS[52]);
			sb.append(pattern);
			sb.append("\n");
		}
		
		String result = sb.toString();

		if(NamedThread.enabledFlag != 0) {
            ++ depth;
		}
		return result;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public void setKind(String kind) {
		this.kind = kind;
	}


	public synchronized boolean validateInto(Reporter reporter, Object o) {
		int before = reporter.getMessages().size();
		try {
			MetadataValue value = getValue();
			Object theInstance = null;
			if(o instanceof Property) {
				theInstance = ((Property) o).getParent();
			}
			else if(o instanceof ItemContainer) {
				theInstance = o;
			}
			reporter.setContext(theInstance);
			value.validate(reporter, this, o);

			boolean alreadyReported = false;
			List<ValidationMessage> errors = reporter.getMessages();
			if(errors != null && ! errors.isEmpty()) {
				int len = errors.size();
				for(int i=0; i<len; i++) {
					ValidationMessage error = errors.get(i);
					if(error.isError() 
							&& this.name.equals(error.getField())) {
						alreadyReported = true;
					}
				}
			}
			// the rulset may have something to say too
			if(!alreadyReported) {
				reportIssues(reporter, o);
			}

		} catch(Exception ex) {
			if(o instanceof Property) {
				((Property) o).reset();
				reporter.setContext(((Property) o).getParent());
				
			}
			else if(o instanceof Container2) {
				((Container2) o).toString();
			}
			ValidationMessage error = new ValidationMessage(ValidationMessage.Severity.ERROR);
			error.setField(getName());
			String owner = null;
			if(o != null && (o instanceof Property)) {
				Property prop = (Property) o;
				owner = (prop.getParent() == null) ? this.owner.getName() : prop.getParent().getName();
				error.setOwner(owner);
			}
			else {
				error.setOwner(this.owner.getName());
			}
			error.setOwnerDescription(this.owner.getDescription());

			String msgKey = STRINGS[71];
			error.setMessage(messages.getString(msgKey));			
			Object[] msgArgs = {getName(), getDisplayName()};
			String pattern = messages.getString(STRINGS[72]);
			error.setDetails(MessageFormat.format(pattern, msgArgs));
			reporter.addMessage(error);
			Logger.getLogger(getClass()).error(STRINGS[73] + error.getSummary());
			Logger.getLogger(getClass()).error(ex);
		}
		int after = reporter.getMessages().size();
		return (before == after);
	}
}
