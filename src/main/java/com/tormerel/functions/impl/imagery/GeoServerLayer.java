/*
 * Serves tiles from a tile scheme that an injected, config-bound TileSchemeFactory creates once
 * from the OSM map service definition. getLodLevels finds the TileLevel for a center in the
 * scheme's cache description, and getTile wraps such a level and a grid position as a
 * PositionedLabel. Tile width and height come from that same cache description. The service
 * instance is exposed as an OsmMapService throughout.
 */
package com.tormerel.functions.impl.imagery;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.geoserver.osm.PositionedLabel;
import com.tormerel.functions.geoserver.osm.TileLevel;
import com.tormerel.functions.geoserver.osm.TileSchemeFactory;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tiling.Tile;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GeoServerLayer extends TiledImageProvider {

    private final OsmService osmService;

    public GeoServerLayer(OsmMapService service) {
        super(service);
        // The Key pairs the factory type with the ConfigBinding annotation, so Guice resolves that
        // annotated binding rather than an unannotated one.
        osmService = InjectorHolder.getInjector().getInstance(Key.get(TileSchemeFactory.class, ConfigBinding.class)
        ).createScheme(this.getOsmMapService());
    }

    public OsmMapService getOsmMapService() {
        // Throws ClassCastException if the base class's service instance is not an OsmMapService.
        return (OsmMapService)super.getServiceInstance();
    }

    @Override
    public String getImageName() {
        return this.getClass().getSimpleName();
    }

    protected TileLevel fetchTile(Center center, boolean isFinal) {
        return osmService.getCacheDescription().getLevel(center, isFinal);
    }

    protected PositionedLabel createLabel(TileLevel level, int c, int r) {
        return new PositionedLabel(level, c, r);
    }

    @Override
    protected int getLodLevel() {
        return this.getOsmMapService().getTimeout();
    }

    @Override
    protected int getTileWidth() {
        return osmService.getCacheDescription().getTileWidth();
    }

    @Override
    protected int getTileHeight() {
        return osmService.getCacheDescription().getTileHeight();
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("service", osmService);
        return tsb.toString();
    }

    @Override
    protected Tile getTile(Lod level, int x, int y) {
        // The level must be a TileLevel, as getLodLevels returns; any other Lod kind fails the
        // cast.
        return this.createLabel((TileLevel) level, x, y);
    }

    @Override
    protected Lod getLodLevels(Center center, boolean isFinal) {
        return this.fetchTile(center,isFinal);
    }

    @Override
    public MapService getServiceInstance() {
        return getOsmMapService();
    }
}
