/*
 * Strokes a path with a simple line symbol. paintWith does nothing when the symbol has no stroke.
 * Otherwise paint sets antialiasing, a stroke with width and dashes scaled to the resolution, an
 * alpha composite from the symbol's opacity and the symbol's color, and the path is then drawn.
 * These graphics settings stay in place after drawing.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.unit.IResolution;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

public class SimpleLineRenderer
implements Painter<GeneralPath>
{
	private final IResolution resolution;
	private final SimpleLineSymbol symbol;

	public SimpleLineRenderer (IResolution resolution, SimpleLineSymbol symbol)
	{
		this.resolution = resolution;
		this.symbol = symbol;
	}

	@Override
	public IResolution getResolution()
	{
		return resolution;
	}

	// scales line width and dash pattern of the symbol's stroke to the target resolution
	protected BasicStroke createStroke()
	{
		// Needs a non-null stroke; paintWith only gets here through paint after isMarkerEnabled
		// has confirmed that a stroke exists.
		BasicStroke origStroke = symbol.getStroke();
		if (origStroke.getDashArray() != null)
		{
			float[] origDash = origStroke.getDashArray();
			float[] scaledDash = new float[origDash.length];
			for (int i = 0; i < origDash.length; i++)
				scaledDash[i] = (float) scaleToResolution (origDash[i]);

			// The scaled dashed stroke keeps the cap and join, uses miter limit 1 and dash phase
			// 0.
			return new BasicStroke ((float) scaleToResolution (origStroke.getLineWidth()),
					origStroke.getEndCap(),
					origStroke.getLineJoin(),
					1f, scaledDash, 0f);
		}
		// Without dashes the three-argument constructor is used, so the miter limit falls back to
		// BasicStroke's default of 10.
		return new BasicStroke ((float) scaleToResolution (origStroke.getLineWidth()),
				origStroke.getEndCap(),
				origStroke.getLineJoin());

	}

	@Override
	public void paint (final Graphics2D graphics)
	{
		graphics.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setStroke (createStroke());
		// getScale stays within (0, 1], the range AlphaComposite accepts for alpha.
		graphics.setComposite (AlphaComposite.getInstance (AlphaComposite.SRC_OVER, (float) symbol.getScale()));
		graphics.setColor (symbol.getColor());
	}

	@Override
	public void paintWith (final Graphics2D graphics, final GeneralPath object)
	{
		if (symbol.isMarkerEnabled())
		{
			paint (graphics);
			graphics.draw (object);
		}
	}
}
