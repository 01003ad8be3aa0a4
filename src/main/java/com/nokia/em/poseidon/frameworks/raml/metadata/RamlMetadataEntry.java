/*
 * Turns one metadata rule element from a DOM tree into an object that can be evaluated against
 * model elements. The constructor reads the element's attributes into string fields and wraps each
 * child node through LogicalEntryFactory. It then builds the left and right message texts and
 * pre-scans the children to set the lowerMatched and upperMatched flags. Before evaluation a
 * caller gives the entry a model element through setProperty, setGroup, setMetaObject, checkLower
 * or checkUpper, and sets a context through setContext or apply. matches() then gathers property
 * values located through Locator2 and tests them against the operator, count limits, default value
 * and value bounds.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import static com.nokia.em.poseidon.frameworks.raml.Locator2.ResolveMode.CURRENT_MO;
import static com.nokia.em.poseidon.frameworks.raml.Locator2.ResolveMode.SINGLE_MO;
import static com.nokia.em.poseidon.frameworks.raml.Locator2.ResolveMode.WHOLE_RAML;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Locator2;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.ItemsRule;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalEntryFactory;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.ValueNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.StringValue;
import com.nokia.em.poseidon.util.StringUtils;

/**
 * Holds every attribute as a raw string and parses numbers only when a rule is evaluated, so a
 * malformed number surfaces at evaluation time rather than at construction.
 */
public class RamlMetadataEntry extends AbstractValueHandler implements Serializable {

    private static final long serialVersionUID = -1877048021432406439L;

    private String ownerName;

    private String identifier;

    private String kind;

    private String namespace;

    private String typeName;

    private String name;

    private String defaultValue;

    private String minBound;

    private String maxBound;

    private String exactCount;

    private String lowerBound;

    private String upperBound;

    private String operator;

    private String prefix;

    private String occurrence;

    /**
     * Set by apply when its object is a Property, or by setProperty; getCandidates returns an
     * empty list while it is null.
     */
    private Property property = null;

    /**
     * Set by apply when its object is a Container2, or by setGroup.
     */
    private Container2<?> group = null;

    /**
     * Supplies the type name for getGroups and the attribute name for getCandidates, so both need
     * it set first through apply or setContext.
     */
    private RamlMetadataNode context = null;

    /**
     * Receives one entry per DOM child node in document order; apply passes this entry's value
     * down to each of them.
     */
    private List<AbstractValueHandler> children;

    /**
     * The model element that every lookup starts from; most resolution methods dereference it
     * without a null check.
     */
    private RamlElement metaObject;

    private String leftText = "";

    private String rightText = "";

    private MetadataElement parentEntry;

    /**
     * Model searched by name for the special kind in getProperties; when unset, getOptionOrDefault
     * falls back to the property's model or a fresh RamlModel.
     */
    private RamlModel option;

    /**
     * Stays true unless the element carries the enabling attribute, which Boolean.valueOf turns to
     * true only for a case-insensitive "true".
     */
    private boolean enabled = true;

    /**
     * Both flags are computed once by resolveEntries during construction and are only read
     * afterwards by checkLower and checkUpper.
     */
    private boolean lowerMatched = false;

    private boolean upperMatched = false;

    /**
     * Filled once when the class loads; the rest of the class refers to its entries only by index,
     * both for attribute names and for kind and operator values.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // each character is xor-ed with a five-step rolling key
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 34;
                        break;
                    case 1:
                        key = 55;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning makes each decoded entry a single shared instance for the life of the
            // class loader.
            STRINGS[index] = new String(chars).intern();
        }
    }

    /**
     * Sets parentEntry only after the full single-argument construction has run, so the text
     * builders and resolveEntries run while parentEntry is still null.
     */
    public RamlMetadataEntry(Node entry, MetadataElement parentEntry) {
        this(entry);
        this.parentEntry = parentEntry;
    }

