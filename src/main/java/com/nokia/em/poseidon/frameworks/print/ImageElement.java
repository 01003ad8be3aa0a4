/*
 * Wraps an AWT image as a print element. fitToContainer works out one uniform scale that fits the
 * image into the container's bounds, caches a subimage of that scaled size and sets the element
 * bounds to match. draw then paints the whole original image stretched to the cached size and can
 * add a numeric label. The image must be a BufferedImage, and fitToContainer must run before draw,
 * getWidth2 or getHeight2, since those read the cached copy.
 */
package com.nokia.em.poseidon.frameworks.print;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ImageElement extends PrintElement {
	private boolean showLabel = false;

	private String label = " ";

	private Image image;

	private BufferedImage bufferedImage;

	private CompositeElement container;

	private Font font;

	public ImageElement(Image i, int x, int y, CompositeElement container) {
		this.container = container;
		setPosition(0, 0);
		this.image = i;
	}

	public ImageElement(Image i, CompositeElement container) {
		this(i, 0, 0, container);
	}

	@Override
	public double getWidth2() {
		return getOffsetX() + bufferedImage.getWidth();
	}

	@Override
	public double getHeight2() {
		return getY() + bufferedImage.getHeight();
	}

	@Override
	protected void reset() {
		super.reset();
	}

	/**
	 * For a PrintPage the page bounds are used, otherwise this element's own size. The smaller
	 * factor is applied to both axes to keep the aspect ratio: a 990x500 image on 495x742 gives
	 * 0.5 and 1.0, so 0.5 is used and the result is 495x250.
	 */
	@Override
	protected boolean fitToContainer(CompositeElement container) {
		double widthFudge = 1.0, heightFudge = 1.0;
		int imageWidth = ((BufferedImage) image).getWidth();
		int imageHeight = ((BufferedImage) image).getHeight();

		Dimension bounds = getSize2();
		if (container instanceof PrintPage) {
			bounds = ((PrintPage) container).getBounds2().getSize();

		}

		if (bounds.getWidth() < imageWidth) {
			widthFudge = bounds.getWidth() / imageWidth;
		}

		if (bounds.getHeight() < imageHeight) {
			heightFudge = bounds.getHeight() / imageHeight;
		}

		widthFudge = Math.min(widthFudge, heightFudge);
		heightFudge = widthFudge;

		// The subimage starts at the offset X and Y, so that origin plus the scaled size must lie
		// inside the image, or getSubimage throws.
		this.bufferedImage = ((BufferedImage) image).getSubimage((int) getOffsetX(), (int) getY(), (int) (imageWidth *
				widthFudge), (int) (imageHeight * heightFudge));
		setBounds(new Rectangle((int) (imageWidth * widthFudge), (int) (imageHeight * heightFudge)));

		if(NamedThread.enabledFlag != 0){
			int f = PrintElement.flag;
			PrintElement.flag = f + 1;
		}
		return true;
	}

	@Override
	protected void draw(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// The image is shifted up by the current font size and scaled to the cached dimensions.
		g2d.drawImage(image, (int) getOffsetX(), (int) getY() - g2d.getFont().getSize(), this.bufferedImage.getWidth(),
				this.bufferedImage.getHeight(), null);

		if (showLabel) {
			// The label is right-aligned to the bounds width; it drops below the image when the
			// image is wider than that x position, otherwise it sits at the element's y.
			double x = getBounds().width - g2d.getFontMetrics().stringWidth(label);
			double y = this.bufferedImage.getWidth() > x ? this.bufferedImage.getHeight() : 0.0;
			g2d.drawString(label, (float) x, (float) (y + getY()));
		}

	}

	@Override
	protected PrintElement getNext() {
		return null;
	}

	@Override
	protected void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	@Override
	protected void setLabelNumber(int lineNumber) {
		this.label = String.valueOf(lineNumber);
	}

	@Override
	protected CompositeElement getContainer() {
		return container;
	}

	@Override
	protected Font getFont() {
		// The container's font is fetched on the first call and kept, so a later setContainer does
		// not change it.
		if (font == null) {
			font = getContainer().getFont();
		}
		return font;
	}

	@Override
	protected PrintElement copy() {
		// The copy keeps the image and container but not the position, label or fitted size, so it
		// needs its own fitToContainer.
		return new ImageElement(image, getContainer());
	}

	@Override
	protected void setContainer(CompositeElement ce) {
		this.container = ce;
	}

}
