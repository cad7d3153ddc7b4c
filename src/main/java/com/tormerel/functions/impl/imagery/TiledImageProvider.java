/*
 * Builds a service image by stitching together cached tiles from one level of detail.
 * fetchResource loads the tiling service's capabilities, derives a view extent from the request,
 * picks the LOD for the view's center, and finds the range of tile indices that covers the
 * projected envelope. It then creates a ServiceImageResource whose upper-left lies on a pixel of
 * the tile grid and whose size is the view plus a margin. It queues one BlockLoadBatchTask per
 * tile to load, each aimed at that tile's pixel offset in the raster. Subclasses supply the LOD
 * lookup, the tile factory, the tile size and the LOD level passed to the loaders.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.impl.batch.BlockLoadBatchTask;
import com.tormerel.functions.impl.concurrent.BlockLoadExecutor;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.layer.view.ViewExtent;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class TiledImageProvider<S extends ServiceMarker, T extends Tile, L extends Lod<T>> extends BaseServiceImageProvider<S> {

    protected TiledImageProvider(final MapService<S> service) {
        super(service);
    }

    protected abstract int getLodLevel();

    protected abstract L getLodLevels(final Center center, final boolean jsonStore);

    protected abstract T getTile(final L lod, final int x, final int y);

    protected abstract int getTileWidth();

    protected abstract int getTileHeight();

    @Override
    public ServiceImageResource fetchResource(final MapServiceGroup<S> serviceGroup, final CenteredPolygon request,
            final EnvelopeSyn envFromSync, final MapDocument<S> externalMD, final TimedAction ta) {
        logMessage(ta, "fetching service image resource...");
        // The descriptor must load as a SpatialService; its tile layer gives the spatial reference
        // the view is projected to and the pixel resolution of the resource.
        final SpatialService tilingService = (SpatialService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) getServiceInstance());
        final TileLayer spatialCapability = tilingService.getSpatialCapabilities();
        final ViewExtent viewExtent = new ViewExtent(serviceGroup.getLayerQueries(), request, envFromSync, spatialCapability.getSpatialReference());

        // collect tiles within scale bounds
        final L lod = this.getLodLevels(viewExtent.getCenter(), this.getServiceInstance().isJsonStore());
        logMessage(ta, String.format("got LOD-level from cache (scale: %s), evaluating tile indices needed to cover screen geometry...", lod.getScale()));
        List<T> allTiles = lod.getTilesIn(viewExtent.getProjectedEnvelope());
        // Tiles with extreme indices seed the search. A tile replaces minTile when either of its
        // indices is smaller, and replaces maxTile when either is larger, so each result is one
        // actual tile whose two indices are used together below.
        T minTile = this.getTile(lod, Integer.MAX_VALUE, Integer.MAX_VALUE);
        T maxTile = this.getTile(lod, Integer.MIN_VALUE, Integer.MIN_VALUE);
        logMessage(ta, String.format("got tile indices, evaluating min/max tile indices..."));
        for (final T tile : allTiles) {
            if (tile.getIndex().getX() < minTile.getIndex().getX() || tile.getIndex().getY() < minTile.getIndex().getY()) {
                minTile = tile;
            }
            if (tile.getIndex().getX() > maxTile.getIndex().getX() || tile.getIndex().getY() > maxTile.getIndex().getY()) {
                maxTile = tile;
            }
        }
        final int minTileX = minTile.getIndex().getX();
        final int minTileY = minTile.getIndex().getY();
        // The max bounds are raised by one and the loops below are inclusive, so one extra column
        // and one extra row past maxTile are visited; those that miss the view are skipped unless
        // envFromSync is set.
        final int maxTileX = maxTile.getIndex().getX() + 1;
        final int maxTileY = maxTile.getIndex().getY() + 1;

        logMessage(ta, String.format("got min/max tile indices (minTileX: %s, minTileY: %s, maxTileX: %s, maxTileY: %s), setting up loading tasks...", minTileX, minTileY, maxTileX,
                maxTileY));

        // download all adjacent tiles and prepare final resources
        logMessage(ta, String.format("merging visible tiles to single image..."));

        final double mapMinX = viewExtent.getProjectedEnvelope().getMin().getX();
        final double tileMinX = minTile.getEnvelope().getMin().getX();
        // These offsets measure, in map units, how far the view's left and top edges lie inside
        // the min tile; y is measured from the tile's top because rows grow downward.
        final double offsetX = mapMinX - tileMinX;
        final double tileMaxY = minTile.getEnvelope().getMax().getY();
        final double mapMaxY = viewExtent.getProjectedEnvelope().getMax().getY();
        final double offsetY = tileMaxY - mapMaxY;

        // The offsets are converted to pixels and reduced by 3, so the merged image starts about 3
        // pixels before the view's edge; for example, a 250-unit offset at resolution 10 gives 25
        // - 3 = 22.
        final ICoordinate<Integer> offset = Coordinate.xy((int) (offsetX / lod.getResolutionValue()) - 3, (int) (offsetY / lod.getResolutionValue()) - 3);

        // The upper-left is placed on the tile grid: the min tile's corner plus the whole-pixel
        // offset, so the pixels of the raster line up with the pixels of the tiles.
        final double mergedStartX = minTile.getEnvelope().getMin().getX() + offset.getX() * lod.getResolutionValue();
        final double mergedStartY = minTile.getEnvelope().getMax().getY() - offset.getY() * lod.getResolutionValue();
        final ICoordinate<Double> upperLeft = Coordinate.xy(mergedStartX, mergedStartY);
        // Seven pixels are added to the view size, 3 for the margin before the view and 4 beyond
        // its far edge; for example, a view 4000 units wide at resolution 10 gives 400 + 7 = 407.
        final int si = (int) (viewExtent.getProjectedEnvelope().getWidth() / lod.getResolutionValue()) + 7;
        final int sj = (int) (viewExtent.getProjectedEnvelope().getHeight() / lod.getResolutionValue()) + 7;

        logMessage(ta, "creating service image resource...");
        // The resource takes its pixel size from the tile layer, its scale from the LOD and its
        // spatial reference from the view's output reference.
        final ServiceImageResource imageResource = new ServiceImageResource(upperLeft, si, sj, lod.getScale(), spatialCapability.getResolution(), viewExtent.getOutputReference(),
                this.getTileWidth(), this.getTileHeight());
        logResource(ta, imageResource);

        final WebSession session = SubsessionManager.getCurrent();
        final List loadingTasks = new ArrayList<>();
        final Collection<FeatureInfo> unusedTiles = new LinkedHashSet<>();
        final Collection<FeatureInfo> infos = new LinkedHashSet<>();

        for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
            for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
                final T tile = this.getTile(lod, tileX, tileY);
                final IPointCollPolygon tilePolygon = PointCollPolygon.fromEnvelope(tile.getEnvelope());
                FeatureInfo tileInfo = null;
                if (PrintDisplayHolder.getDisplay().isDebugMode()) {
                    tileInfo = FeatureInfo.create();
                    tileInfo.setInfo(tile);
                    tileInfo.setPosition(this.tileOffset(tileX, minTileX, tileY, minTileY, offset));
                }
                // Tiles are tested against the view polygon only when no sync envelope is given;
                // when one is given, every tile in the index range is loaded.
                if (envFromSync == null && !viewExtent.getProjectedPolygon().intersects(tilePolygon)) {
                    // skip the tile as it is not inside the viewed area.
                    CollectionUtils.addIgnoreNull(unusedTiles, tileInfo);
                } else {
                    // load the tile.
                    final ICoordinate<Integer> pos = this.tileOffset(tileX, minTileX, tileY, minTileY, offset);
                    // Every task receives the same resource, and its synchronized onTileLoaded
                    // lets tiles arrive in any order.
                    loadingTasks.add(new BlockLoadBatchTask(session, tile.getUrls(), pos, this.getNetHandler(), this.getLodLevel(), imageResource, true));
                    CollectionUtils.addIgnoreNull(infos, tileInfo);
                }
            }
        }

        // Tile infos are only collected in debug display mode, so these log blocks run only when
        // both the debug display and debug logging are on.
        if (!infos.isEmpty() && Logs.UTIL.isDebugEnabled()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(String.format("visible screen: %s%nloaded tiles:%n", viewExtent.getProjectedPolygon()));
            int i = 0;
            for (final FeatureInfo tileInfo : infos) {
                sb.append(String.format("%s :: %s%n", ++i, tileInfo));
            }
            ThrowableUtil.logDebug(Logs.UTIL, sb.toString(), null);
        }

        if (!unusedTiles.isEmpty() && Logs.UTIL.isDebugEnabled()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(String.format("visible screen: %s%nskipped tiles:%n", viewExtent.getProjectedPolygon()));
            int i = 0;
            for (final FeatureInfo tileInfo : unusedTiles) {
                sb.append(String.format("%s :: %s%n", ++i, tileInfo));
            }
            ThrowableUtil.logDebug(Logs.UTIL, sb.toString(), null);
        }

        logMessage(ta, "got loading tasks (count: " + loadingTasks.size() + "), loading tiles now...");
        BlockLoadExecutor.INSTANCE.executeAll(loadingTasks);
        logMessage(ta, "loading tiles done.");

        // In debug mode the view polygon is drawn over the merged image, using a center taken from
        // the resource's full pixel extent.
        if (PrintDisplayHolder.getDisplay().isDebugMode()) {
            final double x = upperLeft.getX() + si * lod.getResolutionValue();
            final double y = upperLeft.getY() - sj * lod.getResolutionValue();
            final ICoordinate<Double> lowerRight = Coordinate.xy(x, y);
            final EnvelopeSyn syn = new EnvelopeSyn(upperLeft, lowerRight, viewExtent.getOutputReference());
            final Center center = new Center(syn.getCenter(), lod.getScale(), Angles.zero(), syn.getSpatialReference());
            ImageUtil.renderDebugPolygon(imageResource, viewExtent.getProjectedPolygon(), center, LengthUnits.METER);
        }

        return imageResource;
    }

    /**
     * Gives a tile's pixel position in the merged raster: its column and row counted from the min
     * tile, times the tile size, minus the view offset. For example, column 2 with 256-pixel tiles
     * and an x offset of 22 gives 512 - 22 = 490.
     */
    private ICoordinate<Integer> tileOffset(final int tileX, final int minTileX, final int tileY, final int minTileY, final ICoordinate<Integer> offset) {
        final int x = (tileX - minTileX) * this.getTileWidth() - offset.getX();
        final int y = (tileY - minTileY) * this.getTileHeight() - offset.getY();
        return Coordinate.xy(x, y);
    }

    @Override
    public boolean isTiled() {
        return true;
    }

}
