package com.nokia.em.poseidon.frameworks.raml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RamlLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static File resource(String name) throws Exception {
        return new File(RamlLoaderTest.class.getResource(name).toURI());
    }

    static final String MRBTS = "PLMN-PLMN/MRBTS-1";
    static final String CELL1 = "PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-1";

    @Test
    public void parsesObjectsFoundByPathClassAndGroup() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));

        assertEquals(4, tree.getNodes().size());
        assertEquals(2, tree.getNodesByGroup("LNCEL").size());
        RamlElement bts = tree.findNode(MRBTS, null);
        assertEquals("MRBTS", bts.getName());
        assertEquals("NOKLTE", bts.getNamespace());
        assertEquals("Site 1", bts.getProperty("btsName").getValue());
        assertEquals(2, ((ItemContainer) bts.getAttribute("ipAddresses")).size());
        ObjectContainer neighbours = (ObjectContainer) bts.getAttribute("neighbours");
        assertEquals("5", neighbours.getItems().get(0).getItem("weight").getValue());
        assertEquals(2, bts.findChildren("LNCEL").size());

        RamlElement cell = tree.findNode(CELL1, null);
        assertEquals("1", cell.getLocalName());
        assertEquals("PLMN-PLMN/MRBTS-1/LNBTS-1", cell.getParent().getPath());
        List<Property> mode = cell.findProperties("LNCEL", null, "dlMimoMode", Locator2.ResolveMode.CURRENT_MO);
        assertEquals("3", mode.get(0).getValue());
        assertEquals("first version", tree.getIndex().getItems().get(0).getText());
    }

    @Test
    public void writesTheTreeBackAndParsesItAgain() throws Exception {
        RamlLoader loader = new RamlLoader();
        ResourceTree tree = loader.load(resource("sample-raml.xml"));
        File out = folder.newFile("out.xml");
        loader.save(out);

        ResourceTree again = new RamlLoader().load(out);

        assertEquals(tree.toXml(), again.toXml());
        assertEquals("sample", again.getProperty("name"));
        assertTrue(again.toXml().contains("class=\"NOKLTE:LNCEL\""));
        assertEquals("10.0.0.2", ((ItemContainer) again.findNode(MRBTS, null).getAttribute("ipAddresses"))
                .copyItems().get(1).getValue());
    }

    @Test
    public void fileWithoutDataBlockGivesNoTree() throws Exception {
        assertNull(new RamlLoader().load(resource("no-data-raml.xml")));
    }

    @Test
    public void objectWithoutDistNameIsSkippedWhenARootMarkerIsSet() throws Exception {
        ResourceTree tree = new ResourceTree();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(new ModelXmlHandler(false, "MRBTS", new TreeSet<String>(Arrays.asList(MRBTS)), tree, null));

        reader.parse(new InputSource(new StringReader("<raml><cmData>"
                + "<managedObject class=\"NOKLTE:MRBTS\" distName=\"" + MRBTS + "\"/>"
                + "<managedObject class=\"NOKLTE:LNBTS\"/></cmData></raml>")));

        assertEquals(1, tree.getNodes().size());
    }

    @Test
    public void removeNodeTakesTheObjectAndItsChildrenOutOfTheTree() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        RamlElement bts = tree.findNode(MRBTS, null);

        tree.removeNode(tree.findNode(MRBTS + "/LNBTS-1", null));

        assertEquals(Arrays.asList(bts), tree.getNodes());
        assertNull(tree.findNode(CELL1, null));
        assertEquals(0, tree.getNodesByGroup("LNBTS").size());
        assertEquals(0, bts.listDescendants(1).size());
    }

    @Test
    public void removeFromContainerTakesTheObjectItselfOutOfTheTree() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        RamlElement bts = tree.findNode(MRBTS, null);

        tree.findNode(MRBTS + "/LNBTS-1", null).removeFromContainer();

        assertEquals(Arrays.asList(bts), tree.getNodes());
        assertEquals(0, tree.getNodesByGroup("LNBTS").size());
        assertEquals(0, bts.listDescendants(1).size());
    }

    @Test
    public void removeByPathWithoutLabelKeepsTheLabelledObjectOfThatPath() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        RamlElement labelled = new RamlElement(MRBTS, "NOKLTE:MRBTS", MRBTS, null);
        labelled.setAttribute("id", "spare");
        tree.addNode(labelled);

        tree.removeByPathAndType(MRBTS, null);

        assertNull(tree.findNode(MRBTS, null));
        assertSame(labelled, tree.findNode(MRBTS, "spare"));
    }

    @Test
    public void listItemWithTheSamePropertiesInAnotherOrderHasTheSameHash() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        RamlModel item = ((ObjectContainer) tree.findNode(MRBTS, null).getAttribute("neighbours")).getItems().get(0);
        RamlModel reordered = new RamlModel();
        reordered.addItem(new Property("weight", "5"));
        reordered.addItem(new Property("cellId", "1"));

        assertEquals(item, reordered);
        assertTrue(new HashSet<RamlModel>(Arrays.asList(item)).contains(reordered));
    }

    @Test
    public void plainListAddedToAnObjectHoldsItsItems() throws Exception {
        RamlElement bts = new RamlLoader().load(resource("sample-raml.xml")).findNode(MRBTS, null);
        Container2<Property> tags = new Container2<Property>();
        tags.setName("tags");
        bts.addAttribute(tags);

        tags.add(new Property("blue"));

        assertEquals(1, bts.getAttribute("tags").size());
    }

    @Test
    public void namelessListIsSkippedAndTheRestOfTheFileLoads() throws Exception {
        File file = folder.newFile("nameless-list.xml");
        Files.writeString(file.toPath(), "<raml version=\"2.0\" xmlns=\"raml20.xsd\"><cmData type=\"actual\">"
                + "<managedObject class=\"NOKLTE:MRBTS\" version=\"FL16\" distName=\"" + MRBTS + "\">"
                + "<list><item><p name=\"cellId\">1</p></item></list>"
                + "<p name=\"btsName\">Site 1</p>"
                + "<list name=\"ipAddresses\"><p>10.0.0.1</p></list>"
                + "</managedObject></cmData></raml>");

        RamlElement bts = new RamlLoader().load(file).findNode(MRBTS, null);

        assertEquals("Site 1", bts.getProperty("btsName").getValue());
        assertEquals(1, bts.getAttribute("ipAddresses").size());
        assertEquals(1, bts.getAttributes().size());
    }
}
