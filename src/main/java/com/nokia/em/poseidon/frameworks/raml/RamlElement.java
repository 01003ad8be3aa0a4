package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.util.xml.XmlEscaper;

public class RamlElement extends AbstractNode implements
		Comparable<RamlElement>, Serializable {

	private static final long serialVersionUID = 6949303487902149025L;

	private Map<String, Container2<?>> attributeMap;
	private Map<String, Property> propertyMap;
	private ArrayList<Container2<?>> attributes;
	private Map<String, RamlDocument> sectionMap;
	private ArrayList<RamlDocument> sections;
	private ArrayList<Property> properties;
	private List<RamlElement> children;
	private Map<String, List<RamlElement>> childCache;
	private RamlElement parent;
	private ResourceTree container;

	/**
	 * local name. This is to be used in children.
	 */
	private String localName;
	/**
	 * standard translation interface
	 */
	private transient ResourceNode messages;
	/**
	 * path of the element.
	 */
	private String path;
	/**
	 * reference to Metadata item 
	 */
	private MetadataEntry metadata;
	/**
	 * name of the element
	 */
	private String name;
	/**
	 * name space
	 */
	private String namespace = "";
	private Map<String, List<Property>> queryCache;
	private boolean cacheEnabled;

	private static String namespaceSeparator = "";
	
	private RamlElement() {
		super();
		initFields();
	}

	private void initFields() {
		localName = "";
		attributeMap = new HashMap<>();
		propertyMap = new HashMap<>();
		attributes = new ArrayList<>();
		properties = new ArrayList<>();
		sectionMap = new HashMap<>();
		sections = new ArrayList<>();
		messages = LocalizerFactory.getInstance().getResources(getClass());
		children = new ArrayList<>();
		childCache = new HashMap<>();
		Object value = Locator2.getSetting(strings[12]);
		if (value instanceof Boolean) {
			cacheEnabled = (Boolean) value;
		}
		if (cacheEnabled) {
			queryCache = new HashMap<>();
		} else {
			queryCache = Collections.emptyMap();
		}
	}

	/**
	 *
	 * @param name     name of the the new RamlElement
	 * @param path     name attribute, optionally prefixed with a namespace
	 * @param o        resource tree of the element, if applicable
	 */
	public RamlElement(String name, String path, ResourceTree o) {
		this();
		setNamespaceAndName(path);
		setName(name);
		container=o;
		if(container!=null) {
			container.addNode(this);
		}
	}

	/**
	 *
	 * @param name     name of the the new RamlElement
	 * @param path     name attribute, optionally prefixed with a namespace
	 * @param label    path attribute of the element
	 * @param c        resource tree of the element, if applicable
	 */
	public RamlElement(String name, String path, String label, ResourceTree c) {
		initialize(name, path, label, c);
	}

	/**
	 *
	 * @param name     name of the the new RamlElement
	 * @param path     name attribute, optionally prefixed with a namespace
	 * @param label    path attribute of the element
	 * @param c        resource tree of the element, if applicable
	 */
	private void initialize(String name, String path, String label, ResourceTree c) {
		initFields();
		setNamespaceAndName(path);
		setName(name);
		setPath(label);
		container=c;
		if(container!=null) {
			container.addNode(this);
		}
	}

	/**
	 * Constructor which sets up the RamlElement along with its namespace and label
	 * @param key       name attribute, optionally prefixed with a namespace
	 * @param name      name of the the new RamlElement
	 * @param label     path attribute of the element
	 * @param namespaceName namespace of the element
	 * @param c         resource tree of the element, if applicable
	 */
	public RamlElement(String key, String name, String label, String namespaceName, ResourceTree c) {
		initializeFull(key, name, label, namespaceName, c);
	}

	/**
	 * Sets up the RamlElement along with its namespace and label
	 * @param key       name attribute, optionally prefixed with a namespace
	 * @param name      name of the the new RamlElement
	 * @param label     path attribute of the element
	 * @param namespaceName namespace of the element
	 * @param c         resource tree of the element, if applicable
	 */
	private void initializeFull(String key, String name, String label, String namespaceName, ResourceTree c) {
		setNamespace(namespaceName);
		initialize(name, key, label, c);
	}

	/**
	 * Constructor which sets up the RamlElement along with its namespace and label as
	 * well as the parent
	 * @param key       name attribute, optionally prefixed with a namespace
	 * @param name      name of the the new RamlElement
	 * @param label     path attribute of the element
	 * @param namespaceName namespace of the element
	 * @param c         resource tree of the element, if applicable
	 * @param parent    parent of the element, if applicable
	 */
	public RamlElement(String key, String name, String label, String namespaceName, ResourceTree c, RamlElement parent) {
		this.parent = parent;
		initializeFull(key, name, label, namespaceName, c);
	}

	/**
	 * removes the namespace prefix from a full name
	 * @param name full name
	 * @param namespace namespace name
	 * @return name without the namespace prefix
	 */
	public static String stripSuffix(String name, String namespace) {
		if (name.indexOf("/") == -1) {
			return name.replaceFirst(namespace + "-", "");
		}
        return name.substring(name.lastIndexOf("/")).replaceFirst("/" + namespace + "-", "");
	}

	/**
	 * replaces the ResourceTree without registering the element in it.
	 * @param o ResourceTree
	 */
	void setContainer(ResourceTree o) {
		this.container = o;
	}
	/**
	 * return an attribute of the element
	 * @param key name of the attribute
	 * @return attribute
	 */
	public Container2<?> getAttribute(String key) {
		return attributeMap.get(key);
	}
	/**
	 * return a section
	 * @param key title of the section
	 * @return section
	 */
	public RamlDocument getSection(String key) {
		return sectionMap.get(key);
	}
	/**
	 * return a property of the element
	 * @param key key of the property
	 * @return property
	 */
	public Property getProperty(String key) {
		return propertyMap.get(key);
	}
	/**
	 * return a property of the element
	 * @param key key of the property
	 * @return optional of a property
	 */
	public Optional<Property> findProperty(String key) {
		return Optional.ofNullable(propertyMap.get(key));
	}
	/**
	 * return an attribute of the element
	 * @param key name of the attribute
	 * @return optional of an attribute
	 */
	public Optional<Container2<?>> findAttribute(String key) {
		return Optional.ofNullable(getAttribute(key));
	}
	/**
	 * look up a property in the first child of the given name
	 * @param childName name of the child which to look at
	 * @param key key of the property
	 * @return optional of a property where available
	 */
	public Optional<Property> findPropertyInChild(String childName, String key) {
		return findFirstChild(childName).flatMap(p -> p.findProperty(key));
	}
	/**
	 * look up a property of an element found by a path
	 * @param key key of the property we look for 
	 * @param startPath path where we start to look
	 * @param pathSteps further child names to follow
	 * @return optional of a property where available
	 */
	public Optional<Property> findPropertyByPath(String key, String startPath,
			String... pathSteps) {
		return findDescendantByPath(startPath, pathSteps).flatMap(
				p -> p.findProperty(key));
	}
	/**
	 * look up an attribute in the first child of the given name
	 * @param childName name of the child which to look at
	 * @param key key of the attribute
	 * @return optional of an attribute where available
	 */
	public Optional<Container2<?>> findAttributeInChild(String childName, String key) {
		return findFirstChild(childName).flatMap(p -> p.findAttribute(key));
	}
	/**
	 * look up an attribute of an element found by a path
	 * @param key key of the property we look for 
	 * @param startPath path where we start to look
	 * @param pathSteps further child names to follow
	 * @return optional of an attribute where available
	 */
	public Optional<Container2<?>> findAttributeByPath(String key, String startPath,
			String... pathSteps) {
		return findDescendantByPath(startPath, pathSteps).flatMap(
				p -> p.findAttribute(key));
	}

	/**
	 * store an attribute in an element
	 * @param attribute attribute to be stored
	 */
	public void addAttribute(Container2<?> attribute) {
		if (attribute != null && attribute.getName().length() > 0) {
			attribute.setParent(this);
			if (attributeMap.containsKey(attribute.getName())) {
				for (int i = 0; i < attributes.size(); i++) {
					Container2<?> a = attributes.get(i);
					if (a.getName().equals(attribute.getName())) {
						attributes.set(i, attribute);
					}
				}
			} else {
				attributes.add(attribute);
			}
			attributeMap.put(attribute.getName(), attribute);
		}
		queryCache.clear();
	}

	public void addSection(RamlDocument section) {
		if (section != null && section.getTitle().length() > 0) {
			if (sectionMap.containsKey(section.getTitle())) {
				for (int i = 0; i < sections.size(); i++) {
					RamlDocument a = sections.get(i);
					if (a.getTitle().equals(section.getTitle())) {
						sections.set(i, section);
					}
				}
			} else {
				sections.add(section);
			}
			sectionMap.put(section.getTitle(), section);
		}
	}
	/**
	 * remove an attribute by name
	 * @param name name of the attribute
	 */
	public void removeAttribute(String name) {
		attributes.remove(attributeMap.get(name));
		attributeMap.remove(name);
		queryCache.clear();
	}
	/**
	 * remove a section by title
	 * @param name title of the section
	 */
	public void removeSection(String name) {
		sections.remove(sectionMap.get(name));
		sectionMap.remove(name);
	}
	/**
	 * add a Property to this element
	 * @param prop Property to be stored
	 */
	public void addProperty(Property prop) {
		if (prop != null) {
			prop.setParent(this);
			if (propertyMap.containsKey(prop.getName())) {
				for (int i = 0; i < properties.size(); i++) {
					Property a = properties.get(i);
					if (a.getName().equals(prop.getName())) {
						properties.set(i, prop);
					}
				}
			} else {
				properties.add(prop);
			}
			prop.setOwner(this);
			propertyMap.put(prop.getName(), prop);
			queryCache.clear();
		}
	}
	/**
	 * remove a property by name
	 * @param name name of the property
	 */
	public void removeProperty(String name) {
		properties.remove(propertyMap.get(name));
		propertyMap.remove(name);
		queryCache.clear();
	}
	/**
	 * remove all properties
	 */
	public void clearProperties() {
		properties.clear();
		propertyMap.clear();
		queryCache.clear();
	}
	/**
	 * remove all attributes
	 */
	public void clearAttributes() {
		attributes.clear();
		attributeMap.clear();
		queryCache.clear();
	}
	/**
	 * find all elements of a group which descend from this element, either through
	 * their parent chain or, for elements without a parent, through the path prefix.
	 * Results are cached.
	 * @param key search key
	 * @return a list
	 */
	public List<RamlElement> findChildren(String key) {
		if (container == null) {
			return null;
		}
		List<RamlElement> cached = childCache.get(key);
		if (cached != null) {
			return cached;
		}
		List<RamlElement> found = new ArrayList<>();
		String basePath = getPath().concat("/");
		for (RamlElement c : container.getNodesByGroup(key)) {
			RamlElement element = c.getParent();
			boolean topLevel = (element == null);
			while (element != null && !equals(element)) {
				element = element.getParent();
			}
			if (element != null) {
				// yes we have a child
				found.add(c);
			} else if (topLevel && c.getPath().startsWith(basePath)) {
				found.add(c);
			}
		}
		childCache.put(key, found);
		return found;
	}

	public Optional<RamlElement> findFirstChild(String key) {
		List<RamlElement> children = findChildren(key);
		if (children == null || children.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(children.get(0));
	}

	public Optional<RamlElement> findDescendantByPath(String startPath,
			String... pathSteps) {
		Optional<RamlElement> result = findFirstChild(startPath);
		if (pathSteps.length == 0) {
			return result;
		}
		for (String path : pathSteps) {
			result = result.flatMap(p -> p.findFirstChild(path));
			if (!result.isPresent()) {
				return result;
			}
		}
		return result;
	}
	/**
	 * adds a child, if it is not there yet. the cache gets cleared.
	 * this method does not attach the child to the ResourceTree, so
	 * path consistency is not guaranteed.
	 * @param c child
	 */
	public void addChild(RamlElement c) {
		if (!children.contains(c)) {
			children.add(c);
		}
		clearCaches();
		if (childCache != null) {
			childCache.clear();
		}
		queryCache.clear();
	}
	/**
	 * adds a child to the ResourceTree and this element if it is not there yet. the cache gets cleared.
	 * @param c child
	 */
	public void attachChild(RamlElement c) {
		if (container == null) {
			return;
		}
		clearCaches();
		if (children.contains(c)) {
			return;
		}
		if (!"".equals(c.getPath())
				&& !"".equals(c.getName())) {
			boolean fl = c.getPath().contains("/");
			c.setName(getPath().concat("/")
					.concat(c.getPath()));
			if(!fl) {
				children.add(c);
			}
			container.addNode(c);
		}
		queryCache.clear();
	}
	/**
	 * looks for an element based on a key and name combination over the whole
	 * resource tree, no matter where the element is located.
	 * @param name name
	 * @param key key
	 * @return corresponding RamlElement
	 */
	public RamlElement findInContainer(String name, String key) {
		if (container != null) {
			return container.findNodeByType(name, key);
		}
		return null;
	}
	/**
	 * looks for all elements based on a key and name combination over the whole
	 * resource tree, no matter where the element is located.
	 * @param name name
	 * @param key key
	 * @return list of RamlElements
	 */
	public List<RamlElement> findAllInContainer(String name, String key) {
		if (container != null) {
			return container.findNodesByType(name, key);
		}
		return null;
	}
	/**
	 * looks for all elements of a group in the whole resource tree
	 * @param key key
	 * @return list of RamlElements
	 */
	public List<RamlElement> findAllByName(String key) {
		if (container != null) {
			List<RamlElement> found = container.getNodesByGroup(key);
			List<RamlElement> results = new ArrayList<>(found.size());
			for(int i=0; i < found.size(); i++) {
				results.add(found.get(i));
			}
			return results;
		}
		return new ArrayList<>(0);
	}
	/**
	 * returns all children recursively
	 * @return list of all children
	 */
	public List<RamlElement> collectChildren() {
		if (container == null) {
			return null;
		}
		List<RamlElement> tmpChildren = new ArrayList<>();
		for (RamlElement item : children) {
			tmpChildren.addAll(item.collectChildren());
		}
		tmpChildren.addAll(children);
		return tmpChildren;
	}
	/**
	 * get all MOs whose path starts with the path of this element
	 * @return list of RamlElements
	 */
	public List<RamlElement> findAllWithPrefix() {
		if (container == null) {
			return null;
		}
		List<RamlElement> tmpChildren = new ArrayList<>();
		String prefix = getPath().concat("/");
		for (RamlElement item : container.copyNodes()) {
			if (item.getPath().startsWith(prefix)) {
				tmpChildren.add(item);
			}
		}
		return tmpChildren;
	}
	/**
	 * returns the children to a specified depth
	 * @param level depth
	 * @return list of all children up to a level where the level param is not descended further
	 */
	public List<RamlElement> listDescendants(int level) {
		if (container == null) {
			return null;
		}
		List<RamlElement> myChildren = new ArrayList<>();
		myChildren.addAll(children);
		if (level > 1) {
			for (RamlElement item : children) {
				myChildren.addAll(item.listDescendants(level - 1));
			}
		}
		return myChildren;
	}
	/**
	 * 
	 * @return referenced ResourceTree
	 */
	public ResourceTree getContainer() {
		return container;
	}
	/**
	 * 
	 * @return parent of this element. if not defined, a search will be done.
	 */
	public RamlElement getParent() {
		if (container == null) {
			return null;
		}
		if(parent != null) {
			return peekParent();
		}
		parent = container.findParent(this);
		return peekParent();
	}

	/**
	 * 
	 * @return parent of this element without searching for it
	 */
	public RamlElement peekParent() {
		return parent;
	}

	/**
	 * removes the element and all its children from the resource tree.
	 */
	public void removeFromContainer() {
		if (container == null) {
			return;
		}
		container.removeNodes(collectChildren());
		container.unregisterNode(this);
		children.clear();
		clearCaches();
		queryCache.clear();
	}
	/**
	 * 
	 * @return list of all attributes
	 */
	public List<Container2<?>> getAttributes() {
		return (ArrayList<Container2<?>>) attributes.clone();
	}

	public List<Container2<?>> getAttributeList() {
		return attributes;
	}
	
	public List<RamlDocument> getSections() {
		return (ArrayList<RamlDocument>) sections.clone();
	}

	public List<Property> getProperties() {
		return (ArrayList<Property>) properties.clone();
	}

	public List<Property> getPropertyList() {
		return properties;
	}
	/**
	 * returns all the properties in a sorted list. Sort is based on Property.compareTo.
	 */
	public List<Property> getSortedProperties() {
		List<Property> myProperties = getProperties();
		Collections.sort(myProperties);
		return myProperties;
	}
	/**
	 * returns all the attributes in a sorted list. Sort is based on Container2.compareTo.
	 */
	public List<Container2<?>> getSortedAttributes() {
		List<Container2<?>> myAttributes = getAttributes();
		Collections.sort(myAttributes);
		return myAttributes;
	}

	@Override
	public void dispose() {
		for (Container2<?> p : attributes) {
			p.dispose();
		}
		for (RamlDocument s : sections) {
			s.dispose();
		}
		attributeMap.clear();
		attributeMap = null;
		sectionMap.clear();
		sectionMap = null;
		propertyMap.clear();
		propertyMap = null;
		attributes.clear();
		attributes = null;
		properties.clear();
		properties = null;
		sections.clear();
		sections = null;
		children.clear();
		clearCaches();
		super.dispose();
	}
	/**
	 * 
	 * @return path
	 */
	public String getPath() {
		return path;
	}

	public String getLabel() {
		return getAttributeValue(strings[17]);
	}
	/**
	 * 
	 * @return name of the element
	 */
	public String getName() {
		if(name==null) {
			name=getAttributeValue(strings[6]);
		}
		return name;
	}

	public String getNamespace() {
		return !namespace.isEmpty() ? namespace
				: getMetadata() != null ? getMetadata().getNamespace()
						: "";
	}
	/**
	 * Qualified name is path + label
	 * @return qualified name 
	 */
	public String getQualifiedName() {
		return getLabel() != null ? getPath() + "|"
								+ getLabel() : getPath();
	}

	/**
	 * @return title of the element
	 */
	public String getTitle() {
		return getAttributeValue(strings[4]);
	};

	/**
	 * 
	 * @param name new name for the element
	 */
	public void setName(String name) {
		if (name != null) {
			boolean reindex = false;
			if (container != null
					&& container.getNodesByKey().containsKey(getQualifiedName())) {
				container.getNodesByKey().remove(getQualifiedName());
				reindex = true;
			}
			setAttribute(strings[15], name);
			localName = stripSuffix(name, getName());

			MetadataEntry md = getMetadata();
			if(md != null) {
				RamlMetadataNode dmem = md.getDefaultMember();
				if (dmem != null) {
					invalidateQueries(null, dmem.getName());
				}
			}
			if (reindex) {
				container.getNodesByKey().put(getQualifiedName(), this);
			}
		}
	}
	/**
	 * sets an attribute; the path attribute is also kept in the path field
	 * @param key key of the attribute to be set
	 * @param value corresponding value
	 */
	@Override
	public void setAttribute(String key, String value) {
		if (strings[3].equals(key)) {
			path = value;
		}
		super.setAttribute(key, value);
	}

	public String getLocalName() {
		return localName;
	}
	
	/**
	 * 
	 * @param path new path for the element
	 */
	public void setPath(String path) {
		if (path != null && !path.equals(getAttributeValue(strings[1]))) {
			boolean reindex = false;
			if (container != null
					&& container.getNodesByKey().containsKey(getQualifiedName())) {
				container.getNodesByKey().remove(getQualifiedName());
				reindex = true;
			}
			setAttribute(strings[0], path);
			if (reindex) {
				container.getNodesByKey().put(getQualifiedName(), this);
			}
		}
	}

	public void setNamespaceAndName(String name) {
		String key = name;
		if (key != null) {
			int idx = key.indexOf(namespaceSeparator);
			if (idx >= 0) {
				namespace = key.substring(0, idx);
				key = key.substring(idx + 1);
			}
			setAttribute(strings[21], key);
			this.name = key;
		}
	}

	public void setShortName(String key) {
		setAttribute(strings[20], key);
		name = key;
	}

	public void setNamespace(String name) {
		if (name != null) {
			setAttribute(strings[2], name);
		}
	}

	/**
	 * searches in given metadata rules
	 * @return Metadata entry or null
	 */
	public MetadataEntry getMetadata() {
		if (metadata == null) {
			metadata = findMetadata(getName());
		}
		return metadata;
	}
	/**
	 * search in the context of a ResourceTree
	 * @param key name of the metadata root
	 * @return Metadata entry
	 */
	public MetadataEntry findMetadata(String key) {
		if (container == null) {
			return null;
		} else {
			MetadataLoader m = container.getMetadata();
			return m != null ? m.getResource(key) : null;
		}
	}
	/**
	 * attaches metadata information to this element
	 * @param model metadata model
	 * @return	true if the container exists and the metadata were registered
	 */
	public boolean registerMetadata(MetadataLoader model) {
		if (container != null) {
			container.attachMetadata(model);
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @return a string containing the node, its properties and its attributes
	 */
	@Override
	public String toString() {
		/* This method uses AbstractNode to get string representation.
		 */
		StringBuilder b=new StringBuilder();
		b.append(strings[9]);
		b.append(strings[8]);
		b.append(super.toString());
		b.append(strings[7]);
		for(Property p : getProperties()) {
			b.append(strings[11]+p.toString()+"\n");
		}
		b.append(strings[10]);
		for(Container2<?> a : getAttributes()) {
			b.append(a.toString()+"\n");
		}
		return b.toString();
	}
	/**
	 * 
	 * @return an xml representation of the data
	 * properties, attributes and sections are simply concatenated into one string.
	 */
	@Override
	public String toXml() {
		StringBuilder b=new StringBuilder();
		b.append(strings[14]);
		b.append(super.toXml());
		b.append(">");
		
		for(Property p : getProperties()) {
			b.append(p.toXml());
		}
		
		for(Container2<?> a : getAttributes()) {
			b.append(a.toXml());
		}
		
		for(RamlDocument s : getSections()) {
			b.append(s.toXml());
		}
		b.append(strings[13]);
		return b.toString();
	}
	
	/**
	 * returns xml escaped value of the given attribute, adding the namespace prefix where needed
	 * 
	 * @param key the attribute to read
	 * @return the escaped value
	 */
	@Override
	protected String getEscapedValue(String key) {
		String val=getAttributeValue(key);
		if(strings[16].equals(key)) {
			String ns=getNamespace();
			if(!ns.isEmpty() && !val.contains(namespaceSeparator)) {
				return XmlEscaper.escape(ns+namespaceSeparator+val);
			}
		}
		return XmlEscaper.escape(val);
	}

	public void validate(Reporter v) {
		MetadataEntry md = getMetadata();
		// an object without metadata is skipped, but its children are still validated
		if(md != null) {
			v.setCurrentElement(this);
			md.validate(v, this);
			v.setCurrentElement(null);
		}

		// validate the direct children and report duplicate paths
		List<String> mdNames = new ArrayList<>();
		for(RamlElement element : listDescendants(1)) {
			element.validate(v);
			if (!element.getLocalName().isEmpty() && mdNames.contains(element.getPath())) {
				ValidationMessage m = new ValidationMessage(ValidationMessage.Severity.ERROR);
				m.setMemberName(element.getMetadata().getDefaultMember().getName());
				m.setPath(element.getPath());
				m.setTitle(element.getTitle());
				m.setMessage(messages.getString(strings[18]));
				m.setDescription(messages.getString(strings[19]));
				m.setElement(element);
				v.getMessages().add(m);
				continue;
			}
			mdNames.add(element.getPath());
		}
	}

	/**
	 * Compares based on name. Elements with the same name are ordered by their
	 * numeric local name, empty local names last.
	 */
	@Override
	public int compareTo(RamlElement o) {
		if (getName().equals(o.getName())) {
			try {
				Integer a = "".equals(getLocalName()) ? Integer.MAX_VALUE:Integer.parseInt(getLocalName());
				Integer b = "".equals(o.getLocalName()) ? Integer.MAX_VALUE:Integer.parseInt(o.getLocalName());
				return a.compareTo(b);
			} catch(Exception e) {
				// not numeric: fall back to the name order
			}
		}
		return getName().compareTo(o.getName());
	}

	public void setParent(RamlElement p) {
		this.parent = p;
		if (parent != null) {
			parent.addChild(this);
			queryCache.clear();
		}
	}

	public void addChildren(List<RamlElement> pList) {
		for (RamlElement p: pList){
			attachChild(p);
		}
		clearCaches();
		queryCache.clear();
	}

	public void removeChild(RamlElement p) {
		children.remove(p);
		clearCaches();
	}

	protected void detach() {
		if (getParent() != null) {
			clearCaches();
			getParent().removeChild(this);
			setParent(null);
		}
		queryCache.clear();
	}
	
	protected void clearCaches() {
		if (getParent() != null) {
			getParent().clearCaches();
		}
		childCache.clear();
	}

	public List<RamlElement> findByScope(String lookupName,
			Locator2.ResolveMode resolveMode) {
		if (Locator2.ResolveMode.WHOLE_RAML.equals(resolveMode)) {
			return findAllByName(lookupName);
		} else if (Locator2.ResolveMode.SINGLE_MO.equals(resolveMode)) {
			if (getMetadata().getName().equals(lookupName)) {
				List<RamlElement> items = new ArrayList<>(1);
				items.add(this);
				return items;
			}
			return findChildren(lookupName);
		} else if (Locator2.ResolveMode.CURRENT_MO.equals(resolveMode)) {
			List<RamlElement> items = new ArrayList<>(1);
			items.add(this);
			return items;
		}
		return new ArrayList<>(0);
	}
	// Looks up properties by key in the elements in scope. A property of the
	// element is preferred over the contents of its attributes.
	public List<Property> findProperties(String lookupName,
			String objectLookupName, String key, Locator2.ResolveMode resolveMode) {
		String cacheKey = lookupName + ":" + objectLookupName 
				+ ":" + key + ":" + resolveMode;
		if (cacheEnabled) {
			List<Property> result = queryCache.get(cacheKey);
			if (result != null) {
				return result;
			}
		}
		List<Property> list = new ArrayList<Property>();
		try {
			for (RamlElement mo : findByScope(lookupName, resolveMode)) {
				if (objectLookupName == null || "".equals(objectLookupName.trim())) {
					Property p = mo.getProperty(key);
					if (p != null) {
						list.add(p);
					} else if (mo.getMetadata().getDefaultMember().getName()
							.equals(key)) {
						// search by default member name
						p = new Property(key, mo.getLocalName(), mo);
						p.setParent(mo);
						list.add(p);
					} else {
						for (Container2<?> a : mo.getAttributes()) {
							if (a instanceof ObjectContainer) {
								for (Object item : a.getItems()) {
									for (Property p2 : ((RamlModel) item).getItems()) {
										if (p2.getName().equals(key)) {
											list.add(p2);
										}
									}
								}
							} else if (a instanceof ItemContainer) {
								if (a.getName().equals(key)) {
									for (Property p2 : ((ItemContainer) a)
											.copyItems()) {
										list.add(p2);
									}
								}
							}
						}
					}
				} else {
					Container2<?> obj = mo.getAttribute(objectLookupName);
					if (obj == null) {
						continue;
					}
					if (obj instanceof ItemContainer) {
						for (Property p2 : ((ItemContainer) obj).copyItems()) {
							if (p2.getName().equals(key)) {
								list.add(p2);
							}
						}
					} else if (obj instanceof ObjectContainer) {
						for (Object item : obj.getItems()) {
							Property p = ((RamlModel) item).getItem(key);
							if (p != null) {
								list.add(p);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(strings[5], e);
		}
		if (cacheEnabled) {
			queryCache.put(cacheKey, list);
		}
		return list;
	}

	public void invalidateQueries(String lookupName, String key) {
		String node = getName();
		for (Locator2.ResolveMode mode : Locator2.ResolveMode.values()) {
			String cacheKey = node + ":" + lookupName
					+ ":" + key + ":" + mode;
			queryCache.remove(cacheKey);
		}
	}

	/**
	 * @return name of the data block the element was read from, or null
	 */
	public String getUri() {
		return container == null ? null : container.getProperty("name");
	}

	/**
	 * The parser does not record positions: the line is 0.
	 */
	public int getLine() {
		return 0;
	}

	/**
	 * The parser does not record positions: the column is 0.
	 */
	public int getColumn() {
		return 0;
	}

	public Map<String, Container2<?>> getAttributeMap() {
		return attributeMap;
	}

	public Map<String, Property> getPropertyMap() {
		return propertyMap;
	}

    private static final String[] strings;

    // string table, each entry decoded with a rolling XOR mask
    static {
        String[] encoded = {
                "\u001f\u0010pWk\u001a\u0014f", "\u001f\u0010pWk\u001a\u0014f", "\r\u001cqPL\u0014\u0017", "\u001f\u0010pWk\u001a\u0014f", "",
                "", "\u0018\u0015bPV", "", "", "",
                "", "", "\u0009\u0018nO\u000b\n\u000cfQ\\8\u0018`K@", "GVnBK\u001a\u001efGj\u0019\u0013f@QE", "G\u0014bMD\u001c\u001cglG\u0011\u001c`W",
                "\u001f\u0010pWk\u001a\u0014f", "\u0018\u0015bPV", "\u0012\u001d", ")\u0018nO`\u0017\u001cnFK\u000fWgVU\u0017\u0010`BQ\u001e", ")\u0018nO`\u0017\u001cnFK\u000fWgVU\u0017\u0010`BQ\u001e-f[Q",
                "\u0018\u0015bPV", "\u0018\u0015bPV"
            };
        String[] s = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] c = encoded[n].toCharArray();
            for (int i = 0; i < c.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 37;
                    break;
                }
                c[i] ^= mask;
            }
            s[n] = new String(c).intern();
        }
        strings = s;
        namespaceSeparator = ":";
    }
}
