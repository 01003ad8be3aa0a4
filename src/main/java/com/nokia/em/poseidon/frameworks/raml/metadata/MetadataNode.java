package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;

public class MetadataNode implements ValueApplier, Serializable {

    private static final long        serialVersionUID = 5754259470746619241L;

    private MetadataElement          parent;

    private String                   name;
    private List<MetadataElement>    elements         = new ArrayList<MetadataElement>();
    private List<RamlMetadataEntry>  conditions       = new ArrayList<RamlMetadataEntry>();
    private SortedSet<String>        values           = new TreeSet<String>();

    private static final String  strings[];

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "\u0015Y\u0006R", "\u0002B\u001eE\u0003", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Reverses the XOR obfuscation of the string table using a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public MetadataNode(Node node, MetadataElement parent) {
        this(node);
        this.setParent(parent);
    }

    public MetadataNode(Node node) {
        readName(node);
        parseChildren(node);
    }

    private void readName(Node node) {
        this.name = getAttribute(node.getAttributes(), strings[17]);
    }

    private String getAttribute(NamedNodeMap map, String name) {
        Node namedItem = map.getNamedItem(name);
        return namedItem == null ? null : namedItem.getNodeValue();
    }

    public void  parseChildren(Node parent) {
        NodeList childNodes = parent.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);

