package com.nokia.em.poseidon.frameworks.print;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.Iterator;

/**
 * This is a <em>virtual-like</em> page from the paginator
 */
public class PrintPage extends CompositeElement {

	/** Page number this instance is responsible for */
	private int pageNumber;
	/** Visible area of the current page */
	private Rectangle clipBounds = new Rectangle(0, 0);
	/** The supposed maximum size of this (vertical space) */
	private Rectangle bounds2 = new Rectangle(0, 0);
	/** Vertical location/size of all content */
	private double cursorY = 0;
	/** This is the size of the footer */
	private double footerHeight;
	/** Content conversion information holder */
	private PageFormat pageFormat;
	/** Header drawn on this page */
	private CompositeElement header;
	/** Footer drawn on this page */
	private CompositeElement footer;
	private boolean headerPlaced = false;
	private boolean footerPlaced = false;
	/** Space required for page body */
	private Dimension contentSize;
	/** Paginator owning this page */
	private CompositeElement owner;
	/** Set once the horizontal scaling has been applied */
	private boolean scaled = false;
	/** {@link #bounds2} info init indicator */
	private boolean boundsSet = false;

	/** Labels used by {@link #toString()} */
	private static final String[] labels;

	static {
		String[] x = new String[4];
		String k = "";
		int m = -1;
		for (;;) {
			switch (m) {
			case 0:
				x[1] = decode(k);
				m = 1;
				k = "";
				continue;
			case 1:
				x[2] = decode(k);
				m = 2;
				k = "";
				continue;
			case 2:
				x[3] = decode(k);
				m = 3;
				k = "";
				labels = x;
				break;
			default:
				x[0] = decode(k);
				m = 0;
				k = "";
				continue;
			}
			break;
		}
	}

	/**
	 * Reverses the XOR masking of a stored label
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 101;
				break;
			case 1:
				mask = 29;
				break;
			case 2:
				mask = 18;
				break;
			case 3:
				mask = 66;
				break;
			default:
				mask = 69;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructs a page
	 * 
	 * @param pageNumber
	 *            page number sequence to display
	 * @param pageFormat
	 *            format of the output page
	 * @param parent
	 *            the parent a non <code>null</code> reference (which actually
	 *            contains all the information required)
	 */
	public PrintPage(int pageNumber, PageFormat pageFormat, CompositeElement parent) {
		super();
		this.pageNumber = pageNumber;
		owner = parent;
		this.pageFormat = pageFormat;
		contentSize = new Dimension(72 * (int) this.pageFormat.getWidth(), 72 * (int) this.pageFormat
				.getHeight());
	}

	/**
	 * Header setter.
	 * 
	 * @param header
	 *            new header
	 * @param numbered
	 *            whether the page number is applied to the header labels
	 */
	protected void setHeader(CompositeElement header, boolean numbered) {
		this.header = header;
		if (numbered) {
			applyPageNumber();
		}
	}

	/**
	 * Setter for the page's footer
	 * 
	 * @param footer
	 *            set this one
	 */
	protected void setFooter(CompositeElement footer) {
		this.footer = footer;
	}

	/**
	 * Returns the current drawing area
	 */
	protected Rectangle getClipBounds() {
		return clipBounds;
	}

	/**
	 * Stores a new client area for the component
	 */
	protected void setClipBounds(Rectangle clip) {
		if (!boundsSet) {
			bounds2 = clip;
			boundsSet = true;
		}
		clipBounds = clip;
	}

	/**
	 * Returns the supposed maximum size of this (vertical space) - this is
	 * actually free space
	 */
	protected Rectangle getBounds2() {
		return bounds2;
	}

	/**
	 * Footer height accessor
	 */
	protected double getFooterHeight() {
		return footerHeight;
	}

	/**
	 * Returns the position the cursor has reached
	 */
	protected double getCursorY() {
		return cursorY;
	}