    public RamlMetadataEntry(Node entry) {
        super();
        this.children = new ArrayList<>();
        // Attributes are read before the children because the factory receives this entry and the
        // later steps depend on the fields.
        this.readAttributes(entry);
        this.readChildren(entry);
        // Both texts are built after attributes and children are read, so MessageBuilder sees the
        // complete entry; the results are stored and never rebuilt.
        buildRightText();
        buildLeftText();
        // Runs while only the constructor has touched the object, so any count taken here sees the
        // state available at construction time.
        resolveEntries();
    }

    private void resolveEntries() {
        if (children == null || children.size() == 0) return;

        for (AbstractValueHandler child : children) {
            ValueApplier entry = child;
            // A null child fails both instanceof tests and is skipped; any other child type leaves
            // the flags unchanged.
            if (entry instanceof ItemsRule) applyBound(entry);
            else if (entry instanceof ValueNode) applyBinding(entry);
        }
    }

    private void applyBinding(ValueApplier entry) {
        ValueNode binding = (ValueNode) entry;
        // The value comparison is on getValue2() only, and a null value leaves the flag false.
        if (binding.getValue2() != null && binding.getValue2().equals(STRINGS[9])) {
            upperMatched = true;
        }
    }

    private void applyBound(ValueApplier entry) {
        ItemsRule itemsRule = (ItemsRule) entry;
        // Marks the lower flag when the rule's minimum exceeds this entry's count; for example a
        // minimum of 3 against two resolved values gives 3 > 2 and sets it.
        if (itemsRule.getMinItems() != null && LogicalComparator.parseNumber(itemsRule.getMinItems()) > this.resolveCount()) {
            lowerMatched = true;
        }
    }

    private void readAttributes(Node entry) {

        NamedNodeMap attributes = entry.getAttributes();
        this.namespace = getAttribute(attributes, STRINGS[31]);
        this.typeName = getAttribute(attributes, STRINGS[32]);
        this.name = getAttribute(attributes, STRINGS[24]);
        this.defaultValue = getAttribute(attributes, STRINGS[18]);
        this.operator = getAttribute(attributes, STRINGS[22]);
        this.prefix = getAttribute(attributes, STRINGS[23]);
        this.minBound = getAttribute(attributes, STRINGS[20]);
        this.maxBound = getAttribute(attributes, STRINGS[30]);
        this.exactCount = getAttribute(attributes, STRINGS[29]);
        this.lowerBound = getAttribute(attributes, STRINGS[19]);
        this.upperBound = getAttribute(attributes, STRINGS[26]);
        this.ownerName = getAttribute(attributes, STRINGS[21]);
        this.kind = getAttribute(attributes, STRINGS[28]);
        this.occurrence = getAttribute(attributes, STRINGS[27]);
        String attrEntryEnabled = getAttribute(attributes, STRINGS[25]);
        // An absent attribute keeps the default true, so only an explicit non-"true" value
        // disables the entry.
        if (attrEntryEnabled != null) enabled = Boolean.valueOf(attrEntryEnabled);
    }

    private String getAttribute(NamedNodeMap attributes, String name) {
        Node node = attributes.getNamedItem(name);
        // Returns null rather than an empty string for a missing attribute, and the rest of the
        // class treats null as "not specified".
        return node == null ? null : node.getNodeValue();
    }

