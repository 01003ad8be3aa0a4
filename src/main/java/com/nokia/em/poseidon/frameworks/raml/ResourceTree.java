package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;

public class ResourceTree
extends AbstractNode
{
  private static final long serialVersionUID = 4464796481638530068L;

  protected Map<String, RamlElement> nodesByKey;
  protected Map<String, List<RamlElement>> nodesByGroup;

  private List<RamlElement> nodeList;
  private ItemList index;
  private Listener owner;
  private MetadataLoader metadata;

  private static final String[] strings;

  public ResourceTree()
  {
    this(null);
  }

  protected ResourceTree(final Listener owner)
  {
    super();
    initIndex();
    nodesByKey = new HashMap<String, RamlElement>();
    nodesByGroup = new HashMap<String, List<RamlElement>>();
    nodeList = new ArrayList<RamlElement>();
    this.owner = owner;
    this.metadata = null;
  }

  public List<RamlElement> copyNodes()
  {
    return new ArrayList<RamlElement>(nodeList);
  }

  public List<RamlElement> getNodes()
  {
    return nodeList;
  }

  public void attachMetadata(MetadataLoader metaDataLoader)
  {
    if (owner != null)
    {
      /* when the tree has an owner, the owner keeps the metadata. */
      owner.attachMetadata(metaDataLoader);
    }
    else
    {
      if (this.metadata != null)
      {
        for (MetadataEntry entry: metaDataLoader.getResources())
        {
          this.metadata.addResource(entry.getName(), entry);
        }
      }
      else
      {
        this.metadata = metaDataLoader;
      }
    }
  }

  public MetadataLoader getMetadata()
  {
    if (this.metadata == null && owner != null)
    {
      return owner.getMetadata();
    }
    return this.metadata;
  }

  public void clearMetadata()
  {
    metadata.clear();
    metadata = null;
  }

  /**
   * Finds all nodes whose path depth is less than the given depth.
   * @param depth number of levels to show.
   * @return list of nodes matching the description
   */
  public List<RamlElement> findShallowNodes(int depth)
  {
    List<RamlElement> result = new ArrayList<RamlElement>();
    Iterator<RamlElement> iter = this.copyNodes().iterator();
    while (iter.hasNext())
    {
      RamlElement node = iter.next();
      if (getDepth(node.getPath()) < depth)
      {
        result.add(node);
      }
    }
    return result;
  }

  public void addNode(final RamlElement node)
  {
    /* node cannot be added if it doesn't have a path. */
    if (node == null || node.getPath().length() <= 0 || node.getName().length() <= 0)
    {
      return;
    }
    String key = node.getQualifiedName();
    if (!this.nodeList.contains(node))
    {
      this.nodeList.add(node);
    }
    if (!this.nodesByKey.containsValue(node))
    {
      this.nodesByKey.put(key, node);
    }
    /* add the node to the nodesByGroup. Each node is grouped
     * by its name. */
    if (this.nodesByGroup.get(node.getName()) == null)
    {
      List<RamlElement> list = new ArrayList<RamlElement>();
      list.add(node);
      this.nodesByGroup.put(node.getName(), list);
    }
    else
    {
      if (!this.nodesByGroup.get(node.getName()).contains(node))
      {
        this.nodesByGroup.get(node.getName()).add(node);
      }
    }
    node.setContainer(this);
    RamlElement parent = findParent(node);
    node.setParent(parent);
    if (parent != null)
    {
      parent.addChild(node);
    }
    else
    {
      updateAncestors(node);
    }
    List<RamlElement> children = findChildren(node);
    Iterator<RamlElement> cIter = children.iterator();
    while (cIter.hasNext())
    {
      node.addChild(cIter.next());
    }
  }

  private void updateAncestors(final RamlElement node)
  {
    String currentPath = node.getPath();
    while (currentPath.contains("/"))
    {
      currentPath = currentPath.substring(0, currentPath.lastIndexOf('/'));
      Iterator<RamlElement> iter = findNodesByPath(currentPath).iterator();

      while (iter.hasNext())
      {
        iter.next().clearCaches();
      }
    }
  }

  protected RamlElement findParent(final RamlElement node)
  {
    if (node.peekParent() != null)
    {
      return node.peekParent();
    }
    String path = node.getPath();
    if (!path.contains("/"))
    {
      return null;
    }
    String basePath = path.substring(0, path.lastIndexOf('/'));
    String key = basePath + strings[1];
    RamlElement parent = getNodesByKey().get(key);
    if (parent == null)
    {
      key = basePath + strings[2];
      parent = getNodesByKey().get(key);
    }
    if (parent == null)
    {
      parent = getNodesByKey().get(basePath);
    }
    if (parent == null)
    {
      Iterator<RamlElement> iter = getNodesByGroup(extractName(basePath)).iterator();
      while (iter.hasNext())
      {
        RamlElement iterNode = iter.next();
        if (iterNode.getPath().equals(basePath))
        {
          parent = iterNode;
          break;
        }

      }
    }
    return parent;
  }

  private String extractName(String path)
  {
    int s = path.lastIndexOf('/') + 1;
    int e = path.lastIndexOf('-');
    if (e == -1)
    {
      return path.substring(s);
    }
    return path.substring(s, e);
  }

  protected List<RamlElement> findChildren(final RamlElement node)
  {
    final List<RamlElement> children = new ArrayList<RamlElement>();
    if ("".equals(node.getLocalName()))
    {
      return children;
    }
    final String tmpPath = node.getPath().concat("/");
    copyNodes().stream().forEach(x -> 
    {
      String p = x.getPath();
      if (p.startsWith(tmpPath))
      {
        String r = p.substring(tmpPath.length());
        int d = getDepth(r);
        if (d < 1)
        {
          children.add(x);
        }
      }
    });
    return children;
  }

  /**
   * Removes the descendants of the node and then the node itself.
   * @param node RamlElement to remove.
   */
  public void removeNode(final RamlElement node)
  {
    /* node cannot be handled if it doesn't have a path. */
    if (node == null || node.getPath().length() <= 0 || node.getName().length() <= 0)
    {
      return;
    }
    /* handle children first. */
    Iterator<RamlElement> cIter = node.listDescendants(1).iterator();
    while (cIter.hasNext())
    {
      this.removeNode(cIter.next());
    }
    this.unregisterNode(node);
    if (node.getParent() == null)
    {
      updateAncestors(node);
    }
  }

  public void removeByPathAndType(final String path, final String localName)
  {
    String key = null;
    if (localName != null)
    {
      key = path + "|" + localName;
    }
    else
    {
      key = path;
    }
    Iterator<RamlElement> iter = this.copyNodes().iterator();
    while (iter.hasNext())
    {
      RamlElement node = iter.next();
      if (path.equals(node.getPath()) && 
          (localName == null ? node.getLabel() == null :
          node.getLabel() != null && 
          localName.equals(node.getLabel())))
      {
        this.nodesByKey.remove(key);
        this.nodeList.remove(node);
        this.removeFromGroup(node);
        node.detach();
      }
    }
  }

  public void unregisterNode(RamlElement node)
  {
    this.nodesByKey.remove(node.getQualifiedName());
    this.nodeList.remove(node);
    this.removeFromGroup(node);
    node.detach();
  }

  public void removeNodes(Collection<RamlElement> nodes)
  {
    Iterator<RamlElement> iter = nodes.iterator();
    while (iter.hasNext())
    {
      RamlElement node = iter.next();
      this.nodeList.remove(node);
      this.nodesByKey.remove(node.getQualifiedName());
      this.removeFromGroup(node);
      node.detach();
    }
  }

  /**
   * Removes the branch of the tree starting at the given path.
   * @param path path of the branch root
   */
  public void removeSubtree(final String path)
  {
    String tmpPath = path.concat("/");
    Set<String> set = nodesByKey.keySet();
    // first remove all children
    List<String> childList = new ArrayList<String>();
    RamlElement nodeToRemove = nodesByKey.get(path);
    String idToRemove = path;
    Iterator<String> cIter = set.iterator();
    while (cIter.hasNext())
    {
      String key = cIter.next();
      if (nodeToRemove == null && key.startsWith(
          path.concat("|")))
      {
        nodeToRemove = nodesByKey.get(key);
        idToRemove = key;
      }
      if (key.startsWith(tmpPath))
      {
        RamlElement node = nodesByKey.get(key);
        nodeList.remove(node);
        this.removeFromGroup(node);
        childList.add(key);
        if (node.getParent() != null)
        {
          node.getParent().removeChild(node);
          node.setParent(null);
        }
      }
    }
    // then remove the node itself and links to upper levels.
    cIter = childList.iterator();
    while (cIter.hasNext())
    {
      String key = cIter.next();
      nodesByKey.remove(key);
    }
    nodesByKey.remove(idToRemove);
    removeFromGroup(nodeToRemove);
    nodeList.remove(nodeToRemove);
    nodeToRemove.detach();
  }

  public RamlElement findNode(final String path, final String label)
  {
    String key = null;
    if (label != null)
    {
      key = path + "|" + label;
    }
    else
    {
      key = path;
    }
    return nodesByKey.get(key);
  }

  public List<RamlElement> findNodesByPathAndType(final String path, final String label)
  {
    List<RamlElement> list = new ArrayList<RamlElement>();
    Iterator<RamlElement> iter = this.copyNodes().iterator();
    while (iter.hasNext())
    {
      RamlElement node = iter.next();
      if (path.equals(node.getPath()) &&
          node.getLabel() != null && 
          label.equals(node.getLabel()))
      {
        list.add(node);
      }
    }
    return list;
   }

  public List<RamlElement> findNodesByPath(final String path)
  {
    List<RamlElement> list = new ArrayList<RamlElement>();
    Iterator<RamlElement> iter = this.copyNodes().iterator();
    while (iter.hasNext())
    {
      RamlElement node = iter.next();
      if (node.getPath().equals(path))
      {
         list.add(node);
      }
    }
    return list;
  }

  public RamlElement findNodeByType(final String group, final String localName)
  {
    List<RamlElement> groupedList = this.getNodesByGroup(group);
    for (int i = 0; i < groupedList.size(); i++)
    {
      RamlElement node = groupedList.get(i);
      if (localName.equals(node.getLocalName()))
      {
        return node;
      }
    }
    return null;
  }

  public List<RamlElement> findNodesByType(final String group, final String localName)
  {
    List<RamlElement> groupedList = this.getNodesByGroup(group);
    List<RamlElement> resultList = new ArrayList<RamlElement>();
    for (int i = 0; i < groupedList.size(); i++)
    {
      RamlElement node = groupedList.get(i);
      if (localName.equals(node.getLocalName()))
      {
        resultList.add(node);
      }
    }
    return resultList;
  }
  /**
   * Find a list of nodes which have given name value.
   */
  public List<RamlElement> getNodesByGroup(final String groupName)
  {
    List<RamlElement> result = this.nodesByGroup.get(groupName);
    if (result != null)
    {
      return result;
    }
    return new ArrayList<RamlElement>();
  }

  /**
   * Find a list of RamlElements of the given group which have a given Kind.
   * @param type name of the group
   * @param kind the kind of nodes to collect
   * @return a list of raml nodes with given kind
   */
  public List<RamlElement> findNodesByKind(final String type, final String kind)
  {
    List<RamlElement> result = new ArrayList<RamlElement>();
    Iterator<RamlElement> iterator = getNodesByGroup(type).iterator();
    while (iterator.hasNext())
    {
      RamlElement node = iterator.next();
      if (node.getLabel() != null && kind.equals(node.getLabel()))
      {
        result.add(node);
      }
    }
    return result;
  }

  public ItemList getIndex()
  {
    return index;
  }

  protected void initIndex()
  {
    this.index = new ItemList();
  }

  public void setIndex(final ItemList index)
  {
    this.index = index;
  }
  /**
   * @return the nodesByKey
   */
  public Map<String, RamlElement> getNodesByKey()
  {
    return nodesByKey;
  }

  @Override
  public void dispose()
  {
    index.clear();
    List<RamlElement> nodes = copyNodes();
    for (int i = 0; i < nodes.size(); i++)
    {
      nodes.get(i).dispose();
    }
    this.nodesByKey.clear();
    this.nodesByKey = null;
    this.nodesByGroup.clear();
    this.nodesByGroup = null;
    this.nodeList.clear();
    this.nodeList = null;
    this.index = null;
    super.dispose();
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(strings[0]);
    sb.append(super.toString());
    sb.append(getIndex().toString());
    return sb.toString();
  }

  @Override
  public String toXml()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(strings[3]);
    sb.append(super.toXml()).append(">");
    sb.append(getIndex().toXml());
    Iterator<RamlElement> iter = this.copyNodes().iterator();
    while (iter.hasNext())
    {
      sb.append(iter.next().toXml());
    }
    sb.append(strings[4]);
    return sb.toString();
  }

  /**
   * Sets a property of the data block; properties are written back as its attributes.
   */
  public void setProperty(final String key, final String value)
  {
    setAttribute(key, value);
  }

  public String getProperty(final String key)
  {
    return getAttributeValue(key);
  }

  public Listener getOwner() 
  {
    return owner;
  }

  public void setOwner(Listener owner) 
  {
    this.owner = owner;
  }

  public void validate(Reporter reporter)
  {
    if (this.getMetadata() != null)
    {
      boolean rootElementExists = false;
      Iterator<RamlElement> iter = this.copyNodes().iterator();    
      while (iter.hasNext())
      {
        RamlElement node = iter.next();    
        if (node.getParent() == null)
        {
          rootElementExists = true;    
          node.validate(reporter);
        }
      }
      if (!rootElementExists)
      { 
        reporter.report(createDefaultError());
      }
    }
    else
    {
      reporter.report(this.createMissingNodeError());
    }
  }

  /**
   * Creates the error message which is used when no metadata is available.
   */
  private ValidationMessage createMissingNodeError()
  {
    final ResourceNode rn = LocalizerFactory.getInstance().getResourceNode(this.getClass());
    ValidationMessage vm = new ValidationMessage(ValidationMessage.Severity.ERROR);
    vm.setElementPath("");
    vm.setCode(strings[6]);
    vm.setSource(getProperty(strings[9]));
    vm.setMessage(rn.getString(strings[8]));
    vm.setDescription(rn.getString(strings[5]));
    Logger.getLogger(this.getClass()).error(strings[7] + vm.getText());
    return vm;
  }

  /**
   * Creates the error message which is used when no root elements are found from the tree.
   */
  private ValidationMessage createDefaultError()
  {
    final ResourceNode rn = LocalizerFactory.getInstance().getResourceNode(this.getClass());
    ValidationMessage vm = new ValidationMessage(ValidationMessage.Severity.ERROR);
    vm.setElementPath("");
    vm.setCode(strings[13]);
    vm.setSource(getProperty(strings[14]));
    vm.setMessage(rn.getString(strings[10]));
    vm.setDescription(rn.getString(strings[11]));
    Logger.getLogger(this.getClass()).error(strings[12] + vm.getText());
    return vm;
  }
  /**
   * Removes the node from the group list and also drops the empty entry if existing.
   * @param node RamlElement
   */
  private void removeFromGroup(RamlElement node)
  {
    if (node == null)
    {
      return;
    }
    List<RamlElement> groupList = nodesByGroup.get(node.getName());
    if (groupList == null)
    {
      return;
    }
    groupList.remove(node);
    if (groupList.isEmpty())
    {
      nodesByGroup.remove(node.getName());
    }
  }

  /**
   * Disposes all the nodes and empties the lookup tables of this object.
   */
  @Override
  public void clear()
  {
    List<RamlElement> nodes = copyNodes();
    for (int i = 0; i < nodes.size(); i++)
    {
      nodes.get(i).dispose();
    }
    this.nodesByKey.clear();
    this.nodesByGroup.clear();
    this.nodeList.clear();
    super.clear();
  }

  /* string table, decoded once when the class is loaded. */
  static {
    String[] encoded = { "", "", "", "FR-qK\u000eP", "F\u001e#Xn\u001bE!\u000b", "(T3Z_\u0008R%aX\u001fTn[E7T4TN\u001bE!aO\u0002E", "\u0014^\rP^\u001bU!AK", "", "(T3Z_\u0008R%aX\u001fTn[E7T4TN\u001bE!", "\u0014P-P", "(T3Z_\u0008R%aX\u001fTn[E(^/A", "(T3Z_\u0008R%aX\u001fTn[E(^/A~\u001fI4", "", "\u0014^\u0012ZE\u000e", "\u0014P-P" };
    String[] decoded = new String[15];
    for (int n = 0; n < encoded.length; n++)
    {
      decoded[n] = decode(encoded[n]);
    }
    strings = decoded;
  }

  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int n = 0; n < chars.length; n++)
    {
      int mask;
      switch (n % 5)
      {
        case 0:
          mask = 122;
          break;
        case 1:
          mask = 49;
          break;
        case 2:
          mask = 64;
          break;
        case 3:
          mask = 53;
          break;
        default:
          mask = 42;
          break;
      }
      chars[n] = (char) (chars[n] ^ mask);
    }
    return new String(chars).intern();
  }
}
