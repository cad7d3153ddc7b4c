/*
 * Supplies the fixed settings that tile caches built on this class share. Tiles are 256-pixel
 * squares measured in metres at low resolution, stored exploded and prerendered, with uniform
 * levels. The spatial reference is web mercator, with its origin at the top-left corner of the
 * world square. A subclass provides only its list of levels through getLevels, which getLods walks
 * in list order. Each instance draws an identifier once at construction and reports it both as its
 * identifier and in toString.
 */
package com.tormerel.functions.geoserver.cache;

import com.tormerel.comm.beans.wocomm_cs.Cache_Type_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Defines an pre-built (pre-fetched) cache of related tiles with the same resolution/scale and
 * extent.
 *
 * @param <T>
 *            the type of the tiles
 * @param <L>
 *            the type of the tile levels
 */
public abstract class AbstractTileCache<T extends Tile, L extends TileMatrix2<T>>
        implements TileLayer {

    /**
     * Tile edge in pixels. Tile and TileMatrix2 read it for pixel-to-tile arithmetic and tile
     * extents, so changing it shifts their derived coordinates.
     */
    protected static final int TILE_SIZE = 256;

    private final String cacheId; // unique per instance

    public AbstractTileCache() {
        // Drawn once per instance and kept for its lifetime; getIdentifier and toString both
        // report this value.
        this.cacheId = StringUtil.createUID();
    }

    @Override
    public String getIdentifier() {
        return this.cacheId;
    }

    @Override
    public Integer getTileHeight() {
        return TILE_SIZE;
    }

    @Override
    public Integer getTileWidth() {
        return TILE_SIZE;
    }

    @Override
    public ILengthUnit getLengthUnit() {
        return LengthUnits.METER;
    }

    @Override
    public IResolution getResolution() {
        return Resolutions.LOW;
    }

    @Override
    public StorageMode getStorageMode() {
        return TileLayer.StorageMode.EXPLODED;
    }

    @Override
    public Cache_Type_List getCacheTypes() {
        return Cache_Type_List.PRERENDERED;
    }

    @Override
    public LodMode getLodMode() {
        return LodMode.UNIFORM;
    }

    @Override
    public ICoordinate<Double> getOrigin() {
        // Minus and plus half the equatorial circumference put the origin at the north-west corner
        // of the web mercator square, where pixel (0, 0) lies in TileMatrix2.
        return Coordinate.xy(-TileMatrix2.HALF_EARTH_CIRCUMFERENCE, TileMatrix2.HALF_EARTH_CIRCUMFERENCE);
    }

    protected abstract List<L> getLevels();

    @Override
    public Iterator<L> getLods() {
        // Gives a fresh iterator on each call, in the order the subclass's list holds the levels.
        return getLevels().iterator();
    }

    @Override
    public Optional<EnvelopeSyn> getExtent() {
        throw UncheckedException.ni();
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return SpatialReferenceRegistry.webMercatorReference();
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("cacheID", this.cacheId);
        // Width and height go through the getters, so a subclass override of either shows up here.
        builder.append("tileWidth", this.getTileWidth());
        builder.append("tileHeight", this.getTileHeight());

        return builder.toString();
    }
}