    /**
     * Applies the checks in order and returns false at the first failure, so later checks run only
     * when earlier ones pass.
     */
    public boolean matches() {

        // skip processing the empty entry
        if (isEmptyName()) return true;

        // The values are resolved once and shared by the operator, default-value and bounds
        // checks.
        List<String> valueList = this.getValues();

        if (isOperatorKind()) {
            if (!LogicalComparator.evaluate(this.operator, defaultValue, valueList, this.occurrence)) return false;
        }

        if (exactCount != null) {
            // resolveCount() is recomputed for each count check; with an exact count of 2 and
            // three resolved values, 2 != 3 and the entry fails.
            if (LogicalComparator.parseNumber(exactCount) != this.resolveCount()) return false;
        }

        if (maxBound != null) {
            // With a max bound of 5 and three values, 5 > 3 holds, so this check returns false.
            if (LogicalComparator.parseNumber(maxBound) > this.resolveCount()) return false;
        }

        if (minBound != null) {
            // With a min bound of 1 and three values, 1 < 3 holds, so this check returns false.
            if (LogicalComparator.parseNumber(minBound) < this.resolveCount()) return false;
        }

        // a default value without an operator is compared with the default comparison
        if (defaultValue != null && operator == null) {
            if (!LogicalComparator.evaluate(STRINGS[0], defaultValue, valueList, this.occurrence)) return false;
        }

        if (!checkValues(valueList)) return false;

        return true;
    }

    /**
     * Compares resolved values rather than the name attributes, and returns false whenever this
     * entry resolves to null, even if the other entry does too.
     */
    public boolean hasSameName(RamlMetadataEntry entry) {

        String selfValue = this.resolveValue();
        String entryValue = entry.resolveValue();

        return selfValue != null && selfValue.equals(entryValue);
    }

    /**
     * Returns -1 when neither a name nor a type name is set, counts groups when only a type name
     * is given, and otherwise counts resolved property values.
     */
    private int resolveCount() {

        if ((name == null || name.trim().length() == 0)) {
            if (typeName == null || typeName.trim().length() == 0) return -1;
            return getGroupsOrEmpty().size();
        } else {
            return getValues().size();
        }
    }

    @Override
    public void apply(Reporter reporter, Object model, Object obj) {

        // Any other object type leaves both property and group as they were.
        if (obj instanceof Property) {
            property = (Property) obj;
        } else if (obj instanceof Container2<?>) {
            group = (Container2<?>) obj;
        }
        // The model must be a RamlMetadataNode, otherwise the cast throws ClassCastException
        // before any child is applied.
        context = (RamlMetadataNode) model;

        for (AbstractValueHandler childEntry : children) {
            if (childEntry == null) continue;
            // Each child receives this entry's current value before it is applied with the same
            // reporter, model and object.
            childEntry.setValue(this.getValue());
            childEntry.apply(reporter, model, obj);
        }
    }

    /**
     * Without a name the default value is the result; with a name, metaObject must already be set
     * or the next line throws.
     */
    public String resolveValue() {
        if (name == null) return defaultValue;

        RamlElement parent = metaObject;

        // When the current element is the rule's namespace, the value is read directly from it;
        // otherwise the first located property value is used.
        if (parent.getName().equals(namespace)) {
            return LogicalComparator.resolveElementValue(parent, typeName, name, property);
        } else {
            // property reference,  like property = $list or (Property).property = $list
            List<String> valueList = getValues();
            if (valueList == null || valueList.isEmpty()) return null;
            return valueList.get(0);
        }
    }

    /**
     * Always returns a list, empty when no properties are found, with one entry per property in
     * lookup order.
     */
    public List<String> getValues() {

        List<Property> properties = getProperties();

        List<String> valueList = new ArrayList<>();
        if (properties == null) return valueList;
        for (Property prop : properties) {
            String val = prop.getValue();

            // An empty value is replaced by the property's own default, and that default is not
            // lower-cased.
            if (StringUtils.isEmpty(val)) {
                val = prop.getDefaultValue();
            } else if (val != null && prop.getMetadata().getValue() instanceof StringValue) {
                // string-typed values are compared case-insensitively
                val = val.toLowerCase();
            }
            valueList.add(val);
        }
        return valueList;
    }

