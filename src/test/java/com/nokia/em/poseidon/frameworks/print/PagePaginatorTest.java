package com.nokia.em.poseidon.frameworks.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.demos.components.TablePrintJob;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class PagePaginatorTest {

	/** The demo's table report of a long table */
	private static TablePrintJob report(int rows) {
		DefaultTableModel model = new DefaultTableModel(rows, 2);
		for (int i = 0; i < rows; i++) {
			model.setValueAt("Row " + i, i, 0);
			model.setValueAt("A cell text that is wider than the column and wraps " + i, i, 1);
		}
		return new TablePrintJob(new JTable(model), "Report");
	}

	private static PageFormat a4(int orientation) {
		PageFormat format = new PageFormat();
		Paper paper = new Paper();
		paper.setSize(8.27, 11.69);
		paper.setImageableArea(0.5, 0.5, 7.27, 10.69);
		format.setPaper(paper);
		format.setOrientation(orientation);
		return format;
	}

	@Test
	public void pagesFollowContentAndOrientation() {
		TablePrintJob report = report(150);
		int portrait = report.countPages(a4(PageFormat.PORTRAIT));
		assertTrue("a long table spans pages: " + portrait, portrait > 1);
		assertEquals(portrait, report.countPages(a4(PageFormat.PORTRAIT)));
		assertEquals(1, report(3).countPages(a4(PageFormat.PORTRAIT)));
	}

	@Test
	public void headerFitsOnOneLineOnlyWhenShort() {
		TablePrintJob report = report(0);
		Header shortText = new Header("Title", report);
		Header longText = new Header("word word word word word word word word word word word word word word "
				+ "word word word word word word word word word word word word word word word", report);
		assertTrue(shortText.fitToContainer(report));
		assertFalse(longText.fitToContainer(report));
		assertTrue(longText.getBounds().height > shortText.getBounds().height);
		// a title that wraps onto many lines is drawn clear of the separator, which a following line draws 5 units above its slot
		Header manyLines = new Header(String.join(" ", Collections.nCopies(190, "word")), report);
		manyLines.fitToContainer(report);
		BufferedImage image = new BufferedImage(1000, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 1000, 400);
		g.setColor(Color.BLACK);
		manyLines.draw(g);
		int lowest = 0;
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 1000; x++) {
				lowest = image.getRGB(x, y) != Color.WHITE.getRGB() ? y : lowest;
			}
		}
		assertTrue("last line ends at " + lowest, lowest < manyLines.getBounds().height - 5);
	}

	@Test
	public void tableWithRowHeadersPrintsEachRowOnce() throws Exception {
		JTable jtable = new JTable(new DefaultTableModel(60, 2));
		for (int i = 0; i < 60; i++) {
			jtable.setValueAt("Row " + i, i, 0);
		}
		Map<Integer, Object> rowHeaders = new HashMap<Integer, Object>();
		rowHeaders.put(0, "Group");
		Field labels = PrintTable.class.getDeclaredField("labels");
		labels.setAccessible(true);
		jtable.putClientProperty(((String[]) labels.get(null))[4], rowHeaders);
		TablePrintJob report = report(0);
		PrintPage page = new PrintPage(1, a4(PageFormat.PORTRAIT), report);
		page.setClipBounds(page.placeHeaderFooter());
		// without the header row the table prints its rows only
		PrintTable plain = new PrintTable(jtable, report);
		assertFalse(plain.fitToContainer(page));
		assertEquals("Row " + plain.getVisibleRowCount(), ((PrintTable) plain.getNext()).table.getValueAt(0, 0));
		// with it, a page shows the group row, the column names and the rows before visibleRowCount - 1
		PrintTable table = new PrintTable(jtable, report);
		table.setHeaderVisible(true);
		assertFalse(table.fitToContainer(page));
		JTable rest = ((PrintTable) table.getNext()).table;
		assertEquals("Row " + (table.getVisibleRowCount() - 1), rest.getValueAt(0, 0));
		assertEquals("Row 59", rest.getValueAt(rest.getRowCount() - 1, 0));
	}

	@Test
	public void overflowingPageSqueezesEveryElementAlike() {
		PrintPage page = new PrintPage(1, a4(PageFormat.PORTRAIT), report(0));
		page.setClipBounds(page.placeHeaderFooter());
		final List<AffineTransform> transforms = new ArrayList<AffineTransform>();
		for (int i = 0; i < 3; i++) {
			CompositeElement tall = new CompositeElement(page) {
				@Override
				protected void draw(Graphics g) {
					transforms.add(((Graphics2D) g).getTransform());
				}
			};
			tall.setBounds(new Rectangle(100, 600));
			page.layoutItem(tall);
			page.add(tall);
		}
		assertTrue(page.getClipBounds().getHeight() < 0);
		page.draw(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics());
		assertTrue(transforms.get(0).getScaleY() < 1);
		assertEquals(transforms.get(0), transforms.get(1));
		assertEquals(transforms.get(0), transforms.get(2));
	}
}
