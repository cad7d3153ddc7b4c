/*
 * A simple marker that, for filled shapes, exports its color as an outline instead of a fill;
 * outline-only shapes are exported unchanged. Each copy changes one value, and withSize builds a
 * copy with a new size.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.esri.Type_Outline_Sms;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.resolution.Resolutions;

public class OutlinedMarkerSymbol extends AbstractMarkerSymbol {

	public OutlinedMarkerSymbol(final MarkerShape style, final ArgbColor color, final double size, final IAngle angle, final double width) {
		super(style, color, size, angle, width);
	}

	public OutlinedMarkerSymbol(final AbstractMarkerSymbol other, final ArgbColor color) {
		super(other, color);
	}

	private OutlinedMarkerSymbol(final OutlinedMarkerSymbol other, final IAngle angle) {
		super(other, angle);
	}

	private OutlinedMarkerSymbol(final OutlinedMarkerSymbol other, final double offset) {
		super(other, offset);
	}

	/**
	 * Built through the five-value constructor, so the copy's offset is 0.
	 */
	public static OutlinedMarkerSymbol withSize(final AbstractMarkerSymbol other, final double size) {
		return new OutlinedMarkerSymbol(other.getStyle(), other.getColor(), size, other.getAngle(), other.getWidth());
	}

	public OutlinedMarkerSymbol copyWithAngle(final IAngle angle) {
		return new OutlinedMarkerSymbol(this, angle);
	}

	public OutlinedMarkerSymbol copyWithOffset(final double offset) {
		return new OutlinedMarkerSymbol(this, offset);
	}

	@Override
	public Type_Symbol createSymbol() {
		if (getStyle().isOutlineOnly()) {
			return super.createSymbol();
		} else {
			final Type_Symbol_Sms symbol = (Type_Symbol_Sms) super.createSymbol();
			final Type_Outline_Sms outline = new Type_Outline_Sms();
			// The outline width is half the stroke width times MULT_72_96, e.g. a width of 4 gives
			// 2 times that factor.
			outline.setWidth(getWidth() * 0.5 * Resolutions.MULT_72_96);
			// Copies the colors before the fourth entry is zeroed below, so the outline keeps the
			// original values while the fill is cleared.
			outline.getColors().addAll(symbol.getColors());
			symbol.setOutline(outline);
			symbol.getColors().set(3, 0);
			return symbol;
		}
	}

	@Override
	public TransformableMarkerSymbol withOffset(final double offset) {
		return copyWithOffset(offset);
	}

	@Override
	public TransformableMarkerSymbol withAngle(final IAngle angle) {
		return copyWithAngle(angle);
	}
}
