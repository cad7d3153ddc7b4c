package com.tormerel.functions.geoserver.cache;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Tile pyramid used for Microsoft and Google Maps.
 * <ul>
 * <li>Uses the spherical web mercator projection (EPSG:3857) for map coordinates.
 * <li>Uses a simple WGS84 geographic coordinate system similar to GPS.
 * <li>Uses a pixel coordinate system that always starts at the top-left edge.
 * <li>Uses tiles of 256 x 256 pixels.
 * </ul>
 *
 *
 */
public abstract class TileMatrix2<T extends Tile> implements Lod<T> {

    /**
     * Half of the equatorial circumference in meters.
     */
    public static final double HALF_EARTH_CIRCUMFERENCE = 2.003750834278924E7;

    private final ICoordinate<Integer> tileIndexMin;
    private final ICoordinate<Integer> tileIndexMax;

    private final int totalMapSizePx;
    private final double resolution;
    private final double scale;

    public TileMatrix2(final int level) {
        // Set up pyramid details
        this.totalMapSizePx = TileMatrix2.mapSizeAtLevel(level);
        // At level 0 the map size is 256 px, so resolution is 40075016.69 / 256, about 156543.03
        // metres per pixel.
        this.resolution = TileMatrix2.resolutionAtLevel(this.totalMapSizePx);
        this.scale = TileMatrix2.metersToScale(this.resolution);

        this.tileIndexMin = Coordinate.xy(0, 0);

        // Level 2 gives 1024 / 256 = 4. Valid indices run 0..3, so this maximum is one past the
        // last tile.
        final int maxKey = this.totalMapSizePx / AbstractTileCache.TILE_SIZE;
        this.tileIndexMax = Coordinate.xy(maxKey, maxKey);
    }

    @Override
    public ICoordinate<Integer> getMinIndex() {
        return this.tileIndexMin;
    }

    @Override
    public ICoordinate<Integer> getMaxIndex() {
        return this.tileIndexMax;
    }

    @Override
    public double getYResolution() {
        // Only the single resolution value is supported; per-axis queries throw.
        throw UncheckedException.ni();
    }

    @Override
    public double getXResolution() {
        throw UncheckedException.ni();
    }

