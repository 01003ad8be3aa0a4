package com.nokia.em.poseidon.frameworks.raml;

import static com.nokia.em.poseidon.frameworks.raml.RamlLoaderTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.raml.ValidationMessage.Severity;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;

public class ResourceTreeValidationTest {

    private static Reporter validate(String raml, String metadata) throws Exception {
        ResourceTree tree = new RamlLoader().load(resource(raml));
        if (metadata != null) {
            tree.attachMetadata(new MetadataLoader(resource(metadata), true));
        }
        Reporter reporter = new Reporter("test");
        tree.validate(reporter);
        return reporter;
    }

    private static List<String> findings(Reporter r, Severity s) {
        List<String> found = new ArrayList<String>();
        for (ValidationMessage m : r.getMessages()) {
            if (m.getSeverity() == s) {
                found.add(m.getPath() + " " + m.getField());
            }
        }
        return found;
    }

    @Test
    public void reportsTheValueOutOfRangeAndTheUndescribedLists() throws Exception {
        ResourceTree tree = new RamlLoader().load(resource("sample-raml.xml"));
        tree.attachMetadata(new MetadataLoader(resource("sample-metadata.xml"), true));
        assertNotNull(tree.findNode(RamlLoaderTest.CELL1, null).getMetadata().getMember("dlMimoMode"));
        Reporter r = new Reporter("test");

        tree.validate(r);

        assertEquals("[PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-2 dlMimoMode]", findings(r, Severity.ERROR).toString());
        assertEquals("[PLMN-PLMN/MRBTS-1 ipAddresses, PLMN-PLMN/MRBTS-1 cellId, PLMN-PLMN/MRBTS-1 weight]",
                findings(r, Severity.WARNING).toString());
    }

    @Test
    public void reportsAnInvalidValueAndAnUnknownParameter() throws Exception {
        Reporter r = validate("faults-raml.xml", "sample-metadata.xml");

        assertEquals("[PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-1 dlMimoMode, PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-2 dlMimoMode]",
                findings(r, Severity.ERROR).toString());
        assertEquals(4, findings(r, Severity.WARNING).size());
    }

    @Test
    public void validatesBelowAnObjectWithoutMetadata() throws Exception {
        Reporter r = validate("sample-raml.xml", "no-lnbts-metadata.xml");

        assertEquals("[PLMN-PLMN/MRBTS-1/LNBTS-1/LNCEL-2 dlMimoMode]", findings(r, Severity.ERROR).toString());
    }

    @Test
    public void validatesEachItemOfAListAndNamesTheWrongOne() throws Exception {
        Reporter r = validate("list-raml.xml", "list-metadata.xml");

        assertEquals("[PLMN-PLMN/MRBTS-1 bands item 2]", findings(r, Severity.ERROR).toString());
        assertEquals(1, r.getMessages().size());
    }

    @Test
    public void withoutMetadataValidationGivesOneError() throws Exception {
        Reporter r = validate("sample-raml.xml", null);

        assertEquals(1, r.getMessages().size());
        assertEquals("No metadata", r.getMessages().get(0).getMessage());
    }
}
