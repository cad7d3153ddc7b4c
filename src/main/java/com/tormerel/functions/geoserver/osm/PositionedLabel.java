/*
 * Represents a map tile at a column and row of one zoom level, and derives its download addresses
 * from that level's cache description. getUrls builds one URL per subdomain, while getName builds
 * a single one from the base URL. Both go through OsmServiceSupport.buildTileUrl.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.cache.Tile;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PositionedLabel extends Tile implements com.tormerel.functions.geoserver.tiling.Tile {

    /**
     * This is the level passed to the constructor, kept here as well as in the superclass so that
     * the getters can return it typed as TileLevel.
     */
    private final TileLevel source;

    /**
     * Creates a new {@link PositionedLabel}.
     */
    public PositionedLabel(final TileLevel aSource, final int x, final int y) {
        super(aSource, x, y);
        source = aSource;
    }

    /**
     * Returns the source.
     *
     * @return TileLevel
     */
    public TileLevel getSource2() {
        return source;
    }

    /**
     * The zoom level of the tile.
     */
    public TileLevel getTileLevel() {
        return source;
    }

    @Override
    public String[] getUrls() {
        final String[] subdomains = getSource2().getCacheDesc().getSubdomains(Integer.MAX_VALUE);
        final String[] result = new String[subdomains.length];
        // The result has one URL per subdomain, in the same order, so an empty subdomain list
        // yields an empty array.
        for (int idx = 0; idx < subdomains.length; idx++)
            result[idx] = OsmServiceSupport.buildTileUrl(subdomains[idx], this);

        return result;
    }

    @Override
    public Lod getLod() {
        return getSource2();
    }

    @Override
    public String getName() {
        // The name uses the base URL instead of a subdomain, so it is the same whichever subdomain
        // serves the tile.
        return OsmServiceSupport.buildTileUrl(getSource2().getCacheDesc().getBaseUrl(), this);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        // The column and row are appended after the superclass output.
        builder.append("x", getPosition().getX());
        builder.append("y", getPosition().getY());
        return builder.toString();
    }

}
