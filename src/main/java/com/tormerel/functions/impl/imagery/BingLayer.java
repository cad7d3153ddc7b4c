/*
 * Serves Bing map tiles through a map service that the injected BingEnvironment builds once from
 * the service definition. getLodLevels looks up the cache level for a center in that service's
 * cache description. getTile builds a BingTile from that level, the grid position, the
 * definition's tile token and a culture code taken from the user's language. Tile width and height
 * come from the same cache description.
 */
package com.tormerel.functions.impl.imagery;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.bing.BingCacheLevel;
import com.tormerel.functions.geoserver.bing.BingCulture;
import com.tormerel.functions.geoserver.bing.BingEnvironment;
import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.functions.geoserver.bing.BingServiceDefinition;
import com.tormerel.functions.geoserver.bing.BingTile;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tiling.Tile;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BingLayer extends TiledImageProvider {

    private final BingMapService bingService;

    public BingLayer(BingServiceDefinition service) {
        super(service);
        // Created once here and then used by every later level lookup and tile size query.
        bingService = InjectorHolder.getInjector().getInstance(BingEnvironment.class).createService(service);
    }

    @Override
    public String getImageName() {
        return this.getClass().getSimpleName();
    }

    protected BingCacheLevel fetchTile(Center center, boolean isFinal) {
        return bingService.getCacheDescription().getLevel(center, isFinal);
    }

    protected BingTile createTileView(BingCacheLevel level, int x, int y) {
        // The user's language is resolved again on each tile creation, so a language change
        // affects tiles built after it.
        BingCulture culture = BingCulture.fromLanguage(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());
        // The cast fails unless the inherited service instance is a BingServiceDefinition.
        return new BingTile(level, x, y, ((BingServiceDefinition) this.getServiceInstance()).getTileToken(), culture.getCode());
    }

    @Override
    protected int getLodLevel() {
        return this.getServiceInstance().getTimeout();
    }

    @Override
    protected int getTileWidth() {
        return bingService.getCacheDescription().getTileWidth();
    }

    @Override
    protected int getTileHeight() {
        return bingService.getCacheDescription().getTileHeight();
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        tsb.append("service", bingService);
        return tsb.toString();
    }

    @Override
    protected Tile getTile(Lod level, int x, int y) {
        // Only levels returned by getLodLevels, which are BingCacheLevel, pass this cast.
        return this.createTileView((BingCacheLevel)level,x,y);
    }

    @Override
    protected Lod getLodLevels(Center center, boolean isFinal) {
        return this.fetchTile(center,isFinal);
    }

}
