package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.nokia.em.poseidon.frameworks.raml.XmlModelLoader;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AllowedValueValidator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DateValidator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DecimalRangeValidator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumValidator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.RangeValidator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.TextValidator;

public class MetadataLoader
    extends XmlModelLoader
{
    static private final long serialVersionUID = 1779697591181485545L;

    //
    // Initializes value handlers
    //
    private static final TextValidator textValueHandler = new TextValidator();
    private static final AllowedValueValidator integerValueHandler = new AllowedValueValidator();
    private static final DateValidator dateValueHandler = new DateValidator();
    private static final DecimalRangeValidator rangeValueHandler = new DecimalRangeValidator();
    private static final RangeValidator listValueHandler = new RangeValidator();
    private static final EnumValidator enumValueHandler = new EnumValidator();

    private Map<String, MetadataEntry> resources;
    private Map<String, RamlMetadataNode> actions;
    private boolean validating = false; 

    private ApiInfo info;
    private Map<String, ValueApplier> handlers;
    private List<Filter> filters;

    public MetadataLoader(String address)
        throws Exception, SAXException, IOException
    {
        initialize();
        loadFromPath(address);
    }

    public MetadataLoader(InputStream inStream)
        throws Exception, SAXException, IOException
    {
        initialize();
        loadFromStream(inStream);
    }

    public MetadataLoader(File file) 
        throws Exception, SAXException, IOException
    {
        initialize();
        loadFromFile(file);
    }

    public MetadataLoader(File file, boolean validating) 
        throws Exception, SAXException, IOException
    {
        this.validating = validating;
        initialize();
        loadFromFile(file);
    }

    public MetadataLoader(File file, Map<String, ValueApplier> handlers)
        throws Exception, SAXException, IOException
    {
        initialize();
        addHandlers(handlers);
        loadFromFile(file);
    }

    public MetadataLoader(String address, Map<String, ValueApplier> handlers)
        throws Exception, SAXException, IOException
    {
        initialize();
        addHandlers(handlers);
        loadFromPath(address);
    }

    public MetadataLoader(InputStream inStream, Map<String, ValueApplier> handlers)
        throws Exception, SAXException, IOException
    {
        initialize();
        addHandlers(handlers);
        loadFromStream(inStream);
    }
    
    public MetadataLoader(File file, Map<String, ValueApplier> handlers, boolean validating)
        throws Exception, SAXException, IOException
    {
        this.validating = validating;
        initialize();
        addHandlers(handlers);
        loadFromFile(file);
    }

    public void initialize() 
    {
        resources = new HashMap<String, MetadataEntry>();
        actions = new HashMap<String, RamlMetadataNode>();
        handlers = new HashMap<String, ValueApplier>();
        filters = new ArrayList<Filter>();

        registerHandlers();
    }

    private void registerHandlers()
    {
        //
        // Register the built-in value handlers.
        //

        handlers.put(strings[1], textValueHandler);
        handlers.put(strings[2], listValueHandler);
        handlers.put(strings[0], dateValueHandler);
        handlers.put(strings[5], enumValueHandler);
        handlers.put(strings[4], rangeValueHandler);
        handlers.put(strings[3], integerValueHandler);
    }

    public void setFilters(Filter... filters)
    {
        this.filters.clear();

        // Add new filters.
        if (filters != null)
        {
            for (Filter filter : filters)
            {
                this.filters.add(filter);
            }
        }

        // Add filter(s) for resource(s).
        for (MetadataEntry resource : getResources())
        {
            resource.setFilters(filters);
        }
    }

    public MetadataEntry getResource(String resourceName)
    {
        return resources.get(resourceName);
    }

    public MetadataEntry findRootResource()
    {
        List<MetadataEntry> candidates = getResources();
        for (MetadataEntry resource : getResources())
        {
            boolean isRootResource = true;
            for (MetadataEntry resourceToFind : candidates)
            {
                // A resource referenced by another resource is not the root.
                for (Comment value : resourceToFind.getComments() )
                {
                    if (value.getType().equals(resource.getName()))
                    {
                        isRootResource = false;
                        break;
                    }
                }
            }
            if (isRootResource)
            {
                return resource;
            }
        }
        return null;
    }

    public RamlMetadataNode getAction(String actionUri)
    {
        return actions.get(actionUri);
    }

    public RamlMetadataNode getResourceAction(String resourceUri, String actionUri)
    {
        MetadataEntry resource = getResource(resourceUri);
        return resource != null ? resource.getMember(actionUri) : null;
    }

    public List<RamlMetadataNode> getActions()
    {
        List<RamlMetadataNode> nodes = new ArrayList<RamlMetadataNode>(actions.size());
        nodes.addAll(actions.values());

        return nodes;
    }

    public List<MetadataEntry> getResources()
    {
        List<MetadataEntry> nodes = new ArrayList<MetadataEntry>(resources.size());
        nodes.addAll(resources.values());

        return nodes;
    }

    public void addResource(String resourceUri, MetadataEntry newResource)
    {
        if (!newResource.getMembers().isEmpty())
        {
            resources.put(resourceUri, newResource);
        }
    }

    public ValueApplier getHandler(String valueType)
    {
        return handlers.get(valueType);
    }

    public void addHandler(String valueType, ValueApplier handler)
    {
        handlers.put(valueType, handler);
    }

    public ApiInfo getInfo()
    {
        return info;
    }

    private void addHandlers(Map<String, ValueApplier> handlers)
    {
        this.handlers.putAll(handlers);
    }

    private void loadResource(Node rootNode)
    {
        NamedNodeMap attributes = rootNode.getAttributes();
        MetadataEntry resource = new MetadataEntry(attributes, this);

        resource.parseNode(rootNode, validating);
        addResource(resource.getName(), resource);
    }

    private void loadInfo(Node rootNode)
    {
        info = new ApiInfo(rootNode);
    }

    @Override
    public void handleDocument(Document document)
    {
        Node rootNode = document.getElementsByTagName(strings[11]).item(0);
        NodeList docNodes = rootNode.getChildNodes();
        for (int index = 0; index < docNodes.getLength(); index++)
        {
            Node aNode = docNodes.item(index);
            if (aNode.getNodeName().equals(strings[12]))
            {
                loadResource(aNode);
            }
            if (aNode.getNodeName().equals(strings[10]))
            {
                loadInfo(aNode);
            }
        }
    }

    @Override
    public void reset()
    {
        // Clear old data first.
        prepare();
        super.reset();
    }

    @Override
    protected void prepare()
    {
        resources.clear();
        actions.clear();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(strings[9]);
        sb.append(info);

        sb.append("\n");
        for (MetadataEntry entry : getResources())
        {
            sb.append(entry.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public String formatModel()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(strings[8]);
        sb.append("\n");
        sb.append(strings[7]);
        sb.append("\n");
        sb.append(info.formatInfo());

        for (MetadataEntry entry : resources.values())
        {
            sb.append(entry.describe());
        }

        sb.append(strings[6]);
        return sb.toString();
    }

    //
    // Strings block
    //
    private static final String[] strings;
    static {
        strings = new String[] {
            decode("O+\"\u001e"),
            decode("X>$\u0012jL"),
            decode("B$\"\u001ecN8"),
            decode("N$#\u0016aY+\"\u0012kE"),
            decode("O/5\u0012iJ&"),
            decode("G#%\u000f"),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("C/7\u001faY"),
            decode("[.;\u001epJ"),
            decode("F+8\u001acN.\u0019\u0019nN)\"")
        };
    }

    // Restores a string masked with a repeating five-character XOR key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 123;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

}
