package com.nokia.em.poseidon.frameworks.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Composite base class for all the printing elements.
 *
 * It is implementing a <code>Composite</code> design pattern for storing elements
 * and offering the API for drawing and placing them.
 */
public class CompositeElement extends PrintElement {

	/** List of children elements */
	protected List children = new ArrayList();
	/** Container element parent */
	private CompositeElement parent;
	/** Element font */
	private Font font;

	/**
	 * Default constructor
	 */
	CompositeElement() {
		setBounds(new Rectangle(0, 0));
		setPosition(0, 0);
	}

	/**
	 * Constructs object and sets the parent container
	 * 
	 * @param parent
	 *            a non <code>null</code> reference to the container
	 */
	public CompositeElement(CompositeElement parent) {
		this();
		this.parent = parent;
	}

	/**
	 * Adds the supplied element to the list
	 * 
	 * @param e
	 *            new element to be added. The coordinates and dimension are not
	 *            recalculated
	 */
	public void add(PrintElement e) {
		children.add(e);
	}

	/**
	 * Removes the supplied element from the list.
	 * 
	 * @param e
	 *            element to be removed
	 */
	public void remove(PrintElement e) {
		children.remove(e);
	}

	/**
	 * Adds an element before another in the list.
	 * 
	 * @param e
	 *            new element to add
	 * @param anchor
	 *            anchor element to add the new element before
	 */
	public void insertBefore(PrintElement e, PrintElement anchor) {
		children.add(children.indexOf(anchor), e);
	}

	/**
	 * Element child accessor.
	 * 
	 * Will return <code>null</code> if index is not in the legal range.
	 * 
	 * @param i
	 *            index of the child to be searched for
	 * @return child element at specified position or <code>null</code>
	 */
	public PrintElement getChild(int i) {
		if (i < children.size() && i > -1) {
			return (PrintElement) children.get(i);
		}
		return null;
	}

	/**
	 * Iterator accessor for the children of the current
	 * <code>CompositeElement</code>.
	 * 
	 * @return Iterator on the element list
	 */
	public Iterator iterator() {
		return children.iterator();
	}

	/*
	 * Number of children
	 */
	protected int childCount() {
		return children.size();
	}

	/*
	 * Resets all the children, then this element
	 */
	@Override
	public void reset() {
		for (Iterator i = children.iterator(); i.hasNext();) {
			PrintElement x = (PrintElement) i.next();
			x.reset();
		}
		super.reset();
	}

	/*
	 * Drawing.
	 */
	@Override
	protected void draw(Graphics g) {
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			PrintElement e = (PrintElement) iterator.next();
			e.draw(g);
		}
	}

	/*
	 * Content placement
	 */
	@Override
	public boolean fitToContainer(CompositeElement container) {
		return true;
	}

	/**
	 * Computes the horizontal space occupied by element and each and all its
	 * children. The implementation is recursively calling \p width2() of all
	 * its children(including its children) and returns the maximum value BUT
	 * NOT the current value!
	 * 
	 * @return the recursively calculated horizontal dimension
	 */
	@Override
	public double getWidth2() {
		double result = 0;
		for (Iterator i = children.iterator(); i.hasNext();) {
			PrintElement e = (PrintElement) i.next();
			double childWidth = e.getWidth2();
			if (childWidth > result) {
				result = childWidth;
			}
		}
		return result;
	}

	/**
	 * Computes the vertical space occupied by element and each and all its
	 * children. The implementation is recursively calling \p height2() of all
	 * its children(including its children) and returns the maximum value BUT
	 * NOT the current value!
	 * 
	 * @return the recursively calculated vertical dimension
	 */
	@Override
	public double getHeight2() {
		double result = 0;
		for (Iterator i = children.iterator(); i.hasNext();) {
			PrintElement e = (PrintElement) i.next();
			double childHeight = e.getHeight2();
			if (childHeight > result) {
				result = childHeight;
			}
		}
		return result;
	}

	@Override
	protected PrintElement getNext() {
		return null;
	}

	@Override
	protected void setShowLabel(boolean b) {

	}

	@Override
	protected void setLabelNumber(int n) {

	}

	@Override
	protected CompositeElement getContainer() {
		return parent;
	}

	@Override
	protected Font getFont() {
		if (font == null) {
			font = getContainer() != null ? getContainer().getFont() : new Font(
					PagePaginator.FONT_NAME, Font.PLAIN, 10);
		}
		return font;
	}

	@Override
	protected PrintElement copy() {
		CompositeElement cpy = new CompositeElement();
		for (Iterator i = iterator(); i.hasNext();) {
			PrintElement child = ((PrintElement) i.next()).copy();
			cpy.add(child);
			child.setContainer(cpy);
		}
		return cpy;
	}

	@Override
	protected void setContainer(CompositeElement container) {
		parent = container;
	}
}
