package com.nokia.em.poseidon.frameworks.print;

import com.nokia.laf.W;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base class of the printable documents. A subclass adds its elements in
 * {@link #print()} (or {@link #buildContent()}); the paginator lays them out on
 * pages of the page format given to {@link #countPages(PageFormat)}, with the
 * document part as the header of each page, and prints the pages.
 * <p>
 * The page format given to {@link #countPages(PageFormat)} is in inches, as
 * the print dialog builds it; the pages are laid out and drawn with it.
 */
public class PagePaginator extends CompositeElement implements Printable {

	/** Name of the default font of the printed documents */
	public static final String FONT_NAME = W.getUserTextFont().getName();

	/**
	 * Which pages show the header and the footer.
	 */
	public enum HeaderFooterMode {
		PRINT_ALL_HEADERS_AND_FOOTERS, PRINT_FIRST_HEADER_NO_FOOTERS, PRINT_LAST_FOOTER_NO_HEADERS,
		PRINT_FIRST_AND_LAST_FOOTER
	}

	private static final Logger log = Logger.getLogger(PagePaginator.class);

	private HeaderFooterMode headerFooterMode = HeaderFooterMode.PRINT_ALL_HEADERS_AND_FOOTERS;

	/** Header of each page */
	private CompositeElement documentPart;

	private Font font;

	/** Page format of the last pagination, in inches */
	private PageFormat format;

	private List<PrintPage> pages;

	public PagePaginator() {
		super();
	}

	public HeaderFooterMode getHeaderFooterMode() {
		return headerFooterMode;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	@Override
	protected Font getFont() {
		return font != null ? font : super.getFont();
	}

	/**
	 * Sets the part shown as the header of the pages.
	 */
	public void setDocumentPart(CompositeElement part) {
		documentPart = part;
	}

	public void addHeader(CompositeElement part) {
		setDocumentPart(part);
	}

	public void appendElement(CompositeElement part) {
		setDocumentPart(part);
	}

	public void addElement(PrintElement e) {
		add(e);
	}

	/**
	 * Adds the content of the document. Subclasses override this or
	 * {@link #buildContent()}.
	 */
	public void print() {
		buildContent();
	}

	protected void buildContent() {
	}

	public CompositeElement getDocumentPart() {
		return buildHeader();
	}

	public CompositeElement buildHeader() {
		return createHeaderSection();
	}

	protected CompositeElement createHeaderSection() {
		return null;
	}

	/**
	 * Builds the content anew and lays it out on pages of the given format.
	 * 
	 * @param pf
	 *            page format in inches
	 * @return the number of pages
	 */
	public int countPages(PageFormat pf) {
		format = pf;
		children.clear();
		documentPart = null;
		print();
		pages = paginate(pf);
		return pages.size();
	}

	/**
	 * Returns the number of pages for the format, paginating only when the
	 * format is not the one of the last pagination.
	 */
	public int getPageCount(PageFormat pf) {
		if (pages == null || pf != format) {
			return countPages(pf);
		}
		return pages.size();
	}

	private List<PrintPage> paginate(PageFormat pf) {
		List<PrintPage> result = new ArrayList<PrintPage>();
		PrintPage page = newPage(result, pf);
		for (Object child : new ArrayList<Object>(children)) {
			PrintElement e = (PrintElement) child;
			while (e != null) {
				boolean empty = page.childCount() == 0;
				PrintElement rest = place(page, e);
				if (!empty && e.getBounds() != null
						&& e.getBounds().getHeight() > page.getClipBounds().getHeight()) {
					page = newPage(result, pf);
					empty = true;
					rest = place(page, e);
				}
				page.layoutItem(e);
				page.add(e);
				if (rest != null && empty && e.getBounds().getHeight() <= 1) {
					log.warn("Element taller than a page left out: " + rest);
					rest = null;
				}
				e = rest;
				if (rest != null) {
					page = newPage(result, pf);
				}
			}
		}
		return result;
	}

	private PrintElement place(PrintPage page, PrintElement e) {
		if (e instanceof CompositeElement) {
			e.reset();
		}
		return page.placeItem(e, true);
	}

	private PrintPage newPage(List<PrintPage> result, PageFormat pf) {
		PrintPage page = new PrintPage(result.size() + 1, pf, this);
		page.setHeader(documentPart == null ? null : (CompositeElement) documentPart.copy(), true);
		page.setClipBounds(page.placeHeaderFooter());
		result.add(page);
		return page;
	}

	/**
	 * Draws a page of the last pagination at the imageable origin of the
	 * printer's page format.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		if (pages == null) {
			countPages(format != null ? format : inInches(pf));
		}
		if (pageIndex >= pages.size()) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.setFont(getFont());
		pages.get(pageIndex).draw(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}

	private static PageFormat inInches(PageFormat pf) {
		Paper points = pf.getPaper();
		Paper paper = new Paper();
		paper.setSize(points.getWidth() / 72, points.getHeight() / 72);
		paper.setImageableArea(points.getImageableX() / 72, points.getImageableY() / 72,
				points.getImageableWidth() / 72, points.getImageableHeight() / 72);
		PageFormat result = new PageFormat();
		result.setPaper(paper);
		result.setOrientation(pf.getOrientation());
		return result;
	}
}
