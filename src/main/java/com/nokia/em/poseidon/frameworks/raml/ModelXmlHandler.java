package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class ModelXmlHandler implements ContentHandler, Serializable
{
    private static final long serialVersionUID = -6722343360633787551L;
    private RamlElement currentElement;
    private ItemList itemList;
    private RamlDocument document;
    private String pendingName;
    private String pendingTitle;
    private ItemContainer itemContainer;
    private ObjectContainer objectContainer;
    private RamlModel model;
    private boolean awaitingKey;
    private boolean ready;
    private Options session;
    private Set<String> knownKeys;
    private String rootMarker;
    private ResourceTree registry;
    private Listener listener;
    private boolean strictMode;
    private StringBuilder textBuffer;
    private String currentKey;
    private Map<String, Integer> counts;
    ModelInfo lastModel;
    private ModelStreamLoader filter;
    private transient Logger log;
    private static final String[] strings;
    
    public ModelXmlHandler(final Listener listener) {
        this.awaitingKey = false;
        this.ready = false;
        this.knownKeys = new TreeSet<String>();
        this.strictMode = false;
        this.textBuffer = new StringBuilder();
        this.counts = new HashMap<String, Integer>();
        this.log = Logger.getLogger(this.getClass());
        this.listener = listener;
    }
    
    public ModelXmlHandler(final boolean strictMode, final String rootMarker, final SortedSet<String> knownKeys, final ResourceTree resources, final ModelStreamLoader filter) {
        this(strictMode, rootMarker, resources, null, filter);
        this.knownKeys = knownKeys;
    }
    
    public ModelXmlHandler(final boolean strictMode, final String rootMarker, final ResourceTree resources, final Options session, final ModelStreamLoader filter) {
        this.awaitingKey = false;
        this.ready = false;
        this.knownKeys = new TreeSet<String>();
        this.strictMode = false;
        this.textBuffer = new StringBuilder();
        this.counts = new HashMap<String, Integer>();
        this.log = Logger.getLogger(this.getClass());
        this.strictMode = strictMode;
        this.rootMarker = rootMarker;
        if (session != null) {
            this.knownKeys = session.getKeys();
        }
        this.registry = resources;
        this.ready = true;
        this.session = session;
        this.filter = filter;
    }
    
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        // global mode flag; the regular path is taken when it is 0
        final int mode = AbstractNode.mode;
        this.textBuffer.delete(0, this.textBuffer.length());
        handled: {
            if (localName.equals(ModelXmlHandler.strings[36])) {
                final String value = attributes.getValue(ModelXmlHandler.strings[34]);
                final String trimToRoot = this.trimToRoot(value);
                if (this.ready && this.awaitingKey && value != null && !this.knownKeys.contains(trimToRoot) && this.strictMode) {
                    // unknown key in strict mode: save and reload the session, or fail
                    if (this.session == null) {
                        throw new SAXException(ModelXmlHandler.strings[32]);
                    }
                    this.log.debug(ModelXmlHandler.strings[41]);
                    this.session.save();
                    this.log.debug(ModelXmlHandler.strings[26]);
                    this.session.reload();
                    this.log.debug(ModelXmlHandler.strings[33]);
                    this.registry.clear();
                    this.knownKeys = this.session.getKeys();
                    this.awaitingKey = false;
                    if (mode != 0) {
                        throw new SAXException(ModelXmlHandler.strings[32]);
                    }
                }
                if (this.ready && !(value != null && this.knownKeys.contains(trimToRoot))) {
                    break handled;
                }
                this.awaitingKey = true;
                this.setCurrentKey(trimToRoot);
                if (this.ready && this.session == null && (value == null || !this.knownKeys.contains(this.trimToRoot(value)))) {
                    break handled;
                }
                final String type = attributes.getValue(ModelXmlHandler.strings[20]);
                created: {
                    if (type == null) {
                        break created;
                    }
                    if (this.filter != null && this.filter.isExcluded(this.currentKey, this.stripPrefix(type))) {
                        break created;
                    }
                    this.currentElement = new RamlElement(type, value, attributes.getValue(ModelXmlHandler.strings[22]), attributes.getValue(ModelXmlHandler.strings[21]), this.registry);
                    if (mode != 0) {
                        break created;
                    }
                    break handled;
                }
                this.countKey(value);
                if (mode == 0) {
                    break handled;
                }
            }
            if (localName.equals(ModelXmlHandler.strings[31])) {
                this.itemList = new ItemList();
                this.registry.setIndex(this.itemList);
                if (mode == 0) {
                    break handled;
                }
            }
            if (!localName.equals(ModelXmlHandler.strings[39])) {
                break handled;
            }
            if (this.registry == null) {
                this.registry = new ResourceTree();
            }
            if (this.listener != null) {
                this.listener.onResourceTree(this.registry);
            }
            if (attributes.getValue(ModelXmlHandler.strings[37]) != null) {
                this.registry.setProperty(ModelXmlHandler.strings[28], attributes.getValue(ModelXmlHandler.strings[25]));
            }
            if (attributes.getValue(ModelXmlHandler.strings[30]) != null) {
                this.registry.setProperty(ModelXmlHandler.strings[40], attributes.getValue(ModelXmlHandler.strings[19]));
            }
            if (attributes.getValue(ModelXmlHandler.strings[27]) != null) {
                this.registry.setProperty(ModelXmlHandler.strings[24], attributes.getValue(ModelXmlHandler.strings[44]));
            }
        }
        if (this.currentElement != null) {
            final String value2 = attributes.getValue(ModelXmlHandler.strings[38]);
            nameCheck: {
                if (!localName.equals(ModelXmlHandler.strings[43])) {
                    break nameCheck;
                }
                if (value2 != null) {
                    this.pendingName = value2;
                    if (mode != 0) {
                        break nameCheck;
                    }
                }
                return;
            }
            containerCheck: {
                if (!localName.equals(ModelXmlHandler.strings[42])) {
                    break containerCheck;
                }
                if (this.pendingName != null || this.objectContainer == null) {
                    final ObjectContainer heading = new ObjectContainer();
                    heading.setName(this.pendingName == null ? "" : this.pendingName);
                    headingAdded: {
                        if (this.document != null) {
                            this.document.addResource(heading);
                            if (mode == 0) {
                                break headingAdded;
                            }
                        }
                        this.currentElement.addAttribute(heading);
                    }
                    this.objectContainer = heading;
                    this.pendingName = null;
                }
                this.model = new RamlModel();
                this.objectContainer.add(this.model);
                if (mode == 0) {
                    return;
                }
            }
            itemCheck: {
                if (!localName.equals("p")) {
                    break itemCheck;
                }
                if (this.pendingName != null) {
                    final ItemContainer itemContainer = new ItemContainer();
                    itemContainer.setName(this.pendingName);
                    itemAdded: {
                        if (this.document != null) {
                            this.document.addResource(itemContainer);
                            if (mode == 0) {
                                break itemAdded;
                            }
                        }
                        this.currentElement.addAttribute(itemContainer);
                    }
                    this.itemContainer = itemContainer;
                    this.pendingName = null;
                }
                if (value2 != null) {
                    this.pendingTitle = value2;
                    if (mode == 0) {
                        return;
                    }
                }
                this.pendingTitle = ModelXmlHandler.strings[35];
                if (mode == 0) {
                    return;
                }
            }
            if (!localName.equals(ModelXmlHandler.strings[23])) {
                return;
            }
            this.document = new RamlDocument();
            this.document.setTitle(value2);
            this.currentElement.addSection(this.document);
            if (mode == 0) {
                return;
            }
        }
        if (this.itemList != null && localName.equals(ModelXmlHandler.strings[29])) {
            this.itemList.add(this.readTopic(attributes));
        }
    }
    
    private String stripPrefix(final String type) {
        String stripped = type;
        if (stripped.contains(":")) {
            stripped = stripped.substring(stripped.lastIndexOf(58) + 1);
        }
        return stripped;
    }
    
    private void setCurrentKey(final String currentKey) {
        if (!currentKey.equals(this.currentKey)) {
            this.currentKey = currentKey;
        }
    }
    
    private void countKey(final String value) {
        final Integer count = this.counts.get(this.currentKey);
        this.counts.put(this.currentKey, (count == null) ? 1 : (count + 1));
        this.log.trace(new StringBuilder(ModelXmlHandler.strings[7]).append(value).toString());
    }
    
    private ModelInfo readTopic(final Attributes attributes) {
        (this.lastModel = new ModelInfo()).setName(attributes.getValue(ModelXmlHandler.strings[9]));
        this.lastModel.setType(attributes.getValue(ModelXmlHandler.strings[11]));
        this.lastModel.setVersion(attributes.getValue(ModelXmlHandler.strings[12]));
        this.lastModel.setOwner(attributes.getValue(ModelXmlHandler.strings[13]));
        this.lastModel.setDate(attributes.getValue(ModelXmlHandler.strings[10]));
        this.lastModel.setInfo(attributes.getValue(ModelXmlHandler.strings[8]));
        return this.lastModel;
    }
    
    private String trimToRoot(final String path) {
        if (path == null || this.rootMarker == null || !path.contains(this.rootMarker)) {
            return path;
        }
        final int index = path.indexOf(47, path.indexOf(this.rootMarker));
        if (index != -1) {
            final String substring = path.substring(0, index);
            if (AbstractNode.mode == 0) {
                return substring;
            }
        }
        return path;
    }
    
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        final int mode = AbstractNode.mode;
        stored: {
            if (this.pendingTitle == null) {
                break stored;
            }
            if (this.model != null) {
                final Property item = new Property(this.pendingTitle, this.textBuffer.toString());
                item.setElement(this.currentElement);
                this.model.addItem(item);
                if (mode == 0) {
                    break stored;
                }
            }
            if (this.itemContainer != null) {
                final Property item2 = new Property(this.textBuffer.toString());
                item2.setElement(this.currentElement);
                item2.setContainer(this.itemContainer);
                this.itemContainer.add(item2);
                if (mode == 0) {
                    break stored;
                }
            }
            if (this.document != null) {
                this.document.addSchema(new Property(this.pendingTitle, this.textBuffer.toString()));
                if (mode == 0) {
                    break stored;
                }
            }
            if (this.currentElement != null) {
                this.currentElement.addProperty(new Property(this.pendingTitle, this.textBuffer.toString()));
            }
        }
        if (localName.equals("p")) {
            if (this.isIdle() && this.currentElement != null && this.currentElement.getProperty(this.pendingTitle) == null) {
                this.currentElement.addProperty(new Property(this.pendingTitle, null));
            }
            this.pendingTitle = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[2])) {
            this.model = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[6])) {
            if (this.pendingName != null && this.currentElement != null && this.objectContainer == null && this.itemContainer == null) {
                this.addHeading(this.pendingName, this.currentElement);
            }
            this.itemContainer = null;
            this.objectContainer = null;
            this.pendingName = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[4])) {
            this.currentElement = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[3])) {
            this.document = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[5])) {
            this.itemList = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[1])) {
            this.registry = null;
            if (mode == 0) {
                return;
            }
        }
        if (localName.equals(ModelXmlHandler.strings[0])) {
            this.lastModel.setText(this.textBuffer.toString());
        }
    }
    
    @Override
    public void characters(final char[] chars, final int start, final int length) {
        this.textBuffer.append(chars, start, length);
    }
    
    private boolean isIdle() {
        return this.objectContainer == null && this.itemContainer == null && this.document == null;
    }
    
    private void addHeading(final String name, final RamlElement element) {
        final ObjectContainer heading = new ObjectContainer();
        heading.setName(name);
        element.addAttribute(heading);
    }
    
    @Override
    public void setDocumentLocator(final Locator locator) {
    }
    
    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
    }
    
    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
    }
    
    @Override
    public void skippedEntity(final String name) throws SAXException {
    }
    
    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
    }
    
    @Override
    public void ignorableWhitespace(final char[] chars, final int start, final int length) throws SAXException {
    }
    
    @Override
    public void startDocument() throws SAXException {
        if (this.filter == null) {
            this.log.debug(ModelXmlHandler.strings[17]);
            if (AbstractNode.mode == 0) {
                return;
            }
        }
        this.log.debug(new StringBuilder(ModelXmlHandler.strings[18]).append(this.filter.getClass().getName()).toString());
    }
    
    @Override
    public void endDocument() throws SAXException {
        final int mode = AbstractNode.mode;
        final Set<String> keySet = this.counts.keySet();
        this.log.error(new StringBuilder(ModelXmlHandler.strings[16]).append(keySet.size()).toString());
        final Iterator<String> iterator = keySet.iterator();
        int checkNext;
        if (mode == 0) {
            checkNext = 1;
        }
        else {
            checkNext = 0;
        }
        while (true) {
            advance: {
                if (checkNext == 0) {
                    break advance;
                }
                if (!iterator.hasNext()) {
                    return;
                }
                checkNext = 0;
                continue;
            }
            final String key = iterator.next();
            final String prefix = ModelXmlHandler.strings[15];
            this.log.error(new StringBuilder(prefix).append(key).append(ModelXmlHandler.strings[14]).append(this.counts.get(key)).toString());
            checkNext = 1;
        }
    }
    
    static {
        // string table, decoded with a rotating XOR key
        final String[] encoded = {
            "{#\u0009", "t!*O^v", "~8\u000bC", "d)\rZCx\"", "z-\u0000OMr(!L@r/\u001a",
            "\u007f)\u000fJOe", "{%\u001dZ", "", "v<\u001egDq#", "y-\u0003K",
            "s-\u001aK~~!\u000b", "v/\u001aGEy", "a)\u001c]Cx\"", "b?\u000b\\", "",
            "", "", "", "", "d/\u0001^O",
            "t \u000f]Y", "a)\u001c]Cx\"", "s%\u001dZdv!\u000b", "d)\rZCx\"", "y-\u0003K",
            "c5\u001eK", "", "y-\u0003K", "c5\u001eK", "{#\u0009",
            "d/\u0001^O", "\u007f)\u000fJOe", "", "", "s%\u001dZdv!\u000b",
            "", "z-\u0000OMr(!L@r/\u001a", "c5\u001eK", "y-\u0003K", "t!*O^v",
            "d/\u0001^O", "", "~8\u000bC", "{%\u001dZ", "y-\u0003K"
        };
        final String[] decoded = new String[encoded.length];
        for (int entry = 0; entry < encoded.length; entry++) {
            final char[] chars = encoded[entry].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 76;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 46;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[entry] = new String(chars).intern();
        }
        strings = decoded;
    }
}
