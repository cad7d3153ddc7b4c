/*
 * Holds the shape, color, size, angle, stroke width and offset shared by the simple marker symbols
 * in final fields. It turns them into a simple-marker symbol bean for export and hands on-screen
 * drawing to MarkerSymbolRenderer through createPainter. Each copy constructor builds a new
 * instance with one value replaced. Subclasses override createSymbol or createPainter to change
 * what is exported or drawn.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorBits;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractMarkerSymbol implements TransformableMarkerSymbol<Type_Symbol> {

	private final double size;
	private final IAngle angle;
	private final double width;
	private final ArgbColor color;
	private final MarkerShape style;
	private final double offset;

	/**
	 * Copies with a new color; the offset is not carried over, so the copy's offset is 0.
	 */
	protected AbstractMarkerSymbol(AbstractMarkerSymbol other, ArgbColor color) {
		this(other.style, color, other.size, other.angle, other.width);
	}

	/**
	 * Copies with a new angle; here too the offset resets to 0.
	 */
	protected AbstractMarkerSymbol(AbstractMarkerSymbol other, IAngle angle) {
		this(other.style, other.color, other.size, angle, other.width);
	}

	/**
	 * Keeps every other value and replaces only the offset.
	 */
	protected AbstractMarkerSymbol(final AbstractMarkerSymbol other, final double offset) {
		this(other.style, other.color, other.size, other.angle, other.width, offset);
	}

	protected AbstractMarkerSymbol(final MarkerShape style, final ArgbColor color, final double size, final IAngle angle, final double width) {
		this(style, color, size, angle, width, 0d);
	}

	protected AbstractMarkerSymbol(final MarkerShape style, final ArgbColor color, final double size, final IAngle angle, final double width, final double offset) {
		this.style = style;
		this.color = color;
		this.size = size;
		this.angle = angle;
		this.width = width;
		this.offset = offset;
	}

	public ArgbColor getColor() {
		return color;
	}

	public IAngle getAngle() {
		return angle;
	}

	public double getOffset() {
		return offset;
	}

	@Override
	public Type_Symbol createSymbol() {
		final Type_Symbol_Sms symbol = new Type_Symbol_Sms();
		symbol.setType(Enum_Symbol_Type.ESRI_SMS);
		// The bean angle is the negated angle in degrees, e.g. an angle of 30 degrees is written
		// as -30.
		symbol.setAngle(-angle.getDegreeValue());
		// Size is multiplied by Resolutions.MULT_72_96; subclasses apply the same factor to
		// outline widths.
		symbol.setSize(size * Resolutions.MULT_72_96);
		symbol.setStyle(style.getStyleCode());
		symbol.getColors().addAll(color.toList());
		return symbol;
	}

	@Override
	public double getScale() {
		// Opacity is the color's alpha divided by 256, e.g. alpha 128 gives 0.5; an alpha of 0 is
		// treated as fully opaque and gives 1.
		final int alpha = ColorBits.alphaOf(color.getValue());
		if (alpha > 0) {
			return alpha / 256.0;
		}
		return 1d;
	}

	public double getWidth() {
		return width;
	}

	public MarkerShape getStyle() {
		return style;
	}

	public double getSize() {
		return size;
	}

	@Override
	public boolean isMarkerEnabled() {
		// A size of zero or below disables the marker.
		return size > 0;
	}

	@Override
	public void applyTo(final Type_Markup_Elements out, final DisplayProfile pr) {
		out.setSymbol(createSymbol());
	}

	@Override
	public int hashCode() {
		// Uses only style and color, both of which equals compares, so equal symbols get equal
		// hashes.
		return style.hashCode() + color.getValue();
	}

	@Override
	public Painter<IPointCollSinglepoint> createPainter(final IResolution resolution) {
		return new MarkerSymbolRenderer(resolution, this);
	}

	@Override
	public boolean equals(final Object o) {
		// Requires the exact same runtime class, so instances of two different subclasses are
		// never equal even with identical values.
		if (o != null && this.getClass() == o.getClass()) {
			final AbstractMarkerSymbol other = (AbstractMarkerSymbol) o;
			EqualsBuilder b = new EqualsBuilder();
			b.append(style, other.style);
			b.append(color, other.color);
			b.append(size, other.size);
			b.append(angle, other.angle);
			b.append(width, other.width);
			return b.isEquals();
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("markerSize", size);
		b.append("markerAngle", angle);
		b.append("markerWidth", width);
		// A null color is printed as null instead of being converted to hex.
		b.append("markerColor", color != null ? (Object) ColorConverter.toHexRgbaColor(color) : (Object) color);
		b.append("markerType", style);
		// Calls createSymbol, so a subclass's override decides which bean is printed.
		b.append("symbol", createSymbol());
		return b.toString();
	}
}
