package com.nokia.em.poseidon.frameworks.raml.metadata;

import static com.nokia.em.poseidon.frameworks.raml.RamlLoaderTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DecimalRangeValidator;

public class RamlMetadataNodeTest {

    private static RamlElement cell() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        tree.attachMetadata(new MetadataLoader(resource("no-lnbts-metadata.xml"), true));
        return tree.findNode("PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-1", null);
    }

    /** The cell with one member of the given base type and range, loaded from metadata text. */
    private static RamlElement cell(String type, String range) throws Exception {
        String xml = "<pdmeta version=\"1.0\"><managedObject class=\"NOKLTE:LNCEL\" fullName=\"LTE cell\">"
                + "<p name=\"level\" fullName=\"Level\" maxOccurs=\"1\" type=\"" + type + "\">"
                + "<kind value=\"simple\"/><status value=\"active\"/><simpleType base=\"" + type + "\">"
                + "<editing>" + range + "</editing></simpleType></p></managedObject></pdmeta>";
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        tree.attachMetadata(new MetadataLoader(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        return tree.findNode("PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-1", null);
    }

    @Test
    public void checksSingleValuesAgainstTheRange() throws Exception {
        RamlElement cell = cell();
        RamlMetadataNode mode = cell.getMetadata().getMember("dlMimoMode");

        assertTrue(mode.isValidValue(new Property("dlMimoMode", "5", cell)));
        assertFalse(mode.isValidValue(new Property("dlMimoMode", "12", cell)));
        assertFalse(mode.isValidValue(new Property("dlMimoMode", "x", cell)));
    }

    @Test
    public void acceptsDecimalValuesOnTheStep() throws Exception {
        RamlElement cell = cell();
        RamlMetadataNode tilt = cell.getMetadata().getMember("tilt");

        assertTrue(tilt.isValidValue(new Property("tilt", "2.5", cell)));
        assertTrue(tilt.isValidValue(new Property("tilt", "10", cell)));
        assertFalse(tilt.isValidValue(new Property("tilt", "2.3", cell)));
        assertFalse(tilt.isValidValue(new Property("tilt", "10.5", cell)));
    }

    @Test
    public void stepsFromTheMinimum() throws Exception {
        RamlElement cell = cell("integer", "<range minIncl=\"1\" maxIncl=\"9\" step=\"2\"/>");
        RamlMetadataNode level = cell.getMetadata().getMember("level");

        assertTrue(level.isValidValue(new Property("level", "3", cell)));
        assertFalse(level.isValidValue(new Property("level", "4", cell)));
    }

    @Test
    public void withoutAMinimumStepsCountFromZero() throws Exception {
        RamlElement cell = cell("decimal", "<range maxIncl=\"10\" step=\"0.5\"/>");
        RamlMetadataNode level = cell.getMetadata().getMember("level");

        assertTrue(level.isValidValue(new Property("level", "2.5", cell)));
        assertFalse(level.isValidValue(new Property("level", "2.3", cell)));
    }

    @Test
    public void reportsAFractionAsAValueThatIsNotAllowed() throws Exception {
        RamlElement cell = cell("enumeration", "<enumeration value=\"1\" text=\"open\"/>");
        RamlMetadataNode level = cell.getMetadata().getMember("level");
        Reporter reporter = new Reporter("");

        level.validateInto(reporter, new Property("level", "1.5", cell));
        assertEquals(1, reporter.getMessages().size());
        assertEquals("Value not allowed", reporter.getMessages().get(0).getMessage());
    }

    @Test
    public void reportsAValueThatConvertsToARecurringDecimal() throws Exception {
        RamlElement cell = cell("decimal", "<range minIncl=\"0\" maxIncl=\"10\" numerator=\"1\" denominator=\"3\"/>");
        RamlMetadataNode level = cell.getMetadata().getMember("level");
        Reporter reporter = new Reporter("");

        new DecimalRangeValidator().apply(reporter, level, new Property("level", "1", cell));
        assertEquals(1, reporter.getMessages().size());
    }

    @Test
    public void appliesAConditionNodeWithoutName() throws Exception {
        RamlElement cell = cell();
        MetadataNode node = new MetadataNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<node/>".getBytes("UTF-8"))).getDocumentElement());
        Reporter reporter = new Reporter("");

        node.apply(reporter, cell.getMetadata().getMember("dlMimoMode"), new Property("dlMimoMode", "5", cell));
        assertTrue(reporter.getMessages().isEmpty());
    }

    @Test
    public void ruleWithANodeOfTwoRulesResolvesToNoValue() throws Exception {
        MetadataElement rule = new MetadataElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream("<rule><node><rule/><rule/></node></rule>".getBytes("UTF-8"))).getDocumentElement());

        assertNull(rule.resolveValue());
    }
}