    public List<Property> getProperties() {

        List<Property> props = new ArrayList<>();

        // The special kind bypasses Locator2 and reads one property by name, returning at most one
        // element.
        if (STRINGS[8].equals(kind)) {
            if (typeName != null) {
                // Uses the explicit option model first, then the property's model, then a fresh
                // RamlModel, so a missing model yields an empty result rather than a null failure.
                Property subProp = this.getOptionOrDefault().getItem(name);

                if (subProp == null) return props;
                props.add(subProp);

                return props;
            }

            // Without a type name the property is read directly from metaObject, which must be set
            // here.
            Property parentProp = metaObject.getProperty(name);
            if (parentProp == null) return props;
            props.add(parentProp);

            return props;
        }

        // Every other kind goes through resolveTargets, but only once a model element is present.
        if (metaObject != null) {
            return resolveTargets();
        }

        return props;
    }

    /**
     * Collects the value of each candidate property, not its name, in candidate order.
     */
    public List<String> getPropertyNames() {

        List<String> attributes = new ArrayList<>();
        for (Property p : this.getCandidates()) {
            attributes.add(p.getValue());
        }
        return attributes;
    }

    public List<Property> getCandidates() {

        List<Property> props = new ArrayList<>();
        if (property == null) return props;

        // An unnamed property stands for a list: the candidates are the items of the ItemContainer
        // attribute that metaObject holds under the context's name.
        if (property.getName() == null) {
            ItemContainer listItem = (ItemContainer) metaObject.getAttribute(context.getName());
            for (int i = 0; i < listItem.copyItems().size(); i++) {
                props.add(listItem.copyItems().get(i));
            }

            return props;
        }

        // When the held property is the one this rule names, the rule's own targets are used;
        // otherwise the held property's name is searched across the whole model.
        if (name != null && property.getName().equals(name)) {
            return resolveTargets();
        } else {
            return Locator2.findProperties(metaObject, namespace, typeName, property.getName(), WHOLE_RAML);
        }
    }

    /**
     * Picks where to search from kind and ownerName, and returns an empty list rather than null
     * when no search applies.
     */
    private List<Property> resolveTargets() {

        List<Property> props = null;

        // With no owner or kind, or with the default kind, the namespace element is searched in
        // the current element scope, and metaObject itself is used when that element is not found.
        if (!hasKind() || STRINGS[5].equals(kind)) {
            RamlElement simpleTarget = Locator2.findElement(metaObject, namespace);
            if (simpleTarget == null) {
                props = Locator2.findProperties(metaObject, namespace, typeName, name, CURRENT_MO);
            } else {
                props = Locator2.findProperties(simpleTarget, namespace, typeName, name, CURRENT_MO);
            }
        } else {
            RamlElement directTarget = null;
            // The owner is the current element when its name equals ownerName; otherwise Locator2
            // looks for an element with that name.
            if(metaObject.getName().equals(ownerName)){
                directTarget = metaObject;
            } else {
                directTarget = Locator2.findElement(metaObject, ownerName);
            }

            if(directTarget != null) {
                RamlElement parentDirectTarget = directTarget.getParent();
                // One kind searches the owner's parent and another searches the owner itself; when
                // the parent is null the first kind finds nothing, and any other kind also leaves
                // props null.
                if (parentDirectTarget != null && kind.equals(STRINGS[3])) {
                    props = Locator2.findProperties(parentDirectTarget, namespace, typeName, name, SINGLE_MO);
                } else if (kind.equals(STRINGS[4])) {
                    props = Locator2.findProperties(directTarget, namespace, typeName, name, SINGLE_MO);
                }
            }
        }

        if (props == null) props = Collections.emptyList();

        return props;
    }

    /**
     * Needs context set; when the type name equals the context name the rule's own group lookup is
     * used, otherwise groups of the context's type are searched across the whole model.
     */
    public List<Container2<?>> getGroups() {
        if (typeName != null && typeName.equals(context.getName()))
            return resolveGroups();
        else
            return Locator2.findGroups(metaObject, namespace, context.getName(), WHOLE_RAML);
    }