            String name = child.getNodeName();
            if(name.equals(strings[16]))
                conditions.add(new RamlMetadataEntry(child));
            if(name.equals(strings[15]))
                elements.add(new MetadataElement(child));
        }
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();

        builder.append(strings[13]);
        builder.append(name);
        builder.append(strings[12]);

        Iterator<RamlMetadataEntry> i1 = conditions.iterator();
        while(i1.hasNext())
            builder.append(i1.next().toString());

        builder.append(strings[14]);


        Iterator<MetadataElement> i2 = elements.iterator();
        while(i2.hasNext())
            builder.append(i2.next().toString());

        return builder.toString();
    }

    public String toXml() {
        StringBuilder builder = new StringBuilder();
        builder.append(strings[3]);
        builder.append(strings[4]);
        builder.append(name);
        builder.append("");
        builder.append("");
        builder.append("\n");

        Iterator<MetadataElement> iter = elements.iterator();
        while(iter.hasNext())
            builder.append(iter.next().toText());

        builder.append(strings[2]);
        builder.append("\n");
        return builder.toString();
    }

    public String getName(){
        return name;
    }

    public List<RamlMetadataEntry> getAllConditions(){
        List<RamlMetadataEntry> allList = new ArrayList<RamlMetadataEntry>();
        allList.addAll(conditions);

        Iterator<MetadataElement> i = elements.iterator();
        while(i.hasNext())
            allList.addAll(i.next().collectEntries());

        return allList;

    }

    public double getNumericValue(){
        if(elements.size() + conditions.size() == 1)
            if(elements.size() == 1)
                return LogicalComparator.toNumber(elements.get(0).resolveValue());
            else if(conditions.size() == 1)
                return LogicalComparator.toNumber(conditions.get(0).getResolvedValue());

        return -1f;
    }

    public String getStringValue(){
        if(elements.size() + conditions.size() == 1 && elements.size() == 1)
            return (elements.get(0).render(true));

        return conditions.isEmpty() ? null : conditions.get(0).getText();
    }

    public boolean matchesDefault(RamlElement element){
        if(name == null || name.equals(strings[18])){
            Iterator<RamlMetadataEntry> conditionsIterator = conditions.iterator();
            while(conditionsIterator.hasNext())
                if(conditionsIterator.next().checkLower(element))
                    return true;

            Iterator<MetadataElement> elementsIterator = elements.iterator();
            while(elementsIterator.hasNext())
                if(elementsIterator.next().matchesPath(element))
                    return true;
        } else if(name.equals(strings[19]) && evaluate()){
            Iterator<RamlMetadataEntry> conditionsIterator = conditions.iterator();
            while(conditionsIterator.hasNext())
                if(conditionsIterator.next().checkLower(element))
                    return true;

            Iterator<MetadataElement> elementsIterator = elements.iterator();
            while(elementsIterator.hasNext())
                if(elementsIterator.next().matchesPath(element))
                    return true;
        }

        return false;
    }

    public boolean matchesStrict(RamlElement element){
        if(name == null || name.equals(strings[0])){
            Iterator<RamlMetadataEntry> conditionsIterator = conditions.iterator();
            while(conditionsIterator.hasNext())
                if(conditionsIterator.next().checkUpper(element))
                    return true;

            Iterator<MetadataElement> elementsIterator = elements.iterator();
            while(elementsIterator.hasNext())
                if(elementsIterator.next().collectNames(element))
                    return true;
        } else if(name.equals(strings[1]) && evaluate()){
            Iterator<RamlMetadataEntry> conditionsIterator = conditions.iterator();
            while(conditionsIterator.hasNext())
                if(conditionsIterator.next().checkUpper(element))
                    return true;

            Iterator<MetadataElement> elementsIterator = elements.iterator();
            while(elementsIterator.hasNext())
                if(elementsIterator.next().collectNames(element))
                    return true;
        }

        return false;
    }

    @Override
    public void apply(Reporter reporter, Object node, Object prop) {
        Property     property = (Property) prop;
        RamlMetadataNode metadataNode = (RamlMetadataNode) node;

        this.bindRequest(property);

        if(strings[22].equals(name)){
            if(LogicalComparator.hasFixedValue(conditions)){
                // a fixed value is reported when the property differs from it
                String value = LogicalComparator.getFixedValue(conditions);
                if(!value.equals(property.getValue())){
                    String message = MessageBuilder.formatMessage(metadataNode, property, strings[20], value);
                    reporter.report(LogicalComparator.createIssue(metadataNode, property, message));
                }
            } else if(evaluate()){
                applyElements(reporter, node, prop);
                applyConditions(reporter, node, prop);
            }
        }

        if(name == null || name.equals(strings[21])){
            applyElements(reporter, node, prop);
            applyConditions(reporter, node, prop);
        }

    }

    private void applyElements(Reporter reporter, Object node, Object prop) {
        if(elements.size() == 0)
            return;

        Iterator<MetadataElement> i = elements.iterator();
        while(i.hasNext())
            i.next().apply(reporter, node, prop);
    }

    private void applyConditions(Reporter reporter, Object node, Object prop) {
        if(conditions.size() == 0)
            return;

        Iterator<RamlMetadataEntry> i = conditions.iterator();
        while(i.hasNext()){
            RamlMetadataEntry entry = i.next();
            if(entry.matches()) {
                entry.apply(reporter, node, prop);
            }
        }
    }

    public boolean evaluate() {
        values.clear();

        // the first satisfied element or condition decides
        if(strings[9].equals(name)){
            Iterator<MetadataElement> iterator = elements.iterator();
            while(iterator.hasNext()){
                MetadataElement element = iterator.next();
                if(element.resolveAll()){
                    values.addAll(element.getResolvedNames());
                    return true;
                }
            }

            Iterator<RamlMetadataEntry> condit = conditions.iterator();
            while(condit.hasNext()){
                RamlMetadataEntry condition = condit.next();
                if(condition.matches()){
                    if(condition.isEnabled())
                        values.add(condition.getLeftText());
                    return true;
                }
            }

            return false;
        }

        // every element and condition has to be satisfied
        if(!strings[5].equals(name) && !strings[7].equals(name)){
            List<String> values2 = new ArrayList<String>();
            Iterator<MetadataElement> iterator = elements.iterator();
            while(iterator.hasNext()){
                MetadataElement element = iterator.next();
                if(!element.resolveAll())
                    return false;

                values2.addAll(element.getResolvedNames());
            }

            Iterator<RamlMetadataEntry> condit = conditions.iterator();
            while(condit.hasNext()){
                RamlMetadataEntry condition = condit.next();
                if(!condition.matches())
                    return false;

                if(condition.isEnabled())
                    values2.add(condition.getLeftText());
            }

            values.addAll(values2);

            return true;

        }

        // only a pair of conditions is compared
        if(conditions.size() != 2)
            return true;

        RamlMetadataEntry first = conditions.get(0);
        RamlMetadataEntry second = conditions.get(1);
        boolean matching = first.hasSameName(second);

        if(matching && strings[8].equals(name))
        {
            values.add(MessageBuilder.describe(this));
            return true;
        }
        else if(!matching && strings[6].equals(name))
        {
            values.add(MessageBuilder.describe(this));
            return true;
        }

        return false;
    }

    public SortedSet<String> getValues() {
        return values;
    }

    public void bindRequest(Property property) {
        Iterator<RamlMetadataEntry> conditIt = conditions.iterator();
        while(conditIt.hasNext()){
            RamlMetadataEntry condition = conditIt.next();
            condition.setProperty(property);
            condition.buildRightText();
            condition.buildLeftText();
        }

        Iterator<MetadataElement> eleIt = elements.iterator();
        while(eleIt.hasNext())
            eleIt.next().setOwner(property);
    }

    public void bindBinder(Container2 container) {
        Iterator<RamlMetadataEntry> conditIt = conditions.iterator();
        while(conditIt.hasNext()){
            RamlMetadataEntry condition = conditIt.next();
            condition.setGroup(container);
            condition.buildRightText();
            condition.buildLeftText();
        }

        Iterator<MetadataElement> eleIt = elements.iterator();
        while(eleIt.hasNext())
            eleIt.next().setParent(container);
    }

    public void bindPredicate(RamlElement element) {
        Iterator<RamlMetadataEntry> conditIt = conditions.iterator();
        while(conditIt.hasNext()){
            RamlMetadataEntry condition = conditIt.next();
            condition.setMetaObject(element);
        }

        Iterator<MetadataElement> eleIt = elements.iterator();
        while(eleIt.hasNext())
            eleIt.next().applyFilter(element);
    }

    public void bindContext(RamlMetadataNode node) {
        Iterator<RamlMetadataEntry> conditIt = conditions.iterator();
        while(conditIt.hasNext()){
            RamlMetadataEntry condition = conditIt.next();
            condition.setContext(node);
            condition.buildRightText();
            condition.buildLeftText();
        }

        Iterator<MetadataElement> eleIt = elements.iterator();
        while(eleIt.hasNext())
            eleIt.next().applyOptions(node);
    }

    public boolean hasLogicalName() {
        return LogicalComparator.isLogical(name);
    }

    public boolean hasSpecialName(){
        if(name == null)
            return false;
        String name2 = name.toUpperCase();
        if(strings[11].equals(name2) || strings[10].equals(name2))
            return true;

        return false;
    }

    public MetadataElement getParent() {
        return parent;
    }

    public void setParent(MetadataElement parent) {
        this.parent = parent;
    }

    public String getParentName() {
        return parent.getName();
    }

}
