/*
 * Holds one service image together with its geographic placement: the map coordinate of the
 * top-left pixel, the spatial reference, and a MapFrame extent derived from origin, pixel size,
 * scale and display size. It is built around one of three things: an empty transparent raster that
 * tiles are drawn into, a URL, or bytes that are already encoded. As a TileLoadListener it
 * receives downloaded tiles, decodes each one and copies it into the raster at the given pixel
 * position, scaled to a fixed tile size when one is set.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.core.util.ImageData;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.debug.DebugOverlays;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceImageResource extends ImageData implements TileLoadListener {

    private final ICoordinate<Double> upperLeft;

    private final ISpatialReference spatialReference;

    /**
     * A value of -1 in either tile size means tiles are drawn at their own size; only the
     * eight-argument constructor assigns other values, and the URL and byte constructors leave
     * both at -1.
     */
    private int tileWidth = -1;

    private int tileHeight = -1;

    private final MapFrame extent;

    public ServiceImageResource(final ICoordinate<Double> pixelOrigin, final int displayWidth, final int displayHeight, final double scale, final IResolution pixelSize,
            final ISpatialReference spatialReference) {
        this(pixelOrigin, displayWidth, displayHeight, scale, pixelSize, spatialReference, -1, -1);
    }

    public ServiceImageResource(final ICoordinate<Double> pixelOrigin, final int displayWidth, final int displayHeight, final double scale, final IResolution pixelSize,
            final ISpatialReference spatialReference, final int tileWidth, final int tileHeight) {
        // The raster starts transparent white at the display size, so areas that no tile covers
        // stay transparent.
        super(new RasterImage(displayWidth, displayHeight, pixelSize, ArgbColor.TRANSPARENT_WHITE), pixelSize);
        this.upperLeft = pixelOrigin;
        this.spatialReference = spatialReference;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.extent = ServiceImageResource.computeExtent(pixelOrigin, displayWidth, displayHeight, scale, pixelSize, spatialReference);
    }

    public ServiceImageResource(final ICoordinate<Double> pixelOrigin, final String url, final int displayWidth, final int displayHeight, final double scale, final IResolution pixelSize,
            final ISpatialReference spatialReference) {
        super(displayWidth, displayHeight, url, pixelSize);
        this.upperLeft = pixelOrigin;
        this.spatialReference = spatialReference;
        this.extent = ServiceImageResource.computeExtent(pixelOrigin, displayWidth, displayHeight, scale, pixelSize, spatialReference);
    }

    /**
     * A resource over an image that is already encoded (e.g. a written raster file), in place of
     * the url of the image to fetch.
     */
    public ServiceImageResource(final ICoordinate<Double> pixelOrigin, final byte[] image, final int displayWidth, final int displayHeight, final double scale, final IResolution pixelSize,
            final ISpatialReference spatialReference) {
        super(displayWidth, displayHeight, image, pixelSize);
        this.upperLeft = pixelOrigin;
        this.spatialReference = spatialReference;
        this.extent = ServiceImageResource.computeExtent(pixelOrigin, displayWidth, displayHeight, scale, pixelSize, spatialReference);
    }

    /**
     * Moves from the top-left origin right by the width and down by the height in map units, takes
     * the midpoint as the center, and builds an unrotated frame there. For example, 2 map units
     * per dot, origin (1000, 5000) and 300×200 pixels give the opposite corner (1600, 4600) and
     * the center (1300, 4800). Y decreases downward, so the origin must be the top-left corner,
     * and spatialReference must not be null because it is dereferenced.
     */
    private static MapFrame computeExtent(final ICoordinate<Double> pixelOrigin, final int displayWidth, final int displayHeight, final double scale, final IResolution pixelSize,
            final ISpatialReference spatialReference) {
        final double unitsPerDot = UnitUtil.getUnitsPerDot(pixelSize, spatialReference.getLengthUnit(), scale);
        final ICoordinate<Double> opposite = Coordinate.xy(pixelOrigin.getX() + displayWidth * unitsPerDot, pixelOrigin.getY() - displayHeight * unitsPerDot);
        final ICoordinate<Double> centerCoordinate = Coordinate.xy((pixelOrigin.getX() + opposite.getX()) / 2.0, (pixelOrigin.getY() + opposite.getY()) / 2.0);
        final Center center = new Center(centerCoordinate, scale, Angles.zero(), spatialReference);
        return new MapFrame(center, displayWidth, displayHeight, pixelSize, spatialReference.getLengthUnit());
    }

    /**
     * Returns the extent's units per dot, not the scale passed to the constructor.
     */
    public double getScale() {
        return this.extent.getUnitsPerDot();
    }

    public MapFrame getExtent() {
        return this.extent;
    }

    public ICoordinate<Double> getUpperLeft() {
        return this.upperLeft;
    }

    public ISpatialReference getSpatialReference() {
        return this.spatialReference;
    }

    @Override
    public synchronized void onTileLoaded(final ICoordinate<Integer> pos, final byte[] imageData, final Optional<String> format) {
        if (ArrayUtils.isEmpty(imageData)) {
            return;
        }
        final RasterImage tile = new RasterImage(imageData, this.getResolution(), format);
        // In debug mode the corner marks are drawn on the tile itself, before it is copied into
        // the raster.
        if (PrintDisplayHolder.getDisplay().isDebugMode()) {
            // debug overlay on the tile
            DebugOverlays.drawCornerMarks(tile);
        }

        super.getRaster().ifPresent(bi -> {
            this.copyTile(tile, bi, pos);
        });

    }

    public synchronized void copyTile(final RasterImage tile, final RasterImage target, final ICoordinate<Integer> pos) {
        // Both sizes must be set for scaling to apply; with 256×256 set, the tile is drawn at pos
        // with width and height 256 whatever its own size, otherwise it is drawn at its natural
        // size.
        if (this.tileWidth > -1 && this.tileHeight > -1) {
            target.drawImage(tile, pos.getX(), pos.getY(), this.tileWidth, this.tileHeight);
        } else {
            target.drawImage(tile, pos.getX(), pos.getY());
        }
    }

    @Override
    public String toString() {
        // Only upperLeft and spatialReference are added to the parent's description; the tile
        // sizes and the extent are left out.
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("upperLeft", this.upperLeft);
        tsb.append("spatialReference", this.spatialReference);
        return tsb.toString();
    }

    /**
     * The raster the tiles are drawn into; same as {@link #getFunction()}.
     */
    public Optional<RasterImage> getRasterImage() {
        return getFunction();
    }

    /**
     * Same as {@link #getRasterImage()}.
     */
    public Optional<RasterImage> findRasterImage() {
        return getRasterImage();
    }
}
