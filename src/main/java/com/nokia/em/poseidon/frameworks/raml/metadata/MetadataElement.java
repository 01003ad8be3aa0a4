package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.i18n.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Locator2;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.ObjectContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.StringValue;
import com.nokia.em.poseidon.util.DoubleComparator;
import com.nokia.em.poseidon.util.StringUtils;

public class MetadataElement extends ElementMetadata implements ValueApplier
{
   private static final long serialVersionUID = -1762104871780978217L;
   private String identifier = null;
   private Constraint group;
   private RamlMetadataNode source;
   private Reporter reporter;
   protected transient Localizer messages;
   private SortedSet<String> resolvedNames = new TreeSet();
   private RequiredMetadata constraint;
   private List<OptionalMetadata> extensions = new ArrayList<OptionalMetadata>(0);
   private PlainMetadata fallback;
   private Set<String> matchedValues = new HashSet(0);
   private static final String[] STRINGS;

   // String table; every entry is XOR-decoded with a repeating five-value key.
   static {
     String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "\u001d>!5", "\u000f80)2", "\u001835.\"\u00183 ", "\u0005\",>9\u001d?7>", "\u00049 >", "\u0005&02$\u00047(", "", "", "",
         "", "", "", "", "", "", "" };
     String[] decoded = new String[encoded.length];
     for (int n = 0; n < encoded.length; n++) {
       decoded[n] = decode(encoded[n]);
     }
     STRINGS = decoded;
   }

   private static String decode(String text)
   {
     char[] chars = text.toCharArray();
     for (int n = 0; n < chars.length; n++) {
       int key;
       switch (n % 5) {
         case 0:
           key = 106;
           break;
         case 1:
           key = 86;
           break;
         case 2:
           key = 68;
           break;
         case 3:
           key = 91;
           break;
         default:
           key = 75;
           break;
       }
       chars[n] = (char) (chars[n] ^ key);
     }
     return new String(chars).intern();
   }

   public MetadataElement(Node node)
   {
     super(node);
     setIdentifier(getAttribute(node.getAttributes(), STRINGS[37]));
     group = null;
     parseChildren(node);
     messages = LocalizerFactory.getInstance().getLocalizer(getClass());
   }

   public void parseChildren(Node node)
   {
     NodeList children = node.getChildNodes();
     Node child = null;

     String name = null;
     for (int n = 0; n < children.getLength(); n++) {
       child = children.item(n);
       name = child.getNodeName();
       if (STRINGS[35].equals(name)) addExtra(new MetadataNode(child, this));
       if (STRINGS[32].equals(name))
       {
         addItem(new RamlMetadataEntry(child, this));
       }
       if (STRINGS[31].equals(name)) {
         group = new Constraint(child);
       }
       if (STRINGS[33].equals(name))
         constraint = new RequiredMetadata(child);
       if (STRINGS[36].equals(name))
         extensions.add(new OptionalMetadata(child));
       if (STRINGS[34].equals(name))
         fallback = new PlainMetadata(child);
     }
   }

   public List<RamlMetadataEntry> collectEntries()
   {
     List list = new ArrayList();
     list.addAll(getItems());
     if (group != null)
       list.addAll(group.getItems());
     for (MetadataNode n : getExtras()) {
       list.addAll(n.getAllConditions());
     }
     return list;
   }

   public boolean resolveAll()
   {
     List matchedNames = new ArrayList();
     for (MetadataNode n : getExtras()) {
       if (!n.evaluate()) {
         return false;
       }
       matchedNames.addAll(n.getValues());
     }
     for (RamlMetadataEntry r : getItems())
     {
       if (!r.matches())
         return false;
       if (!r.isEnabled()) continue;
       matchedNames.add(r.getLeftText());
     }
     resolvedNames.addAll(matchedNames);
     return true;
   }

   public SortedSet<String> getResolvedNames()
   {
     return resolvedNames;
   }

   @Override
   public String toString()
   {
     StringBuilder buf = new StringBuilder();
     buf.append(STRINGS[39]);
     buf.append(getName());
     buf.append(STRINGS[38]);
     buf.append(getExtras());
     return buf.toString();
   }

   public String toText()
   {
     StringBuilder buf = new StringBuilder();
     buf.append(STRINGS[27]);
     buf.append("\n");
     if (source != null)
       buf.append(source.toFullString());
     buf.append(STRINGS[28]);
     buf.append("\n");
     return buf.toString();
   }

   public boolean matchesPath(RamlElement e)
   {
     if ((group != null) && (!group.isActive())) {
       return false;
     }

     for (RamlMetadataEntry item : getItems()) {
       if (item.checkLower(e)) {
         return true;
       }
     }

     for (MetadataNode extra : getExtras()) if (extra.matchesDefault(e)) {
         return true;
       }
     return false;
   }

   public boolean collectNames(RamlElement e)
   {
     resolvedNames.clear();
     List matchedValues = new ArrayList();
     if (group != null) {
       if (!group.isActive()) {
         return false;
       }
       matchedValues.addAll(group.getNames());
     }

     for (RamlMetadataEntry item : getItems()) {
       if (item.checkUpper(e)) {
         if (item.isEnabled())
           matchedValues.add(item.getLeftText());
         resolvedNames.addAll(matchedValues);
         return true;
       }
     }
     for (MetadataNode n : getExtras()) {
       if (n.matchesStrict(e)) {
         matchedValues.addAll(n.getValues());
         resolvedNames.addAll(matchedValues);
         return true;
       }
     }
     if (!matchedValues.isEmpty()) {
       resolvedNames.addAll(matchedValues);
     }
     return false;
   }

   @Override
   public void apply(Reporter reporter, Object source, Object target)
   {
     clearMatchedValues();
     this.source = ((RamlMetadataNode)source);
     this.reporter = reporter;
     if (target instanceof Container2) {
       applyOptionsWithParent(this.source, (Container2) target);
     }
     else if (target instanceof Property) {
       applyOptionsWithOwner(this.source, (Property) target);
     }
     if ((group != null) && (!group.isActive())) {
       return;
     }
     if (constraint != null) {
       applyConstraint(reporter, source, target);
       return;
     }

     if (target instanceof Container2) {
       checkGroup(this.reporter, this.source, getParent());
       return;
     }
     if ((target instanceof Property))
       validateQuery(this.reporter, this.source, getOwner());
   }

   private void applyConstraint(Reporter reporter, Object source, Object target)
   {
     if (constraint.checkConstraints()) {
       matchedValues.addAll(constraint.getGroup().getNames());
       constraint.replaceMatchedValues(matchedValues);
       constraint.apply(reporter, source, target);
       return;
     }
     for (OptionalMetadata extension : extensions) {
       if (extension.checkConstraints()) {
         matchedValues.addAll(extension.getGroup().getNames());
         extension.replaceMatchedValues(matchedValues);
         extension.apply(reporter, source, target);
         return;
       }
     }
     if (this.fallback != null) {
       this.fallback.replaceMatchedValues(matchedValues);
       this.fallback.apply(reporter, source, target);
     }
   }

   public Constraint getGroup()
   {
     return group;
   }

   protected void replaceMatchedValues(Set<String> values) {
     matchedValues.clear();
     matchedValues.addAll(values);
   }

   public Set<String> getMatchedValues()
   {
     return matchedValues;
   }

   protected void clearMatchedValues() {
     matchedValues.clear();
   }

   private void validateQuery(Reporter reporter, RamlMetadataNode source, Property prop)
   {
     if (getName() == null)
     {
       if (isPrimitive()) {
         reportMismatch(STRINGS[16]);
         return;
       }

       applyToEntries(reporter, source, prop);
       applyToChildren(reporter, source, prop);
       return;
     }
     if (isSpecialType()) {
       if (getName().equals(STRINGS[18]))
       {
         applyToEntries(reporter, source, prop);
         applyToChildren(reporter, source, prop);
         return;
       }
       if (getName().equals(STRINGS[17])) {
         reportDuplicates();
         return;
       }

       if (isPrimitive()) {
         reportMismatch(getName());
         return;
       }

       RamlMetadataEntry item;
       if (getItems().size() > 0) {
         item = getItems().get(0);
         if (!item.matches()) {
           return;
         }
         if ((LogicalComparator.isLogical(getItems())) || ((item.getName() == null) && (item.getTypeName() == null) && (item.getDefaultValue() != null)))
         {
           String parameter = item.getResolvedValue();
           boolean match = LogicalComparator.matchesValue(getName(), parameter, getOwner().getValue());
           if (!match) {
             String message = MessageBuilder.forEntryValue(this, item, parameter);
             ValidationMessage msg = LogicalComparator.createMessage(this.source,
                 getOwner(), message);
             msg.setIdentifier(getIdentifier());
             reporter.report(msg);
           }
           return;
         }
         List candidates = collectSiblingNames(item);
         if ((getName().equals(STRINGS[21])) || (getName().equals(STRINGS[22])))
         {
           boolean match = LogicalComparator.matchesValue(getName(), "", getOwner().getValue());

           if (!match) {
             String message = MessageBuilder.forArray(this);
             ValidationMessage msg = LogicalComparator.createMessage(this.source,
                 getOwner(), message);
             msg.setIdentifier(getIdentifier());
             reporter.report(msg);
           }
           return;
         }

         if ((candidates.size() == 0) ||
           (LogicalComparator.matchesAny(source, getName(), candidates, getOwner().getValue(), item
           .getOccurrence())))
         {
           return;
         }

         String message = MessageBuilder.forSiblings(this, item);
         ValidationMessage msg = LogicalComparator.createMessage(this.source, getOwner(),
             message);
         msg.setIdentifier(getIdentifier());
         reporter.report(msg);

         return;
       }
       if (((!getName().equals(STRINGS[20])) && (!getName().equals(STRINGS[19]))) || (getExtras().size() <= 0)) {
         return;
       }
       MetadataNode meta = getExtras().get(0);
       if (!meta.evaluate()) {
         return;
       }
       boolean match = LogicalComparator.matchesValue(getName(), "", getOwner()
           .getValue());
       if (!match) {
         String message = MessageBuilder.forObject(this, meta);
         ValidationMessage msg = LogicalComparator.createMessage(this.source,
             getOwner(), message);
         msg.setIdentifier(getIdentifier());
         reporter.report(msg);
       }
       return;
     }

     if (isSimpleType()) {
       applyToEntries(reporter, source, prop);
       applyToChildren(reporter, source, prop);
       return;
     }

     if (getExtras().size() == 0) {
       // Report only when the first item matches, or there are no items but a group exists.
       if ((((getItems().size() == 0) || (!getItems().get(0).matches()))
           && ((getItems().size() != 0) || (group == null))) || (!isValueMismatch())) {
         return;
       }
       reportMissing(reporter);
       return;
     }
     MetadataNode meta = getExtras().get(0);
     if ((meta.evaluate()) && (isValueMismatch()))
     {
       reportSubItem(reporter, meta);
     }
   }

   private boolean isValueMismatch() {
     if ((StringUtils.isInteger(getName())) && (getOwner().isNumeric()))
     {
       return Integer.parseInt(getName()) != getOwner().getIntValue();
     }
     if ((getOwner().getValue() != null) && ((getSource().getValue() instanceof StringValue))) {
       return !getName().equalsIgnoreCase(getOwner().getValue());
     }
     return !getName().equals(getOwner().getValue());
   }

   private void reportMissing(Reporter reporter)
   {
     String error = MessageBuilder.forExpected(source, getOwner(), STRINGS[45], getName());
     error = error + MessageBuilder.describe(this);
     ValidationMessage msg = LogicalComparator.createMessage(source, getOwner(), error);
     msg.setIdentifier(getIdentifier());
     reporter.report(msg);
   }

   private void reportSubItem(Reporter reporter, MetadataNode meta)
   {
     String error = MessageBuilder.forSubItem(this, meta);
     ValidationMessage msg = LogicalComparator.createMessage(source, getOwner(), error);
     reporter.report(msg);
   }

   protected List<String> collectSiblingNames(RamlMetadataEntry item)
   {
     List result = new ArrayList();
     Property owner = getOwner();

     for (Iterator iterator = item.getProperties().iterator(); iterator
         .hasNext();) {
       Property prop = (Property)iterator.next();
       if (prop != owner) {
         if (DoubleComparator.isBlank(prop.getValue())) continue;
         Container2 container = prop.getContainer();
         if (!container.includes(prop)) {
           continue;
         }

         result.add(prop.getValue());
       }
     }
     return result;
   }

   private void applyToChildren(Reporter reporter, Object source, Object prop)
   {
     if (getExtras().size() == 0)
     {
       return;
     }
     for (MetadataNode extra : getExtras()) {
       extra.apply(reporter, source, prop);
     }
   }

   private void applyToEntries(Reporter reporter, Object source, Object prop)
   {
     if (getItems().size() == 0)
     {
       return;
     }
     for (RamlMetadataEntry item : getItems())
       if (item.matches()) {
         item.setIdentifier(getIdentifier());
         item.apply(reporter, source, prop);
       }
   }

   private boolean isSpecialType()
   {
     return ((getName().equals(STRINGS[13])) || (getName().equals(STRINGS[14])) || (getName().equals(STRINGS[10])) || (getName().equals(STRINGS[8])) || (getName().equals(STRINGS[11])) || (getName().equals(STRINGS[5])) || (getName().equals(STRINGS[7])) || (getName().equals(STRINGS[12])) || (getName().equals(STRINGS[9])) || (getName().equals(STRINGS[15])) || (getName().equals(STRINGS[6])));
   }

   private boolean isSimpleType()
   {
     return (getName().equals(STRINGS[30])) || (getName().equals(STRINGS[29]));
   }

   @Override
   public void setOwner(Property property)
   {
     super.setOwner(property);
     if (group != null) {
       this.group.setOwner(property);
     }
     if (constraint != null) {
       this.constraint.setOwner(property);
     }
     if (fallback != null) {
       this.fallback.setOwner(property);
     }

     for (OptionalMetadata extension : extensions) {
       extension.setOwner(property);
     }
   }

   @Override
   public void applyOptionsWithOwner(RamlMetadataNode n, Property parent)
   {
     super.applyOptionsWithOwner(n, parent);
     if (group != null) {
       group.applyOptionsWithOwner(n, parent);
     }
     if (constraint != null) {
       constraint.applyOptionsWithOwner(n, parent);
     }
     if (fallback != null) {
       fallback.applyOptionsWithOwner(n, parent);
     }
     for (OptionalMetadata extension : extensions) {
       extension.applyOptionsWithOwner(n, parent);
     }
   }

   @Override
   public void applyVisitor(RamlModel model)
   {
     super.applyVisitor(model);
     if (group != null) {
       group.applyVisitor(model);
     }
     if (constraint != null) {
       constraint.applyVisitor(model);
     }
     if (fallback != null) {
       fallback.applyVisitor(model);
     }
     for (OptionalMetadata extension : extensions) {
       extension.applyVisitor(model);
     }
   }

   @Override
   public void setParent(Container2 parent)
   {
     super.setParent(parent);
     if (group != null) {
       group.setParent(parent);
     }
     if (constraint != null) {
       constraint.setParent(parent);
     }
     if (fallback != null) {
       fallback.setParent(parent);
     }

     for (OptionalMetadata extension : extensions) {
       extension.setParent(parent);
     }
   }

   @Override
   public void applyOptionsWithParent(RamlMetadataNode n, Container2 parent)
   {
     super.applyOptionsWithParent(n, parent);
     if (group != null) {
       group.setParent(parent);
       group.applyOptions(n);
     }
     if (constraint != null) {
       constraint.setParent(parent);
     }
     if (fallback != null) {
       fallback.setParent(parent);
     }
     for (OptionalMetadata extension : extensions)
     {
       extension.setParent(parent);
     }
   }

   @Override
   public void applyFilter(RamlElement filter)
   {
     super.applyFilter(filter);
     if (group != null) {
       group.applyFilter(filter);
     }
     if (constraint != null) {
       constraint.applyFilter(filter);
     }
     if (fallback != null) {
       fallback.applyFilter(filter);
     }
     for (OptionalMetadata extension : extensions) {
       extension.applyFilter(filter);
     }
   }

   @Override
   public void applyOptionsWithFilter(RamlMetadataNode n, RamlElement filter)
   {
     super.applyOptionsWithFilter(n, filter);
     if (group != null) {
       group.applyFilter(filter);
       group.applyOptions(n);
     }
     if (constraint != null) {
       constraint.applyFilter(filter);
     }
     if (fallback != null) {
       fallback.applyFilter(filter);
     }

     for (OptionalMetadata extension : extensions) {
       extension.applyFilter(filter);
     }
   }

   @Override
   public void applyOptions(RamlMetadataNode n)
   {
     super.applyOptions(n);
     if (group != null)
       group.applyOptions(n);
   }

   private void reportDuplicates()
   {
     if (!resolveAll()) {
       return;
     }
     String kind = "";
     String property = "";

     String prefix = "";
     String objName = getOwner().getElement().getName();
     String message;

     List objList = new ArrayList();
     if ((getExtras() != null) && (getExtras().size() != 0))
     {
       List resultSet = new ArrayList();
       for (MetadataNode extra : getExtras()) {
         if (extra.getName().trim().equals(STRINGS[0])) {
           objList.add(extra.getAllConditions().get(0).getName()
               + STRINGS[4] +
               extra.getAllConditions().get(0).resolveDisplayName() + prefix);
           resultSet.add(extra.getAllConditions().get(0).getName());
         }
       }
       if (!isAmbiguous(getOwner(), getExtras())) {
         RamlMetadataEntry mEntry = getExtras().get(0).getAllConditions().get(0);
         message = mEntry.getOwnerName();
         message = MessageBuilder.forDuplicates(this, objList,
             formatMessage(objName, mEntry.getKind(), message));
         ValidationMessage emsg = LogicalComparator.createDuplicateMessage(source,
             getOwner(), message);
         emsg.setItemNames(resultSet);
         emsg.setSummary(translate(STRINGS[3]));
         emsg.setSourceName(source.getName());
         emsg.setIdentifier(getIdentifier());
         reporter.report(emsg);
       }
       return;
     }

     if (!isUnambiguous(getOwner())) {
       RamlMetadataEntry mEntry = getItems().get(0);
       message = mEntry.getOwnerName();
       String entryKind = mEntry.hasKind() ? mEntry.getKind() : "";
       objList.add(getOwner().getName() + STRINGS[2] + getOwner().getElement()
           .getPath() + prefix);
       message = MessageBuilder.forDuplicates(this, objList,
           formatMessage(objName, entryKind, message));

       ValidationMessage umsg = LogicalComparator.createMessage(source, getOwner(),
           message);
       umsg.setSummary(translate(STRINGS[1]));
       umsg.setIdentifier(getIdentifier());
       reporter.report(umsg);
     }
   }

   private String formatMessage(String input, String kind, String output)
   {
     if (input.equals(output)) {
       kind = "";
     }
     if (STRINGS[41].equals(kind)) {
       Object[] args = new Object[2];
       args[0] = input;
       args[1] = output;
       return MessageFormat.format(translate(STRINGS[42]), args);
     }if (STRINGS[44].equals(kind)) {
       Object[] args = new Object[2];
       args[0] = input;
       args[1] = output;
       return MessageFormat.format(translate(STRINGS[43]), args);
     }

     Object[] args = new Object[2];
     args[0] = input;
     args[1] = output;
     return MessageFormat.format(translate(STRINGS[40]), args);
   }

   private boolean isUnambiguous(Property owner)
   {
     if (getItems().size() != 1) {
       return true;
     }
     RamlMetadataEntry ti = getItems().get(0);
     if ((ti.getTypeName() != null) && (!ti.hasKind()))
     {
       return conflictsWith(owner, ti);
     }

     if (!ti.hasKind()) {
       return true;
     }

     List<Property> children = ti.getCandidates();

     String sourceValue = owner.isEnumerated() ? owner.getEnumLabel() : owner.getValue();

     for (Property child : children) {
       if ((child != owner) && (child.isEnumerated()) && (sourceValue.equals(child.getEnumLabel()))) {
         return false;
       }
       if ((child != owner) && (child.getValue() != null)
           && (child.getValue().equals(sourceValue))) {
         return false;
       }
     }

     return true;
   }

   private boolean conflictsWith(Property owner, RamlMetadataEntry item)
   {
     List<Property> items = null;

     if ((item.getName() != null) && (owner.getName() != null) &&
       (owner.getName().equals(item.getName()))) {
       Container2 model = owner.getElement().getAttribute(item.getTypeName());
       if (!(model instanceof ObjectContainer)) {
         return true;
       }
       ObjectContainer object = (ObjectContainer)model;
       boolean exists = false;

       for (RamlModel child : object.copyItems()) {
         Property neighbour = child.getItem(owner.getName());
         if (neighbour == null) {
           continue;
         }
         String sourceValue = owner.isEnumerated() ? owner.getEnumLabel() : owner
             .getValue();

         String targetValue = neighbour.isEnumerated() ? neighbour.getEnumLabel() : neighbour
             .getValue();
         if (targetValue.equals(sourceValue)) {
           if (exists) {
             return false;
           }
           exists = true;
         }
       }

     }

     else if ((owner.getName() == null) && (item.getName() == null) && (item.getTypeName() != null) && (!item.hasKind()))
     {
       Container2 model = owner.getElement().getAttribute(item.getTypeName());
       if (!(model instanceof ItemContainer)) {
         return true;
       }

       ItemContainer valueTarget = (ItemContainer)model;
       items = valueTarget.copyItems();
       for (Property p : items)
       {
         if (owner.getValue().equals(p.getValue())) {
           if (owner != p) {
             return false;
           }
         }
       }
     }

     return true;
   }

   private boolean isAmbiguous(Property owner, List<MetadataNode> nodes)
   {
     StringBuilder builder = new StringBuilder();
     for (MetadataNode candidate : nodes) {
       String input = LogicalComparator.resolve(owner.getElement(),
           candidate.getAllConditions().get(0)
           .getTypeName(), candidate
           .getAllConditions().get(0).getName(), owner);
       if (input != null) {
         builder.append(input);
         builder.append("");
       }
     }

     String sourceValue = builder.toString();

     if (nodes.get(0).getAllConditions().get(0).hasKind())
     {
       String looked = nodes.get(0).getAllConditions().get(0).getOwnerName();
       String what = nodes.get(0).getAllConditions().get(0).getKind();
       RamlElement parent = null;
       if (owner.getElement().getName().equals(looked))
         parent = owner.getElement();
       else {
         parent = Locator2.find(owner.getElement(), looked);
       }
       if (what.equals(STRINGS[23])) {
         parent = parent.getParent();
       }
       List<RamlElement> items = Locator2.findAll(parent, owner.getElement().getName(),
           Locator2.ResolveMode.SINGLE_MO);

       for (RamlElement item : items) {
         if (item == owner.getElement())
         {
           continue;
         }

         StringBuffer buffer = new StringBuffer();
         for (MetadataNode candidate : nodes) {
           String input = LogicalComparator.resolve(item, candidate
               .getAllConditions().get(0).getTypeName(), candidate
               .getAllConditions().get(0).getName(), null);

           if (input != null) {
             buffer.append(input).append("");
           }
         }
         String targetValue = buffer.toString();
         if (targetValue.equals(sourceValue))
           return false;
       }
     }

     return true;
   }

   private void reportMismatch(String name)
   {
     String expected = resolveValue();
     String actual = getOwner().getValue();
     if ((expected != null) && (!LogicalComparator.matchesValue(name, expected, actual)))
     {
       String message = MessageBuilder.forExpected(source, getOwner(), name, expected);
       message = message + render(false);

       message = message + MessageBuilder.describe(this);
       ValidationMessage msg = LogicalComparator.createMessage(source, getOwner(),
           message);
       msg.setSummary(translate(STRINGS[46]));
       msg.setIdentifier(getIdentifier());
       reporter.report(msg);
     }
   }

   private void checkGroup(Reporter reporter, RamlMetadataNode entity, Container2 prop)
   {
     RamlMetadataEntry item;
     if (getName() == null) {
       item = getItems().get(0);
       if (!item.matches()) {
         return;
       }
       item.setIdentifier(getIdentifier());
       item.apply(reporter, entity, prop);
       return;
     }

     if (getName().equals(STRINGS[26])) {
       String property = "";
       String ownerName = "";

       Property owner = getOwner();

       String objName = null;
       if (owner == null) {
         objName = getParent().getElement().getName();
       } else {
         objName = owner.getElement().getName();
       }
       if (getItems().size() > 0) {
         item = getItems().get(0);
         ownerName = item.getOwnerName();
         property = item.hasKind() ? item.getKind() : "";
         if (hasDuplicateItems(getItems().get(0).getGroups())) {
           Object[] args = { prop.getName(),
               formatMessage(objName, property, ownerName), MessageBuilder.describe(this) };
           ValidationMessage msg = LogicalComparator.createGroupMessage(source,
               getParent(), MessageFormat.format(
                   translate(STRINGS[25]), args));
           msg.setIdentifier(getIdentifier());
           this.reporter.report(msg);
         }
       }
       if ((getExtras() != null) && (getExtras().size() != 0))
       {
         List siblings = new ArrayList();
         for (MetadataNode extra : getExtras()) {
           RamlMetadataEntry first = getExtras().get(0).getAllConditions().get(0);
           ownerName = first.getOwnerName();
           property = first.getKind();
           if (extra.getName().trim().equals(STRINGS[24])) {
             siblings.add(extra.getAllConditions().get(
                 0).getName());
           }
         }
         if (!matchesKeys(prop, siblings)) {
           String message = MessageBuilder.forDuplicates(this, siblings,
               formatMessage(objName, property, ownerName));

           ValidationMessage m = LogicalComparator
               .createGroupMessage(source, getParent(), message);
           m.setIdentifier(getIdentifier());

           this.reporter.report(m);
         }
         return;
       }
     }
   }

   private boolean matchesKeys(Container2 prop, List<String> keys)
   {
     List list = new ArrayList();
     Iterator iterator = prop.getItems().iterator();

     for (
         ;
         iterator.hasNext(); )
     {
       Object object = iterator.next();

       if (!(object instanceof RamlModel)) {
         continue;
       }
       RamlModel model = (RamlModel)object;
       StringBuilder chain = new StringBuilder();

       for (String value : keys) {
         for (Iterator iterator1 = model.getItems().
             iterator(); iterator1.hasNext();) {
           Property p = (Property)iterator1.next();

           if (!value.equals(p.getName())) {
             continue;
           }
           if (p.isEnumerated()) {
             chain.append(p.getIntValue());
           }
           else {
             chain.append(p.getValue());
           }

           chain.append("");
         }
       }

       String x = chain.toString();
       if (!"".equals(x)) {
         if (list.contains(x)) {
           reporter.reportDuplicate(model);
           return false;
         }
         list.add(x);
       }
     }

     return true;
   }

   private <T> boolean hasDuplicateItems(List<T> items)
   {
     if (containsDuplicate(items)) {
       return true;
     }
     if ((items.size() == 1) &&
         (items.get(0) instanceof Container2)) {
       Container2 child = (Container2)items.get(0);
       List grandChildren = child.getItems();

       if (grandChildren.size() == 1) {
         return false;
       }
       if (containsDuplicate(grandChildren)) {
         return true;
       }
     }
     return false;
   }

   private boolean containsDuplicate(List items)
   {
     int size = items.size();
     for (int n = 0; n < size - 1; n++)
       for (int k = n + 1; k < size; k++)
         if (items.get(n).equals(items.get(k)))
           return true;
     return false;
   }

   private String translate(String key)
   {
     return this.messages.getString(key);
   }

   public String getIdentifier()
   {
     return this.identifier;
   }

   public void setIdentifier(String identifier)
   {
     this.identifier = identifier;
   }

   public RamlMetadataNode getSource()
   {
     return this.source;
   }
}
