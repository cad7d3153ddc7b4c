package com.tormerel.functions.geoserver.agsrest.image;

import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.header.TokenHeaderWriter;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.tiles.Tile;
import com.tormerel.functions.geoserver.agsrest.tiles.TileLevel;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tiling.MapTile;
import com.tormerel.functions.impl.imagery.TiledImageProvider;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Tiled image provider for image services.
 */
public class ImageServiceTiled extends TiledImageProvider
{
    /**
     * A tiled service created from the same configuration. It supplies the tile geometry and the
     * token context for the headers.
     */
    private final ImageService service;

    /**
     * Instantiates a new tiled request.
     *
     * @param iconHandler
     *            the image service configuration
     */
    protected ImageServiceTiled(final AbstractRestImageService iconHandler)
    {
	super(iconHandler);

	this.service = DefaultServiceFactory.INSTANCE.createTiledService(iconHandler);
    }

    @Override
    public HeaderSet getNetHandler()
    {
	/* initialize the HeaderSet parameters */
	final HeaderSet headers = super.getNetHandler();

	/* generate the new Header with the corresponding authentication service */
	TokenContextFactory.forCurrentContext().forService((GisService) this.service)
		.ifPresent(tokenWithContext -> TokenHeaderWriter.applyTo(tokenWithContext, headers));

	return headers;
    }

    @Override
    public String getImageName()
    {
	return getClass().getSimpleName();
    }

    @Override
    protected Tile getTile(Lod level, int tileCol, int tileRow)
    {
	// Assumes every LOD supplied here is a TileLevel. Any other Lod throws ClassCastException.
	return createTile((TileLevel) level, tileCol, tileRow);
    }

    @Override
    protected int getLodLevel()
    {
	return getServiceInstance().findHandler();
    }

    @Override
    protected Lod getLodLevels(final Center requestCenter, final boolean returnField)
    {
	return findTileLevel(requestCenter, returnField);
    }

    /**
     * Gets the {@link TileLevel} that matches the {@link Center}.
     * 
     * @param center
     *            the center
     * @param completeTileInfo
     *            whether the complete tile information is requested
     * @return the {@link TileLevel} instance
     */
    protected TileLevel findTileLevel(final Center center, final boolean completeTileInfo)
    {
	// Fails with NullPointerException if the service has no tile cache, because
	// getSpatialCapabilities then returns null.
	return (TileLevel) this.service.getSpatialCapabilities().getLodAt(center, completeTileInfo);
    }

    @Override
    protected int getTileWidth()
    {
	return this.service.getSpatialCapabilities().getTileWidth();
    }

    @Override
    protected int getTileHeight()
    {
	return this.service.getSpatialCapabilities().getTileHeight();
    }

    @Override
    public String toString()
    {
	final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

	builder.appendSuper(super.toString());
	builder.append("service", this.service);

	return builder.toString();
    }

    /**
     * Creates the tile.
     * 
     * @param level
     *            the level
     * @param tileCol
     *            the tile column
     * @param tileRow
     *            the tile row
     *
     * @return the tile
     */
    protected Tile createTile(final TileLevel level, final int tileCol, final int tileRow)
    {
	// The column becomes x and the row becomes y. For example, column 3, row 5 gives the
	// coordinate (3, 5).
	return new Tile(level, Coordinate.xy(tileCol, tileRow));
    }
}
