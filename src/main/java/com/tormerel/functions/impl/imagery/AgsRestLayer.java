/*
 * Serves map tiles from a REST map service that the constructor creates once from the service
 * configuration. getLodLevels asks that service's cache description for the level matching a
 * center, and getTile turns such a level plus a grid position into a RestTile. Tile width and
 * height come from the same cache description. getNetHandler adds a token header to the inherited
 * headers when the current token context holds a token for this service.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.tiles.RestTile;
import com.tormerel.functions.geoserver.agsrest.tiles.RestTileLevel;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tiling.Tile;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AgsRestLayer extends TiledImageProvider {

    /**
     * Built once from the configuration and shared by the level lookup, the tile size methods and
     * the header method.
     */
    private final MapServiceRest restService;

    public AgsRestLayer(AbstractMapService service) {
        super(service);
        restService = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(service);
    }

    @Override
    public HeaderSet getNetHandler() {
        // The base class's headers are taken first and the token is added on top of them; with no
        // token for the service, the set is returned as inherited.
        HeaderSet headerSet = super.getNetHandler();
        // The cast requires the created REST service to also be a GisService, otherwise a
        // ClassCastException is thrown here.
        TokenContextFactory.forCurrentContext().forService((GisService) restService).ifPresent((IToken t) -> {
            TokenHeaders.addTokenHeader(t, headerSet);
        });
        return headerSet;
    }

    @Override
    public String getImageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLodLevel() {
        return this.getServiceInstance().getTimeout();
    }

    protected RestTileLevel fetchTile(Center center, boolean isFinal) {
        return restService.getCacheDescription().getLevel(center, isFinal);
    }

    protected RestTile createTile(RestTileLevel level, int r, int c) {
        return new RestTile(
                level, Coordinate.xy(r, c)
        );
    }

    @Override
    protected int getTileWidth() {
        return restService.getCacheDescription().getTileWidth();
    }

    @Override
    protected int getTileHeight() {
        return restService.getCacheDescription().getTileHeight();
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("service", restService);
        return tsb.toString();
    }

    @Override
    protected Tile getTile(Lod level, int x, int y) {
        // The level must be one produced by this layer's getLodLevels, which returns a
        // RestTileLevel; any other Lod kind fails the cast.
        return this.createTile((RestTileLevel) level,x,y);
    }

    @Override
    protected Lod getLodLevels(Center center, boolean isFinal) {
        return this.fetchTile(center,isFinal);
    }
}