    /**
     * Returns a fresh empty list without a type name, which resolveCount only reaches after
     * checking that typeName is set.
     */
    private List<Container2<?>> getGroupsOrEmpty() {
        if (typeName != null) {
            return resolveGroups();
        } else {
            return new ArrayList<>();
        }
    }

    private List<Container2<?>> resolveGroups() {

        List<Container2<?>> trgGroups = new ArrayList<>();
        // Unlike resolveTargets, the owner here is always looked up through Locator2 and never
        // taken from metaObject directly, and an unknown kind or a missing owner gives an empty
        // list.
        if (hasKind()) {
            RamlElement directTarget = Locator2.findElement(metaObject, ownerName);
            if (directTarget != null) {
                if (kind.equals(STRINGS[34]))
                    trgGroups = Locator2.findGroups(directTarget.getParent(), namespace, typeName, SINGLE_MO);
                else if (kind.equals(STRINGS[33])) {
                    trgGroups = Locator2.findGroups(directTarget, namespace, typeName, SINGLE_MO);
                }
            }
        } else {
            trgGroups = Locator2.findGroups(metaObject, namespace, typeName, CURRENT_MO);
        }

        return trgGroups;

    }

    /**
     * Chooses the value shown for the rule: an arithmetic result, a prefixed value, the default,
     * or the resolved value.
     */
    public String getResolvedValue() {
        if (operator != null && LogicalComparator.isArithmeticOperator(operator)) {
            try {
                // Without a default operand the arithmetic operator has nothing to apply, so the
                // raw resolved value is returned.
                if (defaultValue == null) return this.resolveValue();
                // With resolved value "4" and default "2", both are parsed as doubles and
                // calculate(4.0, operator, 2.0) is returned as a string; without a namespace or a
                // name the default itself is returned.
                return namespace != null && name != null ? String.valueOf(LogicalComparator.calculate(LogicalComparator.parseDouble(this.resolveValue()), operator, LogicalComparator.parseDouble(defaultValue))) : defaultValue;
            } catch (Exception e) {
                return null;
            }
        } else if (STRINGS[12].equals(operator) && prefix != null) {
            // A null resolved value would be appended as the text "null" after the prefix.
            return prefix + this.resolveValue();
        } else if (name == null) {
            return defaultValue;
        }

        return this.resolveValue();
    }

    public String getOperatorAlias() {
        return operator;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // StringBuilder writes absent fields as the text "null", so the output always has the same
        // five labelled parts.
        builder.append(STRINGS[15]).append(namespace).append(STRINGS[16]).append(name).append(STRINGS[14]).append(typeName).append(STRINGS[17]).append(operator).append(STRINGS[13]).append(defaultValue);
        return builder.toString();
    }

    private void readChildren(Node node) {
        NodeList nodeList = node.getChildNodes();
        Node childNode = null;
        // Every child node, including whitespace text nodes, is passed to the factory, and
        // whatever it returns is stored, even null.
        for (int i = 0; i < nodeList.getLength(); i++) {
            childNode = nodeList.item(i);
            children.add(LogicalEntryFactory.create(childNode, this));
        }
    }

    public void setProperty(Property property) {
        this.property = property;
        // The option is replaced only when the property carries a RamlModel, so an earlier option
        // survives otherwise.
        if (property.getModel() instanceof RamlModel) {
            this.option = property.getModel();
        }
        this.metaObject = property.getMetaObject();
    }

    public void setGroup(Container2<?> group) {
        this.group = group;
        // A null group is stored but leaves metaObject unchanged.
        if (this.group != null) {
            this.metaObject = group.getParent();
        }
    }

    public void setMetaObject(RamlElement metaObject) {
        this.metaObject = metaObject;
    }

    public void setContext(RamlMetadataNode context) {
        this.context = context;
    }

    //=================================Getters & Setters==================================////
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getName() {
        return name;
    }

