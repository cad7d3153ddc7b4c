/*
 * One zoom level of a WmtsCache, built from a single WMTS tile matrix. The matrix's scale
 * denominator is turned into a scale and then into a map-units-per-pixel resolution using the
 * cache's length unit. Positions are mapped to WmtsTile column and row indices counted from the
 * cache origin, with columns growing rightward and rows downward. The cache's length unit, tile
 * size and origin must be set before a level is built or queried.
 */
package com.tormerel.functions.geoserver.wmts.tiles;

import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

import net.opengis.wmts.v_1_0_0.TileMatrix;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmtsLodInfo implements Lod<WmtsTile> {
    /**
     * Applied to the scale denominator to get the scale used everywhere else, e.g. a denominator
     * of 1000 gives 1058.2656.
     */
    public static final double OGC_SCALE_FACTOR = 1.0582656;

    private final int index;
    private final ICoordinate<Integer> tileIndexMin;
    private final ICoordinate<Integer> tileIndexMax;
    private final double resolution;
    private final double scale;
    private final WmtsCache cache;
    private final String identifier;

    public WmtsLodInfo(WmtsCache cache, TileMatrix tileMatrix) {
        this.cache = cache;
        this.identifier = tileMatrix.getIdentifier().getValue();
        // The level number is taken from the identifier, so the identifier must end in digits.
        this.index = parseIndex(identifier);
        this.scale = tileMatrix.getScaleDenominator() * OGC_SCALE_FACTOR;
        // Map units per pixel at LOW resolution for this scale; the tile spans below multiply it
        // by the tile size.
        this.resolution = UnitUtil.getUnitsPerDot(Resolutions.LOW, cache.getLengthUnit(), scale);
        this.tileIndexMin = Coordinate.xy(0, 0);
        // The maxima equal the matrix width and height, i.e. one past the last valid column and
        // row.
        this.tileIndexMax = Coordinate.xy(tileMatrix.getMatrixWidth().intValue(), tileMatrix.getMatrixHeight().intValue());
    }

    /**
     * "5" parses directly; "EPSG:3857:5" fails the first parse and then the text after the last
     * ':' gives 5. A non-numeric tail throws NumberFormatException to the caller.
     */
    public static Integer parseIndex(String identifier) {
        Integer index = 0;
        try {
            index = Integer.parseInt(identifier);
        } catch (NumberFormatException nfe) {
            index = Integer.parseInt(identifier.substring(identifier.lastIndexOf(WmtsCache.SEPARATOR) + 1));
        }
        return index;
    }

    @Override
    public double getXResolution() {
        // Despite the name, this is the tile width in map units: a resolution of 2.0 with
        // 256-pixel tiles gives 512.
        return resolution * cache.getTileWidth();
    }

    @Override
    public double getYResolution() {
        return resolution * cache.getTileHeight();
    }

    @Override
    public ICoordinate<Integer> getMinIndex() {
        return tileIndexMin;
    }

    @Override
    public ICoordinate<Integer> getMaxIndex() {
        return tileIndexMax;
    }

    public WmtsCache getCache() {
        return cache;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public double getDistanceTo(ICoordinate coordinate) {
        // The coordinate is not used; every coordinate gets the level's scale.
        return getScale();
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public int getLevel() {
        return index;
    }

    @Override
    public double getResolutionValue() {
        return resolution;
    }

    public WmtsTile tileAt(ICoordinate<Double> position) {

        // Negative tile indices are clamped to 0
        int col = (int) Math.floor((position.getX() - cache.getOrigin().getX()) / getXResolution());

        // Y is flipped because rows count downward from the top-left origin: origin y 500,
        // position y 100 gives yPos 400, and with a 512 span row 0.
        double yPos = -1 * (position.getY() - cache.getOrigin().getY());
        int row = (int) Math.floor(yPos / getYResolution());
        return new WmtsTile(this, col > 0 ? col : 0, row > 0 ? row : 0);
    }

    @Override
    public List<WmtsTile> getTilesIn(EnvelopeSyn envelope) {
        List<WmtsTile> tiles = new ArrayList<>();
        for (ICoordinate<Integer> ints : TileMath.getTileIndicesInEnvelope(getCache(), this, envelope)) {
            // A null index becomes column and row 0, and negative values are raised to 0, as in
            // tileAt.
            tiles.add(new WmtsTile(this, ints != null && ints.getX() > 0 ? ints.getX() : 0, ints != null && ints.getY() > 0 ? ints.getY() : 0));
        }
        return tiles;
    }

    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        b.appendSuper(super.toString());

        b.append("index", index);
        b.append("tileIndexMin", tileIndexMin);
        b.append("tileIndexMax", tileIndexMax);
        b.append("resolution", resolution);
        b.append("scale", scale);
        b.append("cacheDesc", cache);
        return b.toString();
    }

    @Override
    public WmtsTile getTileAt(ICoordinate coordinate) {
        return tileAt((ICoordinate<Double>) coordinate);
    }

    @Override
    public TileLayer getLayer() {
        return getCache();
    }
}
