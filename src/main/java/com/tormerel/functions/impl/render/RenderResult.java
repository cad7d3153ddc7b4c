/*
 * Carries the outcome of rendering: the image, its pixel size and two scale values.
 */
package com.tormerel.functions.impl.render;

import java.awt.image.BufferedImage;

public interface RenderResult {

	public BufferedImage getImage();
	public int getWidth();
	public int getHeight();
	public double getScale();
	public double getDisplayScale();

}
