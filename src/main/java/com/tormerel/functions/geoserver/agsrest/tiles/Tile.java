/*
 * Represents one cached map tile in a tile level, addressed by an integer column/row index. The
 * constructor converts the index and its diagonal neighbour to map coordinates through TileMath,
 * which fixes the tile's origin and envelope. The tile's name and its only URL are built from the
 * cache base URL, the level number and the index. A token is appended when one can be resolved for
 * the current context. Display size, level of detail and spatial reference all come from the
 * owning TileLevel.
 */
package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileMath;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * ArcGIS REST Tile-Map-Caches layer tile
 */
public class Tile implements com.tormerel.functions.geoserver.tiling.Tile {
	private final TileLevel level;
	private final ICoordinate<Integer> tileIndex;
	private final ICoordinate<Double> origin;
	private final EnvelopeSyn envelope;

	public Tile(TileLevel level
			, final ICoordinate<Integer> tileIndex) {
		this.level = level;
		this.tileIndex = tileIndex;
		// For index (2, 5), origin comes from index (2, 5) and max from (3, 6); the envelope pairs
		// origin's x with max's y and max's x with origin's y.
		origin = TileMath.toCoordinate(tileIndex, level);
		ICoordinate<Double> max = TileMath.toCoordinate(Coordinate.xy((int) tileIndex.getX() + 1, (int) tileIndex.getY() + 1), level);
		ICoordinate<Double> left = Coordinate.xy(origin.getX(), max.getY());
		ICoordinate<Double> right = Coordinate.xy(max.getX(), origin.getY());
		envelope = new EnvelopeSyn(left, right, this.level.getMatrix().getSpatialReference());
	}

	@Override
	public EnvelopeSyn getEnvelope() {
		return envelope;
	}

	@Override
	public int getDisplayWidth() {
		// level.getXResolution() is resolution times the cache tile width, so resolution 0.5 and
		// width 256 give 128; the cast drops any fraction.
		return (int) level.getXResolution(); //TODO round ?
	}

	@Override
	public int getDisplayHeight() {
		return (int) level.getYResolution();
	}

	@Override
	public IResolution getResolution() {
		return Resolutions.LOW;
	}

	public TileLevel getLevel() {
		return level;
	}

	@Override
	public ICoordinate<Integer> getIndex() {
		return tileIndex;
	}

	@Override
	public ICoordinate<Double> getOrigin() {
		return origin;
	}

	@Override
	public Optional<RasterImage> getImage() {
		throw UncheckedException.ni();
	}

	@Override
	public String getName() {
		// The name is the full tile URL, including any token resolved at the time of the call.
		return buildUrl(this.level.getMatrix(), this.level.getLevel(), getIndex());
	}

	static String buildUrl(TileCache tileService, Integer level, ICoordinate<Integer> tileIndex) {
		StringBuilder urlTemp = new StringBuilder(tileService.getBaseUrl());
		// The path order is level, then row (y), then column (x): level 3 with index x=5, y=2
		// gives "<baseUrl>/3/2/5".
		urlTemp.append("/").append(level);
		urlTemp.append("/").append(tileIndex.getY());
		urlTemp.append("/").append(tileIndex.getX());
		// Token lookup runs inside an optional trace that try-with-resources closes; when no token
		// is resolved, the URL gets no query string.
		try (Tracer tracer = Tracing.beginOptionalTrace("get token for tile source")) {
			// The service behind the cache must be a GisService, otherwise this cast fails.
			tracer.recordOptionalResult(TokenContextFactory.forCurrentContext().resolveToken((GisService) tileService.getService()))
			.ifPresent(t -> urlTemp.append("?token=" + t.getToken()));
		}
		return urlTemp.toString();
	}

	@Override
	public String[] getUrls() {
		// Each call rebuilds the URL and resolves the token again.
		return new String[] { getName() };
	}

	@Override
	public String toString() {
		final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("parent", level);
		b.append("tileIndex", tileIndex);
		b.append("tileOrigin", origin);
		b.append("envelope", envelope);
		return b.toString();
	}

	@Override
	public Lod getLod() {
		return getLevel();
	}
}
