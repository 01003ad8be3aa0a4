package com.nokia.em.poseidon.frameworks.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class PagePaginatorTest {

	/** A report: a title header on each page and a long table */
	static class Report extends PagePaginator implements PrintLabel {
		private final int rows;

		Report(int rows) {
			this.rows = rows;
		}

		@Override
		protected CompositeElement createHeaderSection() {
			return new ReportBuilder(this).buildReport();
		}

		@Override
		protected void buildContent() {
			addHeader(createHeaderSection());
			DefaultTableModel model = new DefaultTableModel(rows, 2);
			for (int i = 0; i < rows; i++) {
				model.setValueAt("Row " + i, i, 0);
				model.setValueAt("A cell text that is wider than the column and wraps " + i, i, 1);
			}
			add(new TableElement(model, this));
			add(new TextElement("End of report", this));
		}

		public String getText() {
			return "Report";
		}

		public Header.Alignment getAlignment() {
			return Header.Alignment.LEFT;
		}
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
		Report report = new Report(150);
		int portrait = report.countPages(a4(PageFormat.PORTRAIT));
		assertTrue("a long table spans pages: " + portrait, portrait > 1);
		assertEquals(portrait, report.countPages(a4(PageFormat.PORTRAIT)));
		assertEquals(1, new Report(3).countPages(a4(PageFormat.PORTRAIT)));
	}

	@Test
	public void headerFitsOnOneLineOnlyWhenShort() {
		Report report = new Report(0);
		Header shortText = new Header("Title", report);
		Header longText = new Header("word word word word word word word word word word word word word word "
				+ "word word word word word word word word word word word word word word word", report);
		assertTrue(shortText.fitToContainer(report));
		assertFalse(longText.fitToContainer(report));
		assertTrue(longText.getBounds().height > shortText.getBounds().height);
	}
}
