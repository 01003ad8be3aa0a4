package com.nokia.em.poseidon.util.xml;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.services.ui.items.PoseidonMenu;
import com.nokia.em.poseidon.services.ui.items.PoseidonMenuItem;
import com.nokia.em.poseidon.services.ui.items.UI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JMenuBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The loader set up as the UI configuration loader sets it up. */
    private XmlLoader uiLoader() {
        XmlLoader loader = new XmlLoader("javax.swing");
        loader.mapElement("ui", UI.class);
        loader.configure();
        loader.mapElement("menu", PoseidonMenu.class);
        loader.mapElement("menuItem", PoseidonMenuItem.class);
        loader.load();
        return loader;
    }

    private File write(String xml) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void loadsAUiConfigurationIntoComponents() throws Exception {
        File f = write("<ui actionPackages='a.actions;b.actions'>"
                + "<JMenuBar><menu name='file' text='File'>"
                + "<menuItem name='open' index='2'><text>Open</text></menuItem>"
                + "<menuItem>Close</menuItem>"
                + "</menu></JMenuBar></ui>");
        UI ui = (UI) uiLoader().parse(f.toURI().toURL());

        assertEquals(Arrays.asList("a.actions", "b.actions"), ui.getActionPackages());
        JMenuBar bar = (JMenuBar) ui.getComponent(0);
        PoseidonMenu menu = (PoseidonMenu) bar.getComponent(0);
        assertEquals("file", menu.getName());
        assertEquals("File", menu.getText());
        assertEquals(2, menu.getItemCount());
        PoseidonMenuItem open = (PoseidonMenuItem) menu.getItem(0);
        assertEquals("open", open.getName());
        assertEquals("Open", open.getText());
        assertEquals(2, open.getIndex());
        assertEquals("Close", menu.getItem(1).getText());
    }

    @Test(expected = ClassNotFoundException.class)
    public void anUnknownElementFails() throws Exception {
        uiLoader().load(write("<ui><noSuchThing/></ui>").toURI().toURL());
    }
}
