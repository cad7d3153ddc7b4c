package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.esri.Enum_Symbol_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Pms;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Marker that draws a raster image. The output symbol is built once in the constructor, including
 * the PNG bytes.
 */
public class PictureMarkerSymbol implements TransformableMarkerSymbol {

	private final RasterImage mapDisplay;
	private final Type_Symbol_Pms symbol;
	private final double originX;
	private final double originY;
	private final IAngle angle;
	private final double offset;

	/**
	 * @param mapDisplay
	 *          the image to draw
	 * @param coordinate
	 *          the hand point of the graphic in image coordinates
	 */
	public PictureMarkerSymbol(final RasterImage mapDisplay, final ICoordinate<Double> coordinate) {
		this(mapDisplay, coordinate, Angles.zero());
	}

	/**
	 * @param mapDisplay
	 *          the image to draw
	 * @param coordinate
	 *          the hand point of the graphic in image coordinates
	 * @param angle
	 *          the angle to rotate the image
	 */
	public PictureMarkerSymbol(final RasterImage mapDisplay, final ICoordinate<Double> coordinate, final IAngle angle) {
		this(mapDisplay, coordinate, angle, 0d);
	}

	/**
	 * @param mapDisplay
	 *          the image to draw
	 * @param pt
	 *          the hand point of the graphic in image coordinates
	 * @param angle
	 *          the angle to rotate the image
	 * @param offset
	 *          a vertical offset
	 */
	public PictureMarkerSymbol(final RasterImage mapDisplay, final ICoordinate<Double> pt, final IAngle angle, final double offset) {
		super();
		this.mapDisplay = mapDisplay;
		this.originX = pt.getX();
		this.originY = pt.getY();
		// The symbol is built from the angle, but not from the offset.
		this.symbol = buildSymbol(mapDisplay, pt, angle);
		this.angle = angle;
		this.offset = offset;
	}

	public IAngle getAngle() {
		return angle;
	}

	public double getOffset() {
		return offset;
	}

	/**
	 * Get x coordinate of the hand point in image space
	 * 
	 * @return the x value of the hand point in image coordinates
	 */
	public double getOriginX() {
		return originX;
	}

	/**
	 * Get y coordinate of the hand point in image space
	 * 
	 * @return the y value of the hand point in image coordinates
	 */
	public double getOriginY() {
		return originY;
	}

	public RasterImage getMapDisplay() {
		return mapDisplay;
	}

	public Type_Symbol_Pms getSymbol() {
		return symbol;
	}

	public PictureMarkerSymbol copyWithAngle(final IAngle angle) {
		// Rebuilds from the stored origin, so the image is encoded again. The offset falls back to
		// 0 here.
		return new PictureMarkerSymbol(mapDisplay, CoordinateBuilder.xy(originX, originY).build(), angle);
	}

	public PictureMarkerSymbol copyWithOffset(final double offset) {
		return new PictureMarkerSymbol(mapDisplay, CoordinateBuilder.xy(originX, originY).build(), angle, offset);
	}

	private static Type_Symbol_Pms buildSymbol(final RasterImage mapDisplay, final ICoordinate<Double> pt, final IAngle angle) {
		final double f = Resolutions.MULT_72_96;
		final double originX = mapDisplay.getDisplayWidth();
		final double originY = mapDisplay.getDisplayHeight();
		final double size = originY * f;
		// Moves the hand point from the top-left of the image to its center, scaled by f. x is
		// reversed. For example, width 20 and hand x 5 give (10 - 5) * f.
		final ICoordinate<Double> pt72 = Coordinate.xy((originX / 2 - pt.getX()) * f, (pt.getY() - (originY / 2)) * f);
		// The copy is thrown away, and pt is not changed.
		pt.copy();

		final Type_Symbol_Pms symbol = new Type_Symbol_Pms();
		symbol.setType(Enum_Symbol_Type.ESRI_PMS);
		symbol.setSize(size);
		symbol.setXoffset(pt72.getX());
		symbol.setYoffset(pt72.getY());
		symbol.setImageData(ImageUtil.toBytes(mapDisplay, EImageFormat.PNG, 1.0f));
		symbol.setContentType(EImageFormat.PNG.getMimetype());
		// Unlike the simple marker, the angle is written here without negation.
		symbol.setAngle(angle.getDegreeValue());
		symbol.setWidth(originX * f);
		symbol.setHeight(originY * f);
		return symbol;
	}

	@Override
	public void applyTo(final Type_Markup_Elements out, final DisplayProfile pr) {
		out.setSymbol(getSymbol());
	}

	@Override
	public boolean isMarkerEnabled() {
		return true;
	}

	@Override
	public double getScale() {
		return 1;
	}

	@Override
	public int hashCode() {
		// Uses the encoded PNG byte length as the hash, which is consistent with sameImage.
		return symbol.getImageData().length;
	}

	/**
	 * Compares the length and all bytes of the encoded images. The angle and origin are compared
	 * in equals; the offset is not, as in AbstractMarkerSymbol.
	 */
	protected boolean sameImage(final PictureMarkerSymbol other) {
		if (this.hashCode() == other.hashCode()) {
			final byte[] t = symbol.getImageData();
			final byte[] o = other.symbol.getImageData();
			final int cnt = hashCode();
			for (int i = 0; i < cnt; i++) {
				if (t[i] != o[i]) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean equals(final Object o) {
		if (o != null && this.getClass() == o.getClass()) {
			final PictureMarkerSymbol p = (PictureMarkerSymbol) o;
			return sameImage(p) && Double.compare(originX, p.originX) == 0 && Double.compare(originY, p.originY) == 0
					&& Double.compare(angle.getDegreeValue(), p.angle.getDegreeValue()) == 0;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("xOff", originX);
		b.append("yOff", originY);
		b.append("symbol", symbol);
		return b.toString();
	}

	@Override
	public Painter<IPointCollSinglepoint> createPainter(final IResolution resolution) {
		return new PictureMarkerRenderer(resolution, this);
	}

	@Override
	public TransformableMarkerSymbol withOffset(final double offset) {
		return copyWithOffset(offset);
	}

	@Override
	public TransformableMarkerSymbol withAngle(final IAngle angle) {
		return copyWithAngle(angle);
	}

	@Override
	public Type_Symbol createSymbol() {
		return getSymbol();
	}
}
