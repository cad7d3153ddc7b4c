/*
 * Holds a rendered image together with its width and height, which are read from the image when
 * the result is created, and two scale values. create fills an instance obtained from the
 * supplier, and the getters only return the stored fields.
 */
package com.tormerel.functions.impl.render.image;

import com.tormerel.functions.impl.render.RenderResult;

import java.awt.image.BufferedImage;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class ImageResult implements RenderResult {

	private BufferedImage image;
	private int width;
	private int height;
	private double scale;
	private double displayScale;

	public ImageResult() {
	}

	public static RenderResult create(Supplier<ImageResult> reference, BufferedImage image,
		double scale, double displayScale) {
		ImageResult result = reference.get();
		// Optional.of throws NullPointerException for a null image before its size is read.
		result.image = Optional.of(image).get();
		result.width = image.getWidth();
		result.height = image.getHeight();
		result.scale = scale;
		result.displayScale = displayScale;
		return result;
	}

	@Override
	public BufferedImage getImage() {
		return image;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public double getScale() {
		return scale;
	}

	@Override
	public double getDisplayScale() {
		return displayScale;
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("imageWidth", width);
		tsb.append("imageHeight", height);
		// The scale slot is labelled refScale because ImageRenderer passes the reference scale
		// into it.
		tsb.append("refScale", scale);
		tsb.append("displayScale", displayScale);
		return tsb.toString();
	}

}
