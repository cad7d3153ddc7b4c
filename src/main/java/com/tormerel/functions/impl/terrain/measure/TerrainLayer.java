/*
 * Binds one terrain raster (elevation, slope or aspect) to its map service, map layer and band
 * index. The raster data is reached by casting the layer to TileMatrixSet, and getRasterLayer
 * repeats the validation on every call: the layer must be non-null, must be a TileMatrixSet, and
 * bandIndex must be below its level count. The pixel size, origin and band accessors go through it
 * and rewrap any failure with the layer name. The ResolutionLevel methods delegate to the level
 * selected by bandIndex, which is where the group reads the min and max scales it range-checks.
 * Coverage compares the layer extent with a point collection's envelope.
 */
package com.tormerel.functions.impl.terrain.measure;

import com.tormerel.comm.beans.ssc.Enum_Terrain_Type;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ResolutionLevel;
import com.tormerel.functions.geoserver.TileMatrixSet;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * Contains all necessary information on the terrain.
 *
 * Supported terrain data:
 * - Elevation Model (DTM/DSM)
 * - Slope model
 * - Aspect model
 */
public class TerrainLayer<T extends ServiceMarker> implements ResolutionLevel {

    private final MapService<T> mapService;
    private final MapLayer<T> layer;

    /**
     * Index into the TileMatrixSet levels; getRasterLayer rejects values not below getLevelCount
     * on each call.
     */
    private final int bandIndex;

    private final Enum_Terrain_Type type;


    public TerrainLayer(Enum_Terrain_Type type, MapService<T> mapService, MapLayer<T> layer, int bandIndex) {
        this.type = type;
        this.mapService = mapService;
        this.layer = layer;
        this.bandIndex = bandIndex;
    }


    public Enum_Terrain_Type getType() {
        return type;
    }

    public MapService<T> getMapService() {
        return mapService;
    }

    public MapLayer<T> getLayer() {
        return layer;
    }

    public int getBandIndex() {
        return bandIndex;
    }

    /**
     * Checks run in a fixed order: null layer, then wrong type, then band index, each throwing its
     * own message. For example, bandIndex 2 on a layer with 2 levels fails because 2 < 2 is false.
     */
    public TileMatrixSet<T> getRasterLayer() {
        if (layer != null) {
            if (layer instanceof TileMatrixSet) {
                TileMatrixSet<?> l = (TileMatrixSet<?>) layer;
                if (bandIndex < l.getLevelCount()) {
                    // The cast to the generic type T is unchecked and is not verified at runtime.
                    return (TileMatrixSet<T>) layer;
                }
                throw ThrowableUtil.create("invalid band index on TerrainLayer (layer: " + layer.getName() + ", bandIndex: " + bandIndex + ", available: " + l.getLevelCount() + ")");
            }
            throw ThrowableUtil.create("invalid layer type on layer associated with TerrainLayer (layer: " + layer.getName() + ", expected: RasterLayerData, found: " + layer.getType() + ")");
        }
        throw ThrowableUtil.create("no layer associated with TerrainLayer (layer: null)");
    }

    /**
     * Gets the width of a raster pixel.
     */
    public double getPixelWidth() {
        try {
            // Catches everything from getRasterLayer, including its own validation errors, and
            // wraps it with the layer name.
            return getRasterLayer().getPixelWidth();
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to get raster pixel width on TerrainLayer (layer: " + layer.getName() + ")", ex);
        }
    }

    /**
     * Gets the height of a raster pixel.
     */
    public double getPixelHeight() {
        try {
            return getRasterLayer().getPixelHeight();
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to get raster pixel width on TerrainLayer (layer: " + layer.getName() + ")", ex);
        }
    }

    private ResolutionLevel getRasterBand() {
        try {
            // The level is picked by bandIndex, so min scale, max scale and active state all come
            // from that one level.
            return getRasterLayer().getLevel(bandIndex);
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to get raster band on TerrainLayer (layer: " + layer.getName() + ", bandIndex: " + bandIndex + ")", ex);
        }
    }

    public ICoordinate<Double> getRasterOrigin() {
        try {
            return getRasterLayer().getOrigin();
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to get raster origin from TerrainLayer (layer: " + layer.getName() + ")", ex);
        }
    }

    /**
     * These ResolutionLevel overrides resolve and validate the band again on every call, so a
     * misconfigured layer throws on each access rather than once.
     */
    @Override
    public Double getMinScale() {
        return getRasterBand().getMinScale();
    }

    @Override
    public Double getMaxScale() {
        return getRasterBand().getMaxScale();
    }

    @Override
    public boolean isActive() {
        return getRasterBand().isActive();
    }


    // true if the layer extent contains the whole envelope of the collection
    public boolean coversCollection(IPointColl measureColl) {
        // The extent is requested in the collection's own spatial reference so that the two
        // envelopes can be compared directly.
        ISpatialReference terrainCS = measureColl.getSpatialReference();
        EnvelopeSyn mapLayerExtent = getLayer().getExtent(terrainCS);
        // A missing extent for that reference counts as not covering.
        if (mapLayerExtent == null) {
            return false;
        }
        // The whole envelope must lie inside the extent; a partial overlap returns false.
        return mapLayerExtent.contains(measureColl.getEnvelope());
    }

    /**
     * Same as {@link #coversCollection(IPointColl)}.
     */
    public boolean covers(IPointColl measureColl) {
        return coversCollection(measureColl);
    }
}
