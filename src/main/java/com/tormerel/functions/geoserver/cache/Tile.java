/*
 * Works out, once at construction, where a tile given by its column and row in a level lies. It
 * stores the tile's top-left origin in web mercator metres and its extent in both WGS84 degrees
 * (EPSG:4326) and web mercator (EPSG:3857). The constructor turns the tile index into pixels, asks
 * the level to turn those pixels into longitude and latitude, then projects the degrees to metres.
 * The level is used only in that step and is not kept. Subclasses supply the URLs and the level,
 * and most getters return the stored values or fixed constants.
 */
package com.tormerel.functions.geoserver.cache;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Defines an abstract tile with no imagery burned in yet.
 */
public abstract class Tile implements com.tormerel.functions.geoserver.tiles.Tile {
    private final ICoordinate<Integer> tileIndex;
    private final ICoordinate<Double> tileOrigin;
    private final EnvelopeSyn envelope4326;
    private final EnvelopeSyn envelope3857;

    public Tile(final TileMatrix2<?> lod, final int tileX, final int tileY) {
        // Stored as given, without checking it against the level's min and max index.
        this.tileIndex = Coordinate.xy(tileX, tileY);

        // Top-left pixel of the tile
        final int tileXPixel = TileMatrix2.tileToPixel(tileX);
        // Pixel y grows downward from the top edge, so row 5, for example, starts at pixel 1280.
        final int tileYPixel = TileMatrix2.tileToPixel(tileY);

        // Mercator origin

        // Get longitude and latitude
        final double longitude = lod.tileXToLon(tileXPixel);
        // Worked case at level 0 (a 256-pixel map) for tile (0, 0): pixel 0 gives longitude -180
        // and latitude about 85.05, which project to about (-20037508, 20037508). That is the same
        // corner AbstractTileCache returns as its origin.
        final double latitude = lod.tileYToLat(tileYPixel);

        final double mercatorX = TileMatrix2.degreesToMeters(longitude);
        final double mercatorY = TileMatrix2.latToMercatorY(latitude);

        this.tileOrigin = Coordinate.xy(mercatorX, mercatorY);

        // Mercator extent
        final double longitudeMax = lod.tileXToLon(tileXPixel + AbstractTileCache.TILE_SIZE);
        // Adding one tile width reaches the far corner. Because pixel y grows downward, this
        // latitude lies south of the origin's, about -85.05 at level 0.
        final double latitudeMax = lod.tileYToLat(tileYPixel + AbstractTileCache.TILE_SIZE);
        final double mercatorXMax = TileMatrix2.degreesToMeters(longitudeMax);
        final double mercatorYMax = TileMatrix2.latToMercatorY(latitudeMax);

        // 4326 extent
        final ICoordinate<Double> tl4326 = Coordinate.xy(longitude, latitudeMax);
        // The western longitude is paired with the southern latitude and the eastern longitude
        // with the northern one, so each corner holds the minimum or the maximum of both axes.
        final ICoordinate<Double> br4326 = Coordinate.xy(longitudeMax, latitude);
        this.envelope4326 = new EnvelopeSyn(tl4326, br4326, SpatialReferenceRegistry.wgs84Reference());

        // 3857 extent
        final ICoordinate<Double> tl3857 = Coordinate.xy(mercatorX, mercatorYMax);
        // The same pairing applies in metres, since mercatorYMax comes from the southern edge.
        final ICoordinate<Double> br3857 = Coordinate.xy(mercatorXMax, mercatorY);
        this.envelope3857 = new EnvelopeSyn(tl3857, br3857, SpatialReferenceRegistry.webMercatorReference());
    }

    @Override
    public abstract String[] getUrls();

    @Override
    public abstract Lod<?> getLod();

    @Override
    public EnvelopeSyn getEnvelope() {
        // The mercator extent is what the interface returns; callers that need degrees use
        // getEnvelope4326.
        return this.envelope3857;
    }

    /**
     * Returns the tile extent in EPSG:4326.
     */
    public EnvelopeSyn getEnvelope4326() {
        return this.envelope4326;
    }

    @Override
    public int getDisplayWidth() {
        return AbstractTileCache.TILE_SIZE;
    }

    @Override
    public int getDisplayHeight() {
        return AbstractTileCache.TILE_SIZE;
    }

    @Override
    public ICoordinate<Integer> getIndex() {
        return this.tileIndex;
    }

    /**
     * The position of the tile in its tile matrix, as {@link #getIndex()}.
     */
    public ICoordinate<Integer> getPosition() {
        return getIndex();
    }

    @Override
    public ICoordinate<Double> getOrigin() {
        return this.tileOrigin;
    }

    @Override
    public IResolution getResolution() {
        return Resolutions.LOW;
    }

    @Override
    public Optional<RasterImage> getImage() {
        throw UncheckedException.ni();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        // The tile index is not printed, so tiles are told apart here only by their position.
        builder.append("tileOrigin", this.tileOrigin);
        builder.append("envelope4326", this.envelope4326);
        builder.append("envelope3857", this.envelope3857);

        return builder.toString();
    }
}
