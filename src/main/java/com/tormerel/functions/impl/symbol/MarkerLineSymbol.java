/*
 * Describes a line decorated with repeated markers: a marker, a pattern of positions within one
 * repetition, a spacing and an offset. The constructor also builds the matching markerline bean
 * once, with interval and pattern converted into SCALE_FACTOR units; getSymbol and applyTo hand
 * out that same bean. Drawing goes through createPainter, whose MarkerLineRenderer reads the
 * marker, pattern, spacing and offset back from this object.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.ssc.Type_Markerline_Template;
import com.tormerel.comm.beans.ssc.Type_Markerpattern_Element;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.ssc.Type_Symbol_Markerline;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.unit.IResolution;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MarkerLineSymbol
implements LineSymbolLayer<Type_Symbol>
{
	/**
	 * Units per interval in the markerline bean: the spacing is divided by it and the pattern
	 * fractions are multiplied by it.
	 */
	private static final int SCALE_FACTOR = 45;

	private final TransformableMarkerSymbol<? extends Type_Symbol> marker;
	private final double[] pattern;
	private final double spacing;
	private final double offset;

	private final Type_Symbol_Markerline markerLine;

	public MarkerLineSymbol (TransformableMarkerSymbol<? extends Type_Symbol> marker, double[] pattern, double spacing, double offset)
	{
		this.marker = marker;
		// The incoming array is copied here, while getPattern returns the stored array itself.
		this.pattern = Arrays.copyOf (pattern, pattern.length);
		this.spacing = spacing;
		this.offset = offset;

		markerLine = createMarkerLine (marker, pattern, offset, spacing);
	}

	public TransformableMarkerSymbol<? extends Type_Symbol> getMarker()
	{
		return marker;
	}

	public double[] getPattern()
	{
		return pattern;
	}

	public double getSpacing()
	{
		return spacing;
	}

	public double getOffset()
	{
		return offset;
	}

	@Override
	public Type_Symbol getSymbol()
	{
		return markerLine;
	}

	@Override
	public boolean isMarkerEnabled()
	{
		// Always true, so MarkerLineRenderer never skips drawing for this symbol.
		return true;
	}

	@Override
	public void applyTo(final Type_Markup_Elements e, DisplayProfile displayProfile)
	{
		e.setSymbol (getSymbol());
	}

	@Override
	public double getScale()
	{
		return 1;
	}

	private static Type_Symbol_Markerline createMarkerLine (TransformableMarkerSymbol<? extends Type_Symbol> marker, double[] pattern, double offset, double spacing)
	{
		Type_Symbol_Markerline sml = new Type_Symbol_Markerline();
		sml.setOffset (offset);
		Type_Markerline_Template t = new Type_Markerline_Template();
		// The interval is the spacing divided by SCALE_FACTOR; a spacing of 90 becomes 2.
		t.setInterval (spacing / SCALE_FACTOR);
		t.getPatterns().addAll (createPatterns (pattern));
		sml.setTemplate (t);
		sml.setMarker (marker.createSymbol());
		return sml;
	}

	// pattern positions are fractions of one interval, expressed here in SCALE_FACTOR units
	private static Collection<? extends Type_Markerpattern_Element> createPatterns (double[] pattern)
	{
		// Each pattern entry becomes an element with filled set to 1. Its blank run reaches the
		// next entry's position, at least 1, and the last entry's blank runs up to SCALE_FACTOR.
		// For pattern {0, 0.5} the positions are 0 and 22 (22.5 truncated), giving blanks 22 and
		// 23. An empty pattern yields an empty list.
		int w = SCALE_FACTOR;
		List<Type_Markerpattern_Element> c = new ArrayList<> (pattern.length);
		Type_Markerpattern_Element last = null;
		int lastPos = 0;
		for (double d : pattern)
		{
			int p = (int) (d * w);
			Type_Markerpattern_Element e = new Type_Markerpattern_Element();
			e.setFilled (1);
			c.add (e);
			if (last != null)
				last.setBlank (Math.max (1, p - lastPos));
			lastPos = p;
			last = e;
		}

		int p2 = w;
		if (last != null)
			last.setBlank (p2 - lastPos);
		return c;
	}

	@Override
	public Painter<GeneralPath> createPainter (IResolution resolution)
	{
		return new MarkerLineRenderer (resolution, this);
	}
}
