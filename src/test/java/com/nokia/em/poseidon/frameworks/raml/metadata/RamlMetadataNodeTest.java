package com.nokia.em.poseidon.frameworks.raml.metadata;

import static com.nokia.em.poseidon.frameworks.raml.RamlLoaderTest.resource;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;

public class RamlMetadataNodeTest {

    private static RamlElement cell() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        tree.attachMetadata(new MetadataLoader(resource("no-lnbts-metadata.xml"), true));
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
}
