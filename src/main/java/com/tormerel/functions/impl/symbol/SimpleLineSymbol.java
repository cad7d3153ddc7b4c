/*
 * Describes a plain line by stroke style, ARGB outline color and width. From these it derives an
 * AWT color and stroke for drawing, plus a simple line symbol bean for markup. fromMarkup builds
 * one from a markup element, and createPainter returns a SimpleLineRenderer that reads the stroke,
 * color and opacity back through the getters. Equality compares style, color and width with a
 * tolerance on the width, and hashCode is constant so it stays consistent with that.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Stroke_Style;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorBits;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.GeneralPath;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SimpleLineSymbol
implements LineSymbolLayer<Type_Symbol>
{
	/**
	 * Widths closer than this count as equal: 1.0 and 1.05 match, while 1.0 and 1.1 do not,
	 * because their difference is not below 0.1.
	 */
	private static final double WIDTH_TOLERANCE = 0.1;
	/**
	 * Divisor that turns an 8-bit alpha into an opacity; alpha 128 gives 0.5.
	 */
	private static final double OPACITY_SCALE = 256;

	private final Color color;
	private final BasicStroke stroke;
	private final Type_Symbol_Sls symbol;
	private final StrokeStyle strokeStyle;
	private final ArgbColor outlineColor;
	private final double outlineWidth;

	public SimpleLineSymbol (StrokeStyle strokeStyle, ArgbColor outlineColor, double outlineWidth)
	{
		this.strokeStyle = strokeStyle;
		this.outlineColor = outlineColor;
		this.outlineWidth = outlineWidth;

		color = ColorConverter.toAwtColor (outlineColor);

		// A width of zero or less leaves stroke null, which makes isMarkerEnabled false and makes
		// the renderer skip drawing.
		if (outlineWidth > 0)
		{
			// Solid styles get a plain stroke with round caps and joins. Other styles take their
			// dash array from the style, sized for this width, with miter limit 1.
			if (strokeStyle.isSolid())
				stroke = new BasicStroke ((float) outlineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			else
				stroke = new BasicStroke ((float) outlineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
						(float) 1, strokeStyle.getDashArray ((float) outlineWidth), 0f);
		}
		else
			stroke = null;

		// The bean is built once. Its width is the outline width multiplied by
		// Resolutions.MULT_72_96, and its colors come from the ARGB color's list form.
		symbol = new Type_Symbol_Sls();
		symbol.setStyle (strokeStyle.getEsriStyle());
		symbol.setType (Enum_Symbol_Type.ESRI_SLS);
		symbol.setWidth (this.outlineWidth * Resolutions.MULT_72_96);
		symbol.getColors().addAll (outlineColor.toList());
	}

	public BasicStroke getStroke()
	{
		return stroke;
	}

	public Color getColor()
	{
		return color;
	}

	public static SimpleLineSymbol fromMarkup (MARKUP_ELEMENT_Client el)
	{
		ArgbColor outlineColor = ColorConverter.parse (el.getStroke_Color());

		double outlineWidth = el.getStroke_Width();

		// SOLID is used when the element has no stroke style, or when converting it throws any
		// exception; that exception is logged as a warning and otherwise ignored.
		StrokeStyle strokeStyle = StrokeStyle.SOLID;
		if (el.getStroke_Style() != null)
			try
			{
				strokeStyle = StrokeStyle.fromGui5Style (Enum_Gui5_Stroke_Style.fromValue (el.getStroke_Style()));
			}
			catch (Exception e)
			{
				ThrowableUtil.logWarn (Logs.GEOSERVER,
						"ignoring unknown line style defined on tibco-style-markup element (" + el.getStroke_Style()
								+ ")", e);
			}

		return new SimpleLineSymbol (strokeStyle, outlineColor, outlineWidth);
	}

	public Type_Symbol_Sls getSymbolSls()
	{
		return symbol;
	}

	@Override
	public double getScale()
	{
		// Reads the alpha from the packed color value. A positive alpha is divided by 256, so 255
		// gives about 0.996, while an alpha of 0 gives 1, fully opaque.
		int alpha = ColorBits.alphaOf (outlineColor.getValue());
		return alpha > 0 ? alpha / OPACITY_SCALE : 1;
	}

	@Override
	public boolean isMarkerEnabled()
	{
		return stroke != null;
	}

	public double getOutlineWidth()
	{
		return outlineWidth;
	}

	@Override
	public void applyTo (Type_Markup_Elements e, DisplayProfile displayProfile)
	{
		e.setSymbol (getSymbolSls());
	}

	@Override
	public int hashCode()
	{
		// A constant keeps hashCode consistent with equals, which matches widths within a
		// tolerance; every instance hashes to the same bucket.
		return -1;
	}

	boolean sameStrokeStyle (SimpleLineSymbol other)
	{
		// Stroke styles are compared by reference.
		return strokeStyle == other.strokeStyle;
	}

	boolean sameOutlineColor (SimpleLineSymbol other)
	{
		return outlineColor.equals (other.outlineColor);
	}

	boolean sameOutlineWidth (SimpleLineSymbol other)
	{
		return Math.abs (outlineWidth - other.outlineWidth) < WIDTH_TOLERANCE;
	}

	boolean isEquivalentTo (SimpleLineSymbol other)
	{
		return sameStrokeStyle (other)
				&& sameOutlineColor (other)
				&& sameOutlineWidth (other);
	}

	@Override
	public boolean equals (Object obj)
	{
		// Only exact SimpleLineSymbol instances compare equal; the getClass check rejects
		// subclasses.
		if (obj == null || getClass() != obj.getClass())
			return false;

		return isEquivalentTo ((SimpleLineSymbol) obj);
	}

	@Override
	public Painter<GeneralPath> createPainter (IResolution resolution)
	{
		return new SimpleLineRenderer (resolution, this);
	}

	@Override
	public String toString()
	{
		final ToStringBuilder b = new ToStringBuilder (this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper (super.toString());

		b.append ("color", color);
		b.append ("basicStroke", stroke);
		b.append ("strokeType", strokeStyle);
		// The color is printed as hex RGBA, or as null when absent.
		b.append ("outlineColor", outlineColor != null ? (Object) ColorConverter.toHexRgba (outlineColor) : (Object) outlineColor);
		b.append ("outlineWidth", outlineWidth);
		b.append ("symbol", symbol);

		return b.toString();
	}

	@Override
	public Type_Symbol getSymbol()
	{
		return getSymbolSls();
	}
}
