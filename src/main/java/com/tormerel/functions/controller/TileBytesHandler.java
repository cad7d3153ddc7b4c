package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_TILEBYTES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.TILEBYTES_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.net.request.SimpleUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.cache.TileMatrix2;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Iterator;
import java.util.Optional;

/**
 * Answers GET_TILEBYTES, the tile request of {@code /syntile}: the tile at level, row and column of
 * the project's tile cache whose identifier is {@code id_cache}. A cache of the web mercator
 * pyramid ({@link com.tormerel.functions.geoserver.cache.AbstractTileCache}: OSM, Bing) serves its
 * tiles by URL, so the answer is the tile's URL; the tiles of the other caches (ArcGIS tiled map
 * services, WMTS) are loaded and answered as their bytes. An unknown cache, level or a tile
 * outside the level's matrix answers 404 (not found).
 */
public class TileBytesHandler extends AbstractRequestHandler<GET_TILEBYTES_Client> {

    @Override
    public void process(GET_TILEBYTES_Client request, RES_Client response) {
        final TILEBYTES_Client tileBytes = new TILEBYTES_Client();
        final Optional<Tile> tile = findCache(request.getId_Cache())
                .flatMap(cache -> findLevel(cache, request.getLevel()))
                .flatMap(lod -> findTile(lod, request.getColumn(), request.getRow()));
        if (!tile.isPresent()) {
            tileBytes.setResponse_Code(HttpResponseCode.NOT_FOUND.getCode());
        } else if (tile.get() instanceof com.tormerel.functions.geoserver.cache.Tile) {
            tileBytes.setUrl(tile.get().getUrl());
        } else {
            final AUrlResponse image = new SimpleUrlRequest(tile.get().getUrl(), AUrlResponse.RESPONSE_TYPE.IMG).execute();
            tileBytes.setMime_Data(((ImageResponse) image).getImageBytes());
        }
        response.setTILEBYTES(tileBytes);
    }

    /**
     * The tile cache with the identifier among the caches of the services of the current group
     * project.
     */
    private static Optional<TileLayer> findCache(String cacheId) {
        for (MapService<?> service : GroupProjectSession.requireGroupProject().getServiceContainer().getAll()) {
            final GisService<?> raw = GeoServerFacade.INSTANCE.loadRaw(service);
            final TileLayer cache = raw instanceof MapServiceLayer ? ((MapServiceLayer<?>) raw).getCacheDescription() : null;
            if (cache != null && cache.getIdentifier().equals(cacheId)) {
                return Optional.of(cache);
            }
        }
        return Optional.empty();
    }

    private static Optional<Lod<?>> findLevel(TileLayer cache, Integer level) {
        final Iterator<? extends Lod<?>> lods = cache.getLods();
        while (lods.hasNext()) {
            final Lod<?> lod = lods.next();
            if (level != null && lod.getLevel() == level) {
                return Optional.of(lod);
            }
        }
        return Optional.empty();
    }

    /**
     * The tile the level has at column and row: the tile at the tile's center. Empty for a tile
     * outside the level's index range (as the map export reads it) or where the level has another
     * tile at that place.
     */
    private static Optional<Tile> findTile(Lod<?> lod, Integer column, Integer row) {
        if (column == null || row == null || column < lod.getMinIndex().getX() || column > lod.getMaxIndex().getX()
                || row < lod.getMinIndex().getY() || row > lod.getMaxIndex().getY()) {
            return Optional.empty();
        }
        final Tile tile = lod.getTileAt(tileCenter(lod, column, row));
        if (tile == null || !Coordinate.xy(column, row).equals(tile.getIndex())) {
            return Optional.empty();
        }
        return Optional.of(tile);
    }

    /**
     * The center of the tile in the cache's units: from the pixels of the web mercator pyramid, or
     * from the cache's origin and the level's tile size.
     */
    private static ICoordinate<Double> tileCenter(Lod<?> lod, int column, int row) {
        if (lod instanceof TileMatrix2) {
            final TileMatrix2<?> matrix = (TileMatrix2<?>) lod;
            final int halfTile = TileMatrix2.tileToPixel(1) / 2;
            final double longitude = matrix.tileXToLon(TileMatrix2.tileToPixel(column) + halfTile);
            final double latitude = matrix.tileYToLat(TileMatrix2.tileToPixel(row) + halfTile);
            return Coordinate.xy(TileMatrix2.degreesToMeters(longitude), TileMatrix2.latToMercatorY(latitude));
        }
        final ICoordinate<Double> upperLeft = TileMath.toCoordinate(Coordinate.xy(column, row), lod);
        return Coordinate.xy(upperLeft.getX() + lod.getXResolution() / 2, upperLeft.getY() - lod.getYResolution() / 2);
    }
}
