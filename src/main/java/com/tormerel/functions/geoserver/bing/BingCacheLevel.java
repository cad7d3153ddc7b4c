/*
 * Represents one Bing zoom level of a tiled Web Mercator scheme, turning projected coordinates
 * into BingTile objects and tile indices into quadkeys. getTile and getTilesIn follow the same
 * path: meters go to degrees, then through the matrix's lon/lat-to-tile conversions and
 * pixelToTile. Each tile gets two culture values, looked up through the global injector on every
 * call. One is the environment's culture; the other is the code of the culture derived from the
 * user's language.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.cache.TileMatrix2;
import com.tormerel.functions.geoserver.tiling.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A particular Bing cache LOD (level of detail)
 */
public class BingCacheLevel extends TileMatrix2<BingTile> {

    private final int index;
    private final BingTileScheme cacheDescription;

    public BingCacheLevel(BingTileScheme cacheDescription, int index) {
        super(index);
        this.index = index;
        this.cacheDescription = cacheDescription;
    }

    @Override
    public int getLevelIndex() {
        return this.index;
    }

    public BingTileScheme getCacheDescription() {
        return this.cacheDescription;
    }

    /**
     * Interleaves the bits of the tile coordinates into a quadkey, one digit per level.
     */
    public String getQuadKey(int x, int y) {
        // Builds one digit per level, highest bit first, so the key length equals the level index
        // and level 0 gives an empty string. Each digit is 0, plus 1 for an x bit, plus 2 for a y
        // bit. At level 3, x=5 (101) and y=3 (011) give the digits 1, 2 and 3, so the key is
        // "123".
        StringBuilder quadKey = new StringBuilder();
        for (int i = getLevelIndex(); i > 0; i--) {

            char digit = '0';
            int mask = 1 << (i - 1);

            if ((x & mask) != 0) {
                digit++;
            }
            if ((y & mask) != 0) {
                digit++;
                digit++;
            }
            quadKey.append(digit);
        }
        return quadKey.toString();
    }

    public BingTile getTile(ICoordinate<Double> vms) {
    	// The culture is resolved from the current user's language on each call, so a tile follows
    	// the language in force when it is created.
    	BingCulture culture = BingCulture.fromLanguage(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());
        double lon = metersToDegrees(vms.getX());
        double lat = mercatorYToLat(vms.getY());
        int tileX = lonToTileX(lon);
        int tileY = latToTileY(lat);
        return new BingTile(this,pixelToTile(tileX),pixelToTile(tileY),InjectorHolder.getInjector().getInstance(BingEnvironment.class).getCulture(),culture.getCode());
    }
    
    @Override
	public List<BingTile> getTilesIn(EnvelopeSyn envelope) {
    	BingCulture culture = BingCulture.fromLanguage(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());
    	List<BingTile> result = new ArrayList<>();
        double minLon = metersToDegrees(envelope.getMin().getX().doubleValue());
        // The envelope's max Y feeds the start row and its min Y feeds the stop row, the reverse
        // of how the X bounds are used.
        double minLat = mercatorYToLat(envelope.getMax().getY().doubleValue());
        double maxLon = metersToDegrees(envelope.getMax().getX().doubleValue());
        double maxLat = mercatorYToLat(envelope.getMin().getY().doubleValue());

        int startX = pixelToTile(lonToTileX(minLon));
        int startY = pixelToTile(latToTileY(minLat));
        int stopX = pixelToTile(lonToTileX(maxLon));
        int stopY = pixelToTile(latToTileY(maxLat));
    	
        // Both bounds are inclusive, so columns 2..3 with row 5..5 give two tiles. If a start
        // exceeds its stop, the loops add nothing and the list is empty.
        for (int i = startX; i <= stopX; i++) {
    		for (int j = startY; j <= stopY; j++) {
    			result.add(new BingTile(this, i, j, InjectorHolder.getInjector().getInstance(BingEnvironment.class).getCulture(),culture.getCode()));
    		}
		}
		return result;
	}

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.appendSuper(super.toString());
        builder.append("cacheDesc", cacheDescription);
        builder.append("index", index);

        return builder.toString();
    }

	@Override
	public BingTile getTileAt(ICoordinate coord) {
		// The raw coordinate goes to getTile unchecked, and its X and Y are read there as Double
		// values.
		return getTile(coord);
	}

	@Override
	public TileLayer getTileLayer() {
		return getCacheDescription();
	}

}