	/**
	 * Places the header and footer on the current page, once each, and
	 * returns the area left for the body.
	 */
	protected Rectangle placeHeaderFooter() {
		if (footer != null && footerPlaced == false) {
			placeItem(footer, false);
			placeFooter();
			footer.setY((int) (getBounds().getHeight() - footer.getBounds().getHeight()));
			footerPlaced = true;
		}
		if (header != null && headerPlaced == false) {
			placeItem(header, false);
			layoutItem(header);
			headerPlaced = true;
		}
		return computeBody();
	}

	/**
	 * Body size accessor
	 */
	protected Dimension getContentSize() {
		return contentSize;
	}

	/*
	 * Drawing
	 */
	/**
	 * Draws the current page
	 */
	@Override
	protected void draw(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		double bodyHeight; // maximum available for body
		double xScale; // width scale factor
		double yScale; // height scale factor
		double dif; // non draw space

		/*
		 * Scaling factors
		 */
		xScale = clipBounds.getWidth() / getWidth2();
		bodyHeight = getContentSize().getHeight();
		dif = bodyHeight - clipBounds.getHeight();
		if (dif == 0) {
			dif = getHeight2();
		}
		yScale = bodyHeight / (dif);
		/*
		 * Header and footer are drawn before the body
		 */
		paintHeaderFooter(g);

		if (clipBounds.getWidth() < getWidth2() && scaled == false) {
			g2.scale(xScale, 1);
			scaled = true;
		}
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			PrintElement e = (PrintElement) iterator.next();
			double storedY = e.getY();
			boolean painted = false;
			/*
			 * Content overflows the page: squeeze it vertically
			 */
			if (clipBounds.getHeight() < 0) {
				painted = true;
				g2.scale(1, yScale);
				e.setY(e.getY() / yScale);
			}
			e.draw(g);
			if (painted) {
				g2.scale(1, 1 / yScale);
				e.setY(storedY);
			}
		}
	}

	/**
	 * Page format setter
	 */
	protected void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	/**
	 * Draws the header and footer according to the paginator's mode.
	 * 
	 * @param g
	 *            drawing surface
	 */
	private void paintHeaderFooter(Graphics g) {

		if (owner != null) {
			if (owner instanceof PagePaginator) {
				PagePaginator.HeaderFooterMode mode = ((PagePaginator) owner).getHeaderFooterMode();
				if (mode == PagePaginator.HeaderFooterMode.PRINT_ALL_HEADERS_AND_FOOTERS) {
					if (header != null) {
						header.draw(g);
					}
					if (footer != null) {
						footer.draw(g);
					} else {
						return;
					}
				}
				if (mode == PagePaginator.HeaderFooterMode.PRINT_FIRST_HEADER_NO_FOOTERS) {
					if (pageNumber == 1 && header != null) {
						header.draw(g);
					} else {
						return;
					}
				}
				if (mode == PagePaginator.HeaderFooterMode.PRINT_LAST_FOOTER_NO_HEADERS) {
					if (pageNumber == ((PagePaginator) owner).getPageCount(pageFormat) && footer != null) {
						footer.draw(g);
					} else {
						return;
					}
				}
				if (mode == PagePaginator.HeaderFooterMode.PRINT_FIRST_AND_LAST_FOOTER) {
					if (pageNumber == 1) {
						if (header != null) {
							header.draw(g);
						}
						return;
					}
					if (pageNumber == ((PagePaginator) owner).getPageCount(pageFormat) && footer != null) {
						footer.draw(g);
					} else {
						return;
					}
				}
			} else {
				if (header != null) {
					header.draw(g);
				}
				if (footer != null) {
					footer.draw(g);
				}
			}
		} else {
			if (header != null) {
				header.draw(g);
			}
			if (footer != null) {
				footer.draw(g);
			}
		}
	}

	@Override
	protected Font getFont() {
		if (pageFont == null) {
			pageFont = getContainer().getFont();
		}
		return pageFont;
	}

	private Font pageFont;

	@Override
	protected CompositeElement getContainer() {
		return owner;
	}

	protected void layoutItem(PrintElement item) {
		item.setY(getCursorY());
		if (item instanceof CompositeElement) {
			CompositeElement e = (CompositeElement) item;
			for (Iterator i = e.iterator(); i.hasNext();) {
				PrintElement next = (PrintElement) i.next();
				double y = item.getY();
				if (next instanceof LineElement) {
					if (y == 0) {
						y = ((LineElement) next).getThickness() / 2;
					}
				}
				next.setY(y);
				item.setY(next.getY() + next.getBounds().getHeight());
			}
		}
		advance(item);
	}

	/**
	 * Will prepare the items requiring pagination for further reflow
	 */
	protected PrintElement placeItem(PrintElement item, boolean real) {
		boolean fits = true;
		if (item instanceof CompositeElement) {
			// composites only collect the bounds of their children
			for (Iterator i = ((CompositeElement) item).iterator(); i.hasNext();) {
				PrintElement child = (PrintElement) i.next();
				if (child == null) {
					continue;
				}
				placeItem(child, false);
				item.growBounds(child.getBounds());
			}
		} else {
			item.setSize((int) (pageFormat.getImageableWidth() * 72), (int) (pageFormat
					.getImageableHeight() * 72));
			fits = item.fitToContainer(this);
		}
		return real && fits == false ? item.getNext() : null;
	}

	/**
	 * Page index accessor
	 */
	protected int getPaddingFree() {
		return pageNumber;
	}

	/**
	 * Advances within a page. This method updates the cursor depth
	 * progressively with each element added
	 * 
	 * @param item
	 *            element added
	 * @return how deep into the page we have arrived
	 */
	private double advance(PrintElement item) {
		Rectangle b = item.getBounds();
		if (b != null) {
			clipBounds.setSize((int) clipBounds.getWidth(), (int) (clipBounds.getHeight() - b
					.getHeight()));
			cursorY += b.getHeight();
		}
		return cursorY;
	}

	/**
	 * Computes the top of the page usable space
	 */
	private Rectangle computeBody() {
		Rectangle result = new Rectangle((int) pageFormat.getImageableWidth() * 72, (int) pageFormat
				.getImageableHeight() * 72);
		if (footer == null && header == null) {
			return result;
		}
		if (footer == null) {
			result.setSize((int) pageFormat.getImageableWidth() * 72, (int) (pageFormat
					.getImageableHeight() * 72 - header.getBounds().getHeight()));
			setY(header.getBounds().getHeight());
		} else if (header == null) {
			result.setSize((int) pageFormat.getImageableWidth() * 72, (int) (pageFormat
					.getImageableHeight() * 72 - footer.getBounds().getHeight()));
		} else {
			result.setSize((int) pageFormat.getImageableWidth() * 72, (int) (pageFormat
					.getImageableHeight() * 72 - footer.getBounds().getHeight() - header.getBounds()
					.getHeight()));
			setY(header.getBounds().getHeight());
		}
		contentSize = new Dimension((int) result.getWidth(), (int) result.getHeight());
		return result;
	}

	/**
	 * Augments the header number of the page (same header, changing page
	 * number)
	 */
	private void applyPageNumber() {
		if (header != null) {
			for (Iterator i = header.iterator(); i.hasNext();) {
				PrintElement e = (PrintElement) i.next();
				if (!(e instanceof Header || e instanceof PrintTable || e instanceof ImageElement)) {
					continue;
				}
				e.setLabelNumber(pageNumber);
				e.setShowLabel(true);
				break;
			}
		}
	}

	/**
	 * Places the footer at the bottom of the imageable area and stacks its
	 * children
	 */
	private void placeFooter() {
		footer.setY(pageFormat.getImageableHeight() * 72 - footer.getBounds().getHeight());
		for (Iterator iter = footer.iterator(); iter.hasNext();) {
			PrintElement e = (PrintElement) iter.next();
			e.setY(footer.getY());
			footer.setY(e.getY() + e.getBounds().getHeight());
		}
	}

	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append(labels[2]);
		buff.append(pageNumber);
		buff.append(labels[1]);
		buff.append(clipBounds);
		buff.append(labels[3]);
		buff.append(cursorY);
		buff.append(labels[0]);
		buff.append(footerHeight);
		buff.append(super.toString());
		return buff.toString();
	}
}
