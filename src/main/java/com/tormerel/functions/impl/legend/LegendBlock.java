package com.tormerel.functions.impl.legend;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.IDisplaySize;

import java.util.List;

/**
 * A piece of legend content that can be measured against available space, split to fit and
 * rendered.
 */
public interface LegendBlock {

	LayerGeometryType getOwner();

	/**
	 * Renders a legend block in the given size and width.
	 * 
	 * @param size
	 *            Size of the raster image to render to, must be larger than or equal <code>layoutSize</code>.
	 * @param layoutSize
	 *            Size available for rendering the legend block, usually created using <code>fitBest</code> or
	 *            <code>fitFirst</code> and applicable for the given <code>size</code>.
	 * @param fillColor
	 *            Color to use if <code>size</code> is larger than <code>layoutSize</code>.
	 * @return Rendered legend block.
	 * @throws UncheckedException
	 *             if the combination of <code>size</code> and <code>layoutSize</code> is invalid.
	 */
	public RasterImage render(IDisplaySize size, LayoutSize layoutSize, ArgbColor fillColor);

	/**
	 * Calculate the best layout for a legend block, which fills the space available using <code>paperSize</code> for
	 * its size and uses at most the specified <code>availableSize</code>.
	 * 
	 * @param paperSize
	 *            Maximum size of the resulting layout.
	 * @param availableSize
	 *            Size available for laying out the legend block.
	 * @return Most appropriate layout fitting requested width and height, or <code>null</code> if such layout does not
	 *         exist.
	 */
	LayoutSize fitBest(IDisplaySize paperSize, IDisplaySize availableSize);

	/**
	 * Returns the first found layout fitting into <code>availableSize</code>, or <code>null</code> if none fits.
	 */
	LayoutSize fitFirst(IDisplaySize availableSize);

	/**
	 * Breaks this block into blocks that each fit into the given size.
	 */
	List<LegendBlock> split(IDisplaySize availableSize);
}
