/*
 * Paints a multilayer line symbol: each of its layers creates its own painter at this renderer's
 * resolution and draws the same path. Layers are drawn in the order getLayers returns them, which
 * is the reverse of the list the symbol was built from, so each later drawing lands on top of the
 * earlier ones.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class MultiLayerRenderer
implements Painter<GeneralPath>
{
	private final IResolution resolution;
	private final MultiLayerSymbol symbol;

	public MultiLayerRenderer (IResolution resolution, MultiLayerSymbol symbol)
	{
		this.resolution = resolution;
		this.symbol = symbol;
	}

	@Override
	public IResolution getResolution()
	{
		return resolution;
	}

	@Override
	public void paint (final Graphics2D graphics)
	{
	}

	@Override
	public void paintWith (final Graphics2D graphics, final GeneralPath path)
	{
		for (ResolvableSymbol<?, GeneralPath> l : symbol.getLayers())
			l.createPainter (getResolution()).draw (graphics, path);
	}
}
