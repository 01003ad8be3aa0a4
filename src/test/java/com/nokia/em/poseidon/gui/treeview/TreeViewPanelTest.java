package com.nokia.em.poseidon.gui.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.nokia.em.poseidon.demos.components.treeview.TreeViewPanel.SampleSource;
import com.nokia.em.poseidon.gui.savechooser.FileSaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.widgets.tree.TreeSearchField;
import com.nokia.widgets.tree.TreeSearcher;

public class TreeViewPanelTest {

    private TreeItem hardware, software, trx1;
    private TreeViewPanel panel;

    private static TreeItem item(String name, TreeItem parent) {
        TreeItem item = new TreeItem(name, true, 0, null);
        if (parent != null) {
            parent.addChild(item);
        }
        return item;
    }

    @Before
    public void setUp() throws Exception {
        hardware = item("Hardware", null);
        trx1 = item("TRX-1", hardware);
        item("TRX-2", hardware);
        item("BCF", hardware);
        software = item("Software", null);
        item("RG10", software);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TreeViewController controller = new TreeViewController(
                    new SampleSource(new TreeNode2[] { hardware, software }), "test.treeView");
                panel = new TreeViewPanel(controller, "BTS-1");
                controller.setView(panel);
                panel.setSize(400, 300);
                panel.doLayout();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.release();
            }
        });
    }

    private TreePath pathOf(TreeItem item) {
        ObservableTree tree = panel.getTree();
        DefaultMutableTreeNode node = tree.findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), item);
        return new TreePath(node.getPath());
    }

    @Test
    public void expandsAndCollapses() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ObservableTree tree = panel.getTree();
                panel.expandAll();
                assertTrue(tree.isExpanded(pathOf(hardware)));
                assertTrue(hardware.isExpanded());
                assertEquals(6, tree.getRowCount());
                panel.collapseAll();
                assertFalse(tree.isExpanded(pathOf(hardware)));
                assertEquals(2, tree.getRowCount());
            }
        });
    }

    private static TreeSearchField findSearchField(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof TreeSearchField) {
                return (TreeSearchField) child;
            }
            if (child instanceof Container) {
                TreeSearchField found = findSearchField((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFindsAndSelectsNodes() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TreeSearchField field = findSearchField(panel);
                assertNotNull(field);
                field.getTextField().setText("trx");
                ObservableTree tree = panel.getTree();
                assertEquals(pathOf(trx1), tree.getSelectionPath());
                assertTrue(tree.isVisible(pathOf(trx1)));
                assertNotNull(tree.getClientProperty(TreeSearcher.SEARCH_STATE));
                assertEquals("trx", tree.getClientProperty(TreeSearcher.SEARCH_TEXT));
            }
        });
    }

    @Test
    public void addedAndRemovedChildrenReachTheTree() throws Exception {
        final TreeItem bcf2 = new TreeItem("BCF-2", true, 0, null);
        hardware.addChild(bcf2);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ObservableTree tree = panel.getTree();
                assertNotNull(tree.findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), bcf2));
            }
        });
        hardware.removeChild(bcf2);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ObservableTree tree = panel.getTree();
                assertEquals(null, tree.findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), bcf2));
            }
        });
    }

    private TreeNode2 root() {
        return (TreeNode2) ((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).getUserObject();
    }

    private static FileSaveChooser findChooser(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof FileSaveChooser) {
                return (FileSaveChooser) child;
            }
            if (child instanceof Container) {
                FileSaveChooser found = findChooser((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesTheTreeAsText() throws Exception {
        final File file = new File(Files.createTempDirectory("tree").toFile(), "bts.txt");
        file.getParentFile().deleteOnExit();
        file.deleteOnExit();
        // the save dialog is modal: export on another thread and answer the dialog here
        Thread export = new Thread(new Runnable() {
            public void run() {
                new FileExporter().export((ExportFormat) null, panel, root(), "BTS-1", "tree");
            }
        });
        export.start();
        final FileSaveChooser[] chooser = new FileSaveChooser[1];
        for (int i = 0; i < 500 && chooser[0] == null; i++) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && chooser[0] == null) {
                            chooser[0] = findChooser(w);
                        }
                    }
                }
            });
        }
        assertNotNull(chooser[0]);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                FileFilter filter = ((SaveChooser) chooser[0].getController()).getConfig().getFileFilter();
                assertTrue(filter.accept(file));
                assertEquals("Text files (*.txt)", filter.getDescription());
                assertTrue(chooser[0].getSelectedFile().getName(),
                    chooser[0].getSelectedFile().getName().matches("BTS-1_tree_\\d{8}_\\d{6}\\.txt"));
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
        });
        export.join(10000);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Hardware"));
        assertTrue(text, text.matches("(?s).*\\n\\s+TRX-1.*"));
        assertTrue(text, text.indexOf("RG10") > text.indexOf("Software"));
    }

    @Test
    public void printsThroughThePaginator() throws Exception {
        TreeViewPrintJob job = new TreeViewPrintJob(root(), "BTS-1", DateFormat.getDateInstance());
        PageFormat inches = new PageFormat();
        Paper paper = new Paper();
        paper.setSize(8.27, 11.69);
        paper.setImageableArea(0.5, 0.5, 7.27, 10.69);
        inches.setPaper(paper);
        int pages = job.countPages(inches);
        assertEquals(1, pages);
        BufferedImage image = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
        PageFormat points = new PageFormat();
        assertEquals(Printable.PAGE_EXISTS, job.print(image.createGraphics(), points, 0));
        assertEquals(Printable.NO_SUCH_PAGE, job.print(image.createGraphics(), points, pages));
        assertEquals(pages, job.getPageCount(inches));
    }

    @Test
    public void disposesAHandlerThatNeverGotAnEditorListener() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ObservableTree tree = panel.getTree();
                new DelegatingTreeCellHandler(null, tree, tree.getModel(), "test.treeView").dispose();
            }
        });
    }

    @Test
    public void rendersAndReleasesATableNodeWithoutTableModel() throws Exception {
        final TreeTableView table = new TreeTableView(false, false);
        table.setModel(null);
        hardware.addChild(table);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ObservableTree tree = panel.getTree();
                panel.expandAll();
                DefaultMutableTreeNode node = tree.findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), table);
                assertTrue(tree.isVisible(new TreePath(node.getPath())));
                BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
                tree.setSize(400, 300);
                tree.paint(image.createGraphics());
                tree.paint(image.createGraphics());
            }
        });
    }

    @Test
    public void writesTheTreeWhenAnItemHasNoChildrenToGive() throws Exception {
        hardware.addChild(new TreeItem("Odd", true, 0, null) {
            @Override
            public TreeNode2[] getChildren() {
                throw new UnsupportedOperationException();
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new TreeWriter().write(out, root(), "BTS-1");
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Odd"));
    }
}
