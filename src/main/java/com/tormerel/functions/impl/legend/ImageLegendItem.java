/*
 * Lays out and draws one legend entry: a bold label, a horizontal rule under it, and a raster
 * symbol image below the rule. Widths and heights come from the measured label and the image,
 * multiplied by target DPI over low DPI unless fitsScaled is set. fitBest and fitFirst return the
 * entry's own extent only when the given minimum size already holds it, otherwise null. split
 * builds a single replacement entry whose image is resized to the available area and flagged
 * fitsScaled, so that entry measures and draws the image at its own pixel size.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class is responsible for rendering one item on the symbol and its label. It also splits the item into smaller
 * items if needed.
 */
public class ImageLegendItem implements LegendBlock {

	private RasterImage image;
	private final String label;
	private final ICoordinate<Integer> labelSize;
	private final Font labelFont;
	private final IResolution resolution;

	/**
	 * Target DPI divided by low DPI; image dimensions are multiplied by it only while fitsScaled
	 * is false.
	 */
	private double scaleFactor;
	/**
	 * True once the image already has its final pixel size (second constructor, or after split);
	 * false means render and fitBest scale the image by scaleFactor.
	 */
	private boolean fitsScaled;

	/**
	 * The font comes from LegendFactory according to the default language and is always bold;
	 * fitsScaled stays false here.
	 */
	public ImageLegendItem(final RasterImage image, final String label, final IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config dynamicConfig) {
		this.image = image;
		this.label = label;
		this.resolution = resolution;
		this.scaleFactor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
		labelFont = LegendFactory.createFontProvider().createFont(resolution, dynamicConfig, Fontstyle_List.BOLD);
		labelSize = LegendUtil.measureText(this.label, labelFont);
	}

	/**
	 * Used by split to reuse the already built font; passing true makes render and fitBest treat
	 * the image as final size.
	 */
	public ImageLegendItem(final RasterImage image, final String label, final IResolution resolution, final Font labelFont, final boolean fitsScaled) {
		this.image = image;
		this.label = label;
		this.resolution = resolution;
		this.scaleFactor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
		this.fitsScaled = fitsScaled;
		this.labelFont = labelFont;
		labelSize = LegendUtil.measureText(this.label, this.labelFont);
	}

	@Override
	public RasterImage render(final IDisplaySize size, final LayoutSize layoutSize, final ArgbColor backgroundColor) {
		// Rejects a target area smaller than the chosen layout in either dimension.
		if (size.getDisplayWidth() < layoutSize.getDisplayWidth() || size.getDisplayHeight() < layoutSize.getDisplayHeight()) {
			throw UncheckedException.ni("invalid bounds");
		}
		final RasterImage result = new RasterImage(size, backgroundColor);
		final int margin = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
		result.drawText(label, labelFont, ArgbColor.BLACK, margin, margin + labelSize.getY(), null);

		// The rule sits at the bottom of the label block, spanning from the left margin to one
		// margin short of the right edge.
		final int y = getLabelBlockHeight();
		result.drawLine(ArgbColor.BLACK, margin, y, size.getDisplayWidth() - margin, y);

		if (!fitsScaled) {
			// scaledImg only supplies the dimensions; the original image is drawn stretched to
			// width and height times scaleFactor, truncated to int, e.g. 40x20 at factor 2.5 draws
			// 100x50.
			final RasterImage scaledImg = new RasterImage((int) (this.image.getDisplayWidth() * scaleFactor), (int) (this.image.getDisplayHeight() * scaleFactor), resolution);
			result.drawImage(image, margin, getImageY(), scaledImg.getDisplayWidth(), scaledImg.getDisplayHeight());
		} else {
			result.drawImage(image, margin, getImageY());
		}
		return result;
	}

	@Override
	public LayoutSize fitBest(final IDisplaySize minimumSize, final IDisplaySize available) {
		// The returned size is the item's own scaled extent, not the minimum that was passed in.
		if (!fitsScaled && minimumSize.getDisplayWidth() >= getScaledWidth()
				&& minimumSize.getDisplayHeight() >= getScaledHeight()) {
			return new LayoutSize(resolution, getScaledWidth(), getScaledHeight(), 1);
		}
		// Pre-scaled items are measured with the image's own size via getFullWidth and getBottomY.
		if (fitsScaled && minimumSize.getDisplayWidth() >= getFullWidth()
				&& minimumSize.getDisplayHeight() >= getBottomY()) {
			return new LayoutSize(resolution, getFullWidth(), getBottomY(), 1);
		}
		// null means neither branch's extent fits inside the minimum size.
		return null;
	}

