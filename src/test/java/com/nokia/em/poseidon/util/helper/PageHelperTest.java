package com.nokia.em.poseidon.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.gui.treeview.TreeItem;
import com.nokia.em.poseidon.gui.treeview.TreeWriter;
import com.nokia.em.poseidon.services.alarmsview.AlarmTableExporter;

/**
 * The frame PageHelper puts around the program's text exports.
 */
public class PageHelperTest {

    @Test
    public void alarmListIsFramedWithHeaderAndFooter() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AlarmTableExporter.getInstance().export(out,
            Arrays.asList(new Alarm("demo", "LinkDown", 0, "BTS-1", "Link down"),
                new Alarm("demo", "Temp", 3, "BTS-2", "Warm")), "site", null, false);
        String text = out.toString();
        String[] lines = text.split("\\r?\\n");
        assertTrue(lines[0].startsWith("===="));
        assertEquals("Alarm list", lines[1]);
        assertEquals("Alarms: LinkDown, Temp", lines[4]);
        assertTrue(lines[5].startsWith("===="));
        assertTrue(text, text.contains("BTS-2"));
        assertTrue(lines[lines.length - 1].startsWith("===="));
    }

    @Test
    public void treeExportIsWrittenAsAPage() {
        TreeItem root = new TreeItem("Hardware", true, 0, null);
        root.addChild(new TreeItem("TRX-1", true, 0, null));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new TreeWriter().write(out, root, "BTS-1");
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("BTS-1" + System.lineSeparator() + "----"));
        assertTrue(text, text.endsWith("\f"));
    }
}