    @Override
    public double getResolutionValue() {
        return this.resolution;
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    @Override
    public double getDistanceTo(final ICoordinate<Double> location) {
        // Ground resolution shrinks by cos(latitude), so the same level gives smaller distances
        // away from the equator.
        final double scale = this.groundResolution(
                TileMatrix2.mercatorYToLat(location.getY()),
                this.totalMapSizePx);
        // meters per pixel times dots per inch divided by meters per inch
        return scale * Resolutions.LOW.getDpiValue() / 0.0254;
    }

    /**
     * The index of this level in its tile matrix set.
     */
    public abstract int getLevelIndex();

    @Override
    public int getLevel() {
        return getLevelIndex();
    }

    /**
     * The tile layer this level belongs to; a level gives it either here or as
     * {@link #getLayer()}, each answers with the other.
     */
    public TileLayer getTileLayer() {
        return getLayer();
    }

    @Override
    public TileLayer getLayer() {
        return getTileLayer();
    }

    /**
     * The resolution of this level in metres per pixel, as {@link #getResolutionValue()}.
     */
    public double getResolution() {
        return getResolutionValue();
    }

    /**
     * The ground resolution in metres per pixel at the given (web mercator) location: the level's
     * resolution shrunk by the cosine of the latitude.
     */
    public double getResolutionAt(final ICoordinate<Double> location) {
        return TileMatrix2.groundResolution(TileMatrix2.mercatorYToLat(location.getY()), this.totalMapSizePx);
    }

    /**
     * 1. Returns the width and height of the whole map in pixels at this level of detail (LOD).
     */
    public int getTotalMapSize() {
        return this.totalMapSizePx;
    }

    /**
     * 2. Converts a longitude to the pixel x coordinate at this LOD.
     */
    public int lonToTileX(final double longitude) {
        // -180 maps to pixel 0 and +180 maps to the full map size. The cast truncates toward zero.
        return (int) ((longitude + 180) / 360 * this.totalMapSizePx);
    }

    /**
     * 3. Converts a latitude (WGS84) to the pixel y coordinate at this LOD.
     */
    public int latToTileY(final double latitude) {
        final double sinValue = Math.sin(latitude * Math.PI / 180);
        // Latitude 0 maps to half the map size. The log term is infinite at ±90, so poles give
        // out-of-range values.
        return (int) ((0.5 - Math.log((1 + sinValue) / (1 - sinValue)) / (4 * Math.PI)) * this.totalMapSizePx);
    }

    /**
     * 4. Converts a pixel y coordinate to latitude (WGS84 coordinate system).
     */
    public double tileYToLat(final int tileY) {
        final double y = 0.5 - (double) tileY / this.totalMapSizePx;
        // The inverse of latToTileY. Pixel 0 returns about 85.0511, the Web Mercator limit.
        final double latitude = 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        return 90 - latitude;
    }

    /**
     * 5. Converts a pixel x coordinate to longitude.
     */
    public double tileXToLon(final int tileX) {
        return ((double) tileX / this.totalMapSizePx - 0.5) * 360;
    }

    /**
     * 6. Converts a pixel coordinate to a tile coordinate.
     */
    public static int pixelToTile(final int pixelCoordinate) {
        // Integer division floors nonnegative pixels, so 511 gives tile 1. Negative pixels round
        // toward zero instead.
        return pixelCoordinate / AbstractTileCache.TILE_SIZE;
    }

    /**
     * 7. Converts a tile coordinate to a pixel coordinate.
     */
    public static int tileToPixel(final int tileCoordinate) {
        return tileCoordinate * AbstractTileCache.TILE_SIZE;
    }

    /**
     * Converts web mercator meters to degrees.
     */
    public static double metersToDegrees(final double meters) {
        // 20037508.34 m maps to 180 degrees. This is a linear rescale, not a geographic latitude.
        return meters / HALF_EARTH_CIRCUMFERENCE * 180.0;
    }

    /**
     * 8. Converts a web mercator y coordinate to latitude.
     */
    public static double mercatorYToLat(final double y) {
        // Rescales metres to degrees first, then applies the inverse Mercator. y = 0 gives
        // latitude 0.
        return 180.0 / Math.PI * (2 * Math.atan(Math.exp(TileMatrix2.metersToDegrees(y) * Math.PI / 180.0)) - Math.PI / 2.0);
    }

    /**
     * 9. Converts degrees to web mercator meters.
     */
    public static double degreesToMeters(final double degrees) {
        return degrees * HALF_EARTH_CIRCUMFERENCE / 180.0;
    }

    /**
     * 10. Latitude to mercatorY.
     */
    public static double latToMercatorY(final double latitude) {
        // Latitude 0 gives tan(pi/4) = 1, log 0, y 0. At ±90 the log diverges.
        return TileMatrix2.degreesToMeters(Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180));
    }

    /**
     * Returns the ground resolution in meters per pixel at the given latitude and map size.
     *
     * @param latitude
     *            is the latitude in degrees.
     * @param mapSize
     *            is the map size in pixels.
     */
    public static double groundResolution(final double latitude, final int mapSize) {
        // 6378137 is the WGS84 equatorial radius. At the equator and level 0 this is about 156543
        // metres per pixel.
        return Math.cos(latitude * Math.PI / 180) * 2 * Math.PI * 6378137 / mapSize;
    }

    /**
     * 11. Returns scale per zoom level.
     */
    public static double scaleAtLevel(final int level) {
        return metersToScale(resolutionAtLevel(mapSizeAtLevel(level)));
    }

    /**
     * 12. Converts a resolution in meters per pixel to a map scale.
     */
    public static double metersToScale(final double meters) {
        // Resolution in metres per pixel times dots per inch, converted through millimetres per US
        // survey inch.
        return meters * Resolutions.LOW.getDpiValue() * 1000 / LengthUnits.INCH_US_SURVEY.getMillimeters();
    }

    /**
     * 13. Returns map size in pixels at a specific level.
     */
    public static int mapSizeAtLevel(final int level) {
        // 256 * 2^level overflows int above level 22, so the cast clamps to Integer.MAX_VALUE.
        return (int) (AbstractTileCache.TILE_SIZE * Math.pow(2, level));
    }

    /**
     * Returns the resolution in meters per pixel for the given map size.
     */
    public static double resolutionAtLevel(final int mapSize) {
        // earth circumference in meters divided by the map size in pixels
        return 4.007501668557849E7 / mapSize;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("tileIndexMin", this.tileIndexMin);
        builder.append("tileIndexMax", this.tileIndexMax);

        builder.append("totalMapSizePX", this.totalMapSizePx);
        builder.append("resolution", this.resolution);
        builder.append("scale", this.scale);

        return builder.toString();
    }
}
