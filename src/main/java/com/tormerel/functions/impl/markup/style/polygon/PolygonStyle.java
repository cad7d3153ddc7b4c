package com.tormerel.functions.impl.markup.style.polygon;

import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.core.config.project.POLYGONSYMBOL_BUFFER_Config;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.markup.style.area.StyleSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.unit.IResolution;

import java.awt.Color;
import java.awt.geom.GeneralPath;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Polygon symbol: the inside is filled with a fill mode and color, the border is drawn with a
 * simple line symbol.
 */
public abstract class PolygonStyle<S extends Type_Symbol> extends StyleSymbol
		implements com.tormerel.functions.impl.markup.style.fill.PolygonStyle<S> {

	private final FillMode fillMode;
	private final ArgbColor fillColor;
	private final SimpleLineSymbol outline;

	protected PolygonStyle(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		this.fillMode = fillMode != null ? fillMode : FillMode.SOLID;
		this.fillColor = fillColor != null ? fillColor : ArgbColor.TRANSPARENT_WHITE;
		this.outline = new SimpleLineSymbol(outlineStyle != null ? outlineStyle : StrokeStyle.SOLID,
				outlineColor != null ? outlineColor : ArgbColor.TRANSPARENT_WHITE, outlineWidth);
	}

	/**
	 * The style of the buffer polygons configured by the given buffer symbol.
	 */
	public static PolygonStyle<?> fromBuffer(final POLYGONSYMBOL_BUFFER_Config config) {
		final double outlineWidth = config.getOutlinewidth() != null ? config.getOutlinewidth().doubleValue() : 0;
		return new FilledPolygonStyle(FillMode.fromFillType(config.getFilltype()),
				ColorConverter.parseWithAlpha(config.getFillcolor(), config.getTransparency()),
				StrokeStyle.fromType(config.getOutlinetype()),
				ColorConverter.parse(config.getOutlinecolor()),
				outlineWidth);
	}

	/**
	 * Same as {@link #fromBuffer(POLYGONSYMBOL_BUFFER_Config)}.
	 */
	public static PolygonStyle<?> of(final POLYGONSYMBOL_BUFFER_Config config) {
		return fromBuffer(config);
	}

	/**
	 * The style of a polygon drawn by the user (redlining): fill and stroke colors with their
	 * opacities, the stroke style and width.
	 */
	public static PolygonSymbol fromMarkup(final MARKUP_ELEMENT_Client markup) {
		final ArgbColor fill = ColorConverter.parseWithAlpha(markup.getFill_Color(), markup.getFill_Opacity());
		final ArgbColor stroke = ColorConverter.parseWithAlpha(markup.getStroke_Color(), markup.getStroke_Opacity());
		final double strokeWidth = markup.getStroke_Width() != null ? markup.getStroke_Width() : 0;
		return new PolygonSymbol(FillMode.SOLID, fill, StrokeStyle.fromStyle(markup.getStroke_Style()), stroke,
				strokeWidth);
	}

	public FillMode getFillMode() {
		return fillMode;
	}

	public ArgbColor getFillColor() {
		return fillColor;
	}

	/**
	 * @return the fill color as AWT color
	 */
	public Color getColor() {
		return ColorConverter.toAwtColor(fillColor);
	}

	/**
	 * @return <code>true</code> if the inside is painted: the fill mode is not hollow and the color
	 *         not fully transparent
	 */
	public boolean isFilled() {
		return fillMode != FillMode.HOLLOW && getColor().getAlpha() > 0;
	}

	@Override
	public SimpleLineSymbol getOutline() {
		return outline;
	}

	/**
	 * Same as {@link #getOutline()}.
	 */
	public SimpleLineSymbol getLineSymbol() {
		return getOutline();
	}

	@Override
	public boolean isMarkerEnabled() {
		return isFilled() || outline.isMarkerEnabled();
	}

	@Override
	public double getScale() {
		return 1;
	}

	@Override
	public Painter<GeneralPath> createPainter(final IResolution resolution) {
		return new PolygonRenderer(resolution, this);
	}

	@Override
	public void applyTo(final Type_Markup_Elements markup, final DisplayProfile display) {
		markup.setSymbol(getSymbol());
	}

	/**
	 * Builds the bean of a simple fill symbol with the outline of this style.
	 */
	protected Type_Symbol_Sfs createFillSymbol() {
		final Type_Symbol_Sfs symbol = new Type_Symbol_Sfs();
		symbol.setType(Enum_Symbol_Type.ESRI_SFS);
		symbol.setStyle(fillMode.getSfsStyle());
		symbol.getColors().addAll(fillColor.toList());
		symbol.setOutline((Type_Symbol_Sls) outline.getSymbol());
		return symbol;
	}

	@Override
	public String toString() {
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("fillMode", fillMode);
		sb.append("fillColor", fillColor);
		sb.append("outline", outline);
		return sb.toString();
	}
}