    /**
     * Looks up the display name in the current element's metadata when it matches the namespace,
     * using the type name when given; otherwise it uses the metadata of the first located property
     * whose name and owner match, and returns null when neither is found.
     */
    public String resolveDisplayName() {
        RamlMetadataNode node = null;
        if (metaObject != null) {
            if (metaObject.getName().equals(namespace)) {
                if (typeName == null) {
                    node = metaObject.getMetadata().getMember(name);
                } else {
                    node = metaObject.getMetadata().findValue(typeName, name);
                }
            }
            if (node == null) {
                List<Property> props = getProperties();
                for (int i = 0; props != null && i < props.size(); i++) {
                    Property prop = props.get(i);
                    if (matchesProperty(prop)) {
                        node = prop.getMetadata();
                        break;
                    }
                }
            }
        }
        if (node != null) {
            return node.getDisplayName();
        }
        return null;
    }

    public String getKind() {
        return kind;
    }

    public boolean hasKind() {
        return ownerName != null && kind != null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getOperator() {
        return operator;
    }

    public String getMaxBound() {
        return maxBound;
    }

    public String getMinBound() {
        return minBound;
    }

    public String getExactCount() {
        return exactCount;
    }

    public String getOccurrence() {
        return occurrence;
    }

    /**
     * An entry is relevant when it carries at least one testable condition: a name with a default,
     * value bounds, count bounds, or one of two particular operators.
     */
    public boolean isRelevant() {

        if (hasExactName()
                || hasKeyBinding()
                || hasBounds()
                || hasOperatorTarget())
            return true;

        return false;
    }

    private boolean hasExactName() {
        // A default with a name counts only when there is no operator or the operator is a
        // comparison operator that matches() evaluates.
        return defaultValue != null && name != null && (operator == null || isOperatorKind());
    }

    private boolean hasKeyBinding() {
        return name != null && (lowerBound != null || upperBound != null);
    }

    private boolean hasBounds() {
        return (name != null || typeName != null) && (minBound != null || maxBound != null || exactCount != null);
    }

    private boolean hasOperatorTarget() {
        return (name != null || typeName != null) && (isSpecialOperator());
    }

    private boolean isSpecialOperator() {
        return operator != null && (operator.equals(STRINGS[6]) || operator.equals(STRINGS[7]));
    }

    /**
     * Rebinds metaObject before evaluating, so the entry can be checked against several elements
     * in turn; the flag returned is the one fixed during construction.
     */
    public boolean checkLower(RamlElement metaObject) {
        this.metaObject = metaObject;
        if (!matches()) return false;

        return lowerMatched;
    }

    public boolean checkUpper(RamlElement metaObject) {
        this.metaObject = metaObject;
        if (!matches()) return false;

        return upperMatched;
    }

    public MetadataElement getParentEntry() {
        return parentEntry;
    }

    //=================================private utilities==================================////
    private boolean isEmptyName() {
        return name == null && typeName == null;
    }

    private boolean isOperatorKind() {
        // These ten operator values are the ones matches() hands to LogicalComparator.evaluate
        // along with the occurrence mode.
        return operator != null
                && (operator.equals(STRINGS[38]) || operator.equals(STRINGS[42])
                || operator.equals(STRINGS[44]) || operator.equals(STRINGS[40])
                || operator.equals(STRINGS[43]) || operator.equals(STRINGS[36])
                || operator.equals(STRINGS[37]) || operator.equals(STRINGS[35])
                || operator.equals(STRINGS[39]) || operator.equals(STRINGS[41]));
    }

    /**
     * Bounds are exclusive: a value lies inside the upper bound when it is below it and inside the
     * lower bound when it is above it, and an absent bound counts as not satisfied.
     */
    private boolean checkValues(List<String> valueList) {
        if (upperBound == null && lowerBound == null) return true;

        // With upper 10 and lower 2, a value of 5 lies inside both, so this mode fails; an empty
        // list passes.
        if (STRINGS[11].equals(occurrence)) {
            // fails as soon as one value satisfies both bounds
            for (String val : valueList) {
                boolean isUpperValid = upperBound != null && LogicalComparator.parseNumber(upperBound) > LogicalComparator.parseNumber(val);
                boolean isLowerValid = lowerBound != null && LogicalComparator.parseNumber(val) > LogicalComparator.parseNumber(lowerBound);

                if (isLowerValid && isUpperValid) return false;
            }

            return true;
        } else if (occurrence == null || STRINGS[10].equals(occurrence)) {
            // succeeds as soon as one value satisfies neither bound
            for (String value : valueList) {
                boolean isUpperValid = upperBound != null && LogicalComparator.parseNumber(upperBound) > LogicalComparator.parseNumber(value);
                boolean isLowerValid = lowerBound != null && LogicalComparator.parseNumber(value) > LogicalComparator.parseNumber(lowerBound);
                if (!isLowerValid && !isUpperValid) return true;
            }
            return false;
        }
        return true;
    }

    public void setOption(RamlModel option) {
        this.option = option;
    }

    /**
     * The fallback RamlModel is created on each call and never stored.
     */
    private RamlModel getOptionOrDefault() {
        if (option != null)
            return option;
        if (property != null && property.getModel() instanceof RamlModel)
            return property.getModel();
        return new RamlModel();
    }

    public String getLeftText() {
        // Never returns null, so callers can concatenate the result directly.
        return leftText == null ? "" : leftText.toString();
    }

    protected void buildLeftText() {
        leftText = MessageBuilder.createLeftText(this);
    }

    public String getRightText() {
        return rightText == null ? "" : rightText.toString();
    }

    protected void buildRightText() {
        rightText = MessageBuilder.createRightText(this);
    }

    /**
     * Takes the first located property whose name and owner match this rule and returns its
     * owner's metadata member for the type name, or null when none matches.
     */
    public RamlMetadataNode findGroupUnit() {
        return getProperties().stream()
                .filter(this::matchesProperty)
                .map(Property::getMetaObject)
                .map(RamlElement::getMetadata)
                .map(unit -> unit.getMember(typeName))
                .findFirst()
                .orElse(null);
    }

    public RamlMetadataNode findMetaNode() {
        return findMetaObject()
                .map(RamlElement::getMetadata)
                .map(unit -> unit.getMember(typeName))
                .orElse(null);
    }

    /**
     * Mirrors resolveTargets: without an owner or kind, with one kind, or when metaObject is
     * missing, it uses the namespace element or falls back to metaObject; otherwise it uses the
     * owner, moving to the owner's parent for one kind.
     */
    private Optional<RamlElement> findMetaObject() {
        RamlElement mo = null;
        if(!hasKind() || STRINGS[1].equals(kind) || metaObject == null) {
            mo = Optional.ofNullable(Locator2.findElement(metaObject, namespace)).orElse(metaObject);
        } else {
            if(metaObject.getName().equals(ownerName)) {
                mo = metaObject;
            } else {
                mo =  Locator2.findElement(metaObject, ownerName);
            }
            if(mo != null) {
                RamlElement directTarget = mo.getParent();
                if (directTarget != null && kind.equals(STRINGS[2])) {
                    mo = directTarget;
                }
            }
        }
        return Optional.ofNullable(mo);
    }

    /**
     * Checks every link for null first, so a partly built property simply fails to match instead
     * of throwing.
     */
    private boolean matchesProperty(Property p) {
        return p != null
                && p.getName() != null
                && p.getMetaObject() != null
                && p.getMetaObject().getName() != null
                && p.getName().equals(name)
                && p.getMetaObject().getName().equals(namespace);
    }

    public String getText() {
        return MessageBuilder.createText(this);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getLowerBound() {
        return lowerBound;
    }

    public String getUpperBound() {
        return upperBound;
    }

    public RamlElement getMetaObject() {
        return metaObject;
    }

    public Container2<?> getGroup() {
        return group;
    }
}