	@Override
	public LayoutSize fitFirst(final IDisplaySize available) {
		// The available area also serves as the minimum, so the item fits only if its whole extent
		// fits there.
		return fitBest(available, available);
	}

	@Override
	public List<LegendBlock> split(final IDisplaySize available) {
		// try to scale down the label
		final int margin = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
		final int line = LegendMargin.MARGIN_LINE.getScaledSize(resolution);
		String newLabel = label;
		// Text and image share the available width minus a single block margin.
		int xSize = available.getDisplayWidth() - margin;
		if (labelSize.getX() > xSize) {
			newLabel = LegendUtil.truncateText(label, labelFont, xSize);
		}
		final ICoordinate<Integer> newSize = LegendUtil.measureText(newLabel, labelFont);
		if (newSize.getX() > xSize)
			LegendUtil.truncateText(newLabel, labelFont, available.getDisplayWidth() - margin);

		// split image
		final double maxWidth = available.getDisplayWidth() - margin;
		// Height left for the image after the margin, twice the label height and one line margin.
		final double maxHeight = available.getDisplayHeight() - margin - (2 * labelSize.getY()) - line;

		// Largest factor that fits both limits; e.g. maxWidth 200, maxHeight 90 and a scaled image
		// of 100x60 give min(2.0, 1.5) = 1.5, so the new image is 150x90. A factor above 1
		// enlarges the image.
		final double bestFactor = Math.min(maxWidth / (this.image.getDisplayWidth() * scaleFactor), maxHeight / (this.image.getDisplayHeight() * scaleFactor));
		// scale new image
		final RasterImage newImage = new RasterImage((int) (this.image.getDisplayWidth() * scaleFactor * bestFactor), (int) (this.image.getDisplayHeight() * scaleFactor * bestFactor), resolution);
		// Drawing the original stretched onto the empty canvas produces the resized pixels.
		newImage.drawImage(image, 0, 0, newImage.getDisplayWidth(), newImage.getDisplayHeight());

		// This instance is marked too, so its own later fitBest and render take the unscaled path.
		fitsScaled = true;
		return Collections.singletonList((LegendBlock) new ImageLegendItem(newImage, newLabel, resolution, labelFont, fitsScaled));
	}

	/**
	 * Block margin, label height, then line margin; render draws the rule at this y.
	 */
	private int getLabelBlockHeight() {
		return LegendMargin.MARGIN_BLOCK.getScaledSize(resolution)
				+ labelSize.getY() + LegendMargin.MARGIN_LINE.getScaledSize(resolution);
	}

	/**
	 * The image starts one more line margin below the rule.
	 */
	private int getImageY() {
		final int line = LegendMargin.MARGIN_LINE.getScaledSize(resolution);
		return getLabelBlockHeight() + line;
	}

	private int getBottomY() {
		return getLabelBlockHeight() + image.getDisplayHeight();
	}

	/**
	 * Margin plus the wider of label and image, both unscaled.
	 */
	private int getFullWidth() {
		final int margin = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
		if (labelSize.getX() > image.getDisplayWidth())
			return margin + labelSize.getX();
		else
			return margin + image.getDisplayWidth();
	}

	/**
	 * Label block plus image height times scaleFactor, truncated to int.
	 */
	private int getScaledHeight() {
		return (int) (getLabelBlockHeight() + (image.getDisplayHeight() * scaleFactor));
	}

	private int getScaledWidth() {
		final int margin = LegendMargin.MARGIN_BLOCK.getScaledSize(resolution);
		// Same as getFullWidth except the label is compared with the scaled image width.
		if (labelSize.getX() > image.getDisplayWidth() * scaleFactor)
			return margin + labelSize.getX();
		else
			return (int) (margin + image.getDisplayWidth() * scaleFactor);
	}

	@Override
	public LayerGeometryType getOwner() {
		return LayerGeometryType.ANY;
	}

	@Override
	public String toString() {
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("label", label);
		sb.append("image", image);
		sb.append("fitsScaled", fitsScaled);
		sb.append("scaleFactor", scaleFactor);
		sb.append("currWidthWithLabelAndMargin", getFullWidth());
		sb.append("currHeightWithLabelAndMargin", getBottomY());
		return sb.toString();
	}
}
