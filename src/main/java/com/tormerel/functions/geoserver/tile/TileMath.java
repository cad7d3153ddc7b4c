package com.tormerel.functions.geoserver.tile;

import com.tormerel.functions.impl.scale.DiscreteScale;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.measure.UnitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Static helpers converting between map coordinates and tile indices of a layer's pyramid; columns
 * grow to the right and rows grow downwards from the layer origin.
 */
public final class TileMath {

	private TileMath() {}

	public static ICoordinate<Integer> toTileIndex(ICoordinate<Double> coordinate, Lod<?> lod) {
		// Floor, not truncation, so points left of the origin get negative columns; e.g. x=-5,
		// origin 0, resolution 10 gives -1 rather than 0.
		int tileCol = (int) Math.floor((coordinate.getX() - lod.getLayer().getOrigin().getX()) / lod.getXResolution());
		// Rows count downwards, so the origin's Y is the larger value and the coordinate is
		// subtracted from it.
		int tileRow = (int) Math.floor((lod.getLayer().getOrigin().getY() - coordinate.getY()) / lod.getYResolution());
		return Coordinate.xy(tileCol, tileRow);
	}

	public static List<ICoordinate<Integer>> getTileIndicesInEnvelope(TileLayer layer, Lod<?> lod, EnvelopeSyn envelope) {
		List<ICoordinate<Integer>> coordinatesToReturn = new ArrayList<>();
		// With no layer extent the envelope is used unclipped; a null intersection means no
		// overlap and yields an empty list.
		EnvelopeSyn clippedEnvelope = layer.getExtent().map(layerEnv -> layerEnv.intersection(envelope)).orElseGet(() -> envelope);
		if (clippedEnvelope != null) {
			double minX = clippedEnvelope.getMin().getX();
			double maxY = clippedEnvelope.getMax().getY();
			double maxX = clippedEnvelope.getMax().getX();
			double minY = clippedEnvelope.getMin().getY();
			ICoordinate<Double> upperLeft = Coordinate.xy(minX, maxY);
			ICoordinate<Double> lowerRight = Coordinate.xy(maxX, minY);
			ICoordinate<Integer> topLeftIndex = toTileIndex(upperLeft, lod);
			ICoordinate<Integer> bottomRightIndex = toTileIndex(lowerRight, lod);
			// Both bounds are inclusive, so an envelope inside one tile still yields that single
			// tile.
			for (int column = topLeftIndex.getX(); column <= bottomRightIndex.getX(); column++) {
				for (int row = topLeftIndex.getY(); row <= bottomRightIndex.getY(); row++) {
					coordinatesToReturn.add(Coordinate.xy(column, row));
				}

			}
		}
		return coordinatesToReturn;
	}

	// aligns the index to the grid by removing the remainder
	public static ICoordinate<Integer> alignToGrid(final int x, final int y, final int grid) {
		// Java's remainder keeps the sign of the dividend, so negative indices move toward zero;
		// e.g. x=-5, grid=4 gives -4. A grid of 0 throws ArithmeticException.
		int alignedCol = x - x % grid;
		int alignedRow = y - y % grid;
		return Coordinate.xy(alignedCol, alignedRow);
	}

	public static ICoordinate<Double> toCoordinate(ICoordinate<Integer> tileIndex, Lod<?> lod) {
		// Inverse of toTileIndex: the result is the upper left corner of the tile.
		double xValue = (tileIndex.getX() * lod.getXResolution()) + lod.getLayer().getOrigin().getX();
		double yValue = lod.getLayer().getOrigin().getY() - (tileIndex.getY() * lod.getYResolution());
		return Coordinate.xy(xValue, yValue);
	}

	/**
	 * Pixel offset of a coordinate inside the given tile when rendered at the given scale, counted
	 * from the tile's upper left corner.
	 */
	public static ICoordinate<Integer> toTileIndexAtScale(ICoordinate<Double> coordinate, Tile tile, final double scale) {
		double dotDensity = UnitUtil.getUnitsPerDot(tile.getLod().getLayer().getResolution(), tile.getLod().getLayer().getLengthUnit(), scale);
		// Plain casts truncate toward zero, unlike the floor used in toTileIndex.
		int xOffset = (int) ((coordinate.getX() - tile.getOrigin().getX()) / dotDensity);
		int yOffset = (int) ((tile.getOrigin().getY() - coordinate.getY()) / dotDensity);
		return Coordinate.xy(xOffset, yOffset);
	}

	/**
	 * A description of the {@link TileLayer#getLods() lods} of a specified {@link TileLayer}.<br>
	 * The description currently looks like this:
	 * <ul>
	 * <li>the scale of each lod is separated by a comma and whitespace, eg. "1, 2, 4, 8, 16"
	 * </ul>
	 * 
	 * @param layer
	 * @return The description or an empty {@link String} if the specified {@link TileLayer} has no lods.
	 */
	public static String describeLods(TileLayer layer) {
		Iterator<? extends Lod<?>> iterator = layer.getLods();
		StringBuilder builder = new StringBuilder();
		while (iterator.hasNext()) {
			Lod<?> lod = iterator.next();
			if (builder.length() > 0)
				builder.append(", ");
			// Scales appear in the order the layer's iterator returns them, without sorting.
			builder.append(lod.getScale());
		}
		return builder.toString();
	}

	/**
	 * A description of the specified LODs.<br>
	 * The description currently looks like this:
	 * <ul>
	 * <li>the value of each lod in descending order, separated by a comma and whitespace, eg. "16, 8, 4, 2, 1"
	 * </ul>
	 * 
	 * @param lods
	 * @return The description or "no LODs found." if the specified array is empty. Never {@code null}.
	 */
	public static String describeLodList(DiscreteScale[] lods) {
		if (lods.length != 0) {
			List<Integer> scaleList = Stream.of(lods).map(scale -> (int) Math.round(scale.getValue())).collect(Collectors.toList());
			// Sorting ascending and then reversing gives the descending order described above.
			Collections.sort(scaleList);
			Collections.reverse(scaleList);
			return scaleList.stream().map(Object::toString).collect(Collectors.joining(", "));
		} else
			return "no LODs found.";
	}
}
