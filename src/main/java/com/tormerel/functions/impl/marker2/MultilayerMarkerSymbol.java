/*
 * Pairs a marker with a background symbol of the same shape, size and angle in a second color, and
 * builds the exported bean once in the constructor. Outline-only shapes get a single simple-marker
 * bean outlined in the background color. Other shapes get a two-layer bean, a background-colored
 * outline under a marker-colored one, both unfilled. withAngle and withOffset copy the background
 * with the same change, so both stay aligned when drawn.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Outline_Sms;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Sms;
import com.tormerel.comm.beans.ssc.Type_Symbol_Multilayer;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class MultilayerMarkerSymbol extends AbstractMarkerSymbol {

	/**
	 * Drawn by BackgroundMarkerRenderer as an outline; its width is the shape's scaledWidth of the
	 * marker width and the background width.
	 */
	private final BackgroundMarkerSymbol background;
	/**
	 * Built once; createSymbol returns this same bean on every call.
	 */
	private final Type_Symbol symbol;

	public MultilayerMarkerSymbol(final MarkerShape style, final ArgbColor color, final double size, final IAngle angle, final double width, final ArgbColor bColor,
			final double bWidth) {
		super(style, color, size, angle, width);
		this.background = new BackgroundMarkerSymbol(style, bColor, size, angle, style.scaledWidth(width, bWidth));
		if (style.isOutlineOnly()) {
			this.symbol = buildOutlined(style, width, bColor, bWidth);
		} else {
			this.symbol = buildMultilayer(style, color, width, bColor, bWidth);
		}
	}

	/**
	 * Reuses the source's prebuilt bean instead of rebuilding it; only the base values and the
	 * background are copied with the new angle.
	 */
	private MultilayerMarkerSymbol(final MultilayerMarkerSymbol other, final IAngle angle) {
		super(other, angle);
		this.background = other.background.copyWithAngle(angle);
		this.symbol = other.symbol;
	}

	private MultilayerMarkerSymbol(final MultilayerMarkerSymbol other, final double offset) {
		super(other, offset);
		this.background = other.background.copyWithOffset(offset);
		this.symbol = other.symbol;
	}

	public MultilayerMarkerSymbol copyWithAngle(final IAngle angle) {
		return new MultilayerMarkerSymbol(this, angle);
	}

	public MultilayerMarkerSymbol copyWithOffset(final double offset) {
		return new MultilayerMarkerSymbol(this, offset);
	}

	private Type_Symbol_Multilayer buildMultilayer(final MarkerShape style, final ArgbColor color, final double width, final ArgbColor bColor, final double bWidth) {
		// Both layers start from super.createSymbol, because this class's own override returns the
		// symbol field, which is still null while the constructor runs.
		final Type_Symbol_Multilayer symbol = new Type_Symbol_Multilayer();
		symbol.setGeometryType(Enum_Geometry_Type.ESRI_GEOMETRY_POINT);

		// bottom layer without fill, outlined in the background color
		final Type_Symbol_Sms bottom = (Type_Symbol_Sms) super.createSymbol();
		// Zeroing the fourth color entry removes the fill, as the comment above says, so only the
		// outline shows.
		bottom.getColors().set(3, 0);
		final Type_Outline_Sms bottomOutline = new Type_Outline_Sms();
		// The bottom outline width is the shape's scaledWidth of half the marker width and the
		// background width, times MULT_72_96; the top outline below uses plain half width.
		bottomOutline.setWidth(style.scaledWidth(width * 0.5, bWidth) * Resolutions.MULT_72_96);
		bottomOutline.getColors().addAll(bColor.toList());
		bottom.setOutline(bottomOutline);
		// Layers are added bottom first, matching the bottom and top comments.
		symbol.getLayers().add(bottom);

		// top layer without fill, outlined in the marker color
		final Type_Symbol_Sms top = (Type_Symbol_Sms) super.createSymbol();
		top.getColors().set(3, 0);
		final Type_Outline_Sms topOutline = new Type_Outline_Sms();
		topOutline.setWidth(width * 0.5 * Resolutions.MULT_72_96);
		topOutline.getColors().addAll(color.toList());
		top.setOutline(topOutline);
		symbol.getLayers().add(top);

		return symbol;
	}

	private Type_Symbol_Sms buildOutlined(final MarkerShape style, final double width, final ArgbColor bColor, final double bWidth) {
		// Also uses super.createSymbol, for the same reason as buildMultilayer.
		final Type_Symbol_Sms top = (Type_Symbol_Sms) super.createSymbol();

		// Snaps the fourth entry to 0 or 255: values below 192 become 0, so 128 gives 0 and 200
		// gives 255. Lists shorter than four entries are left alone.
		if (top.getColors().size() >= 4) {
			if (top.getColors().get(3) < 192) {
				top.getColors().set(3, 0);
			} else {
				top.getColors().set(3, 255);
			}
		}

		final Type_Outline_Sms topOutline = new Type_Outline_Sms();
		// The outline is in the background color, at scaledWidth of the full marker width and the
		// background width.
		topOutline.setWidth(style.scaledWidth(width, bWidth) * Resolutions.MULT_72_96);
		topOutline.getColors().addAll(bColor.toList());
		top.setOutline(topOutline);
		return top;
	}

	@Override
	public Type_Symbol createSymbol() {
		return symbol;
	}

	public AbstractMarkerSymbol getBackground() {
		return background;
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("bgStyle", background);
		b.append("symbol", symbol);
		return b.toString();
	}

	@Override
	public TransformableMarkerSymbol withOffset(final double offset) {
		return copyWithOffset(offset);
	}

	@Override
	public TransformableMarkerSymbol withAngle(final IAngle angle) {
		return copyWithAngle(angle);
	}

	/**
	 * The background layer is a plain marker whose painter is BackgroundMarkerRenderer, so it is
	 * drawn as an outline.
	 */
	private static class BackgroundMarkerSymbol extends AbstractMarkerSymbol {

		/**
		 * linkSize is stored as the marker size.
		 */
		protected BackgroundMarkerSymbol(final MarkerShape style, final ArgbColor color, final double linkSize, final IAngle angle, final double width) {
			super(style, color, linkSize, angle, width);
		}

		private BackgroundMarkerSymbol(final BackgroundMarkerSymbol other, final IAngle angle) {
			super(other, angle);
		}

		private BackgroundMarkerSymbol(final BackgroundMarkerSymbol other, final double offset) {
			super(other, offset);
		}

		public BackgroundMarkerSymbol copyWithAngle(final IAngle angle) {
			return new BackgroundMarkerSymbol(this, angle);
		}

		public BackgroundMarkerSymbol copyWithOffset(final double offset) {
			return new BackgroundMarkerSymbol(this, offset);
		}

		@Override
		public Painter<IPointCollSinglepoint> createPainter(final IResolution resolution) {
			return new BackgroundMarkerRenderer(resolution, this);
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
}
