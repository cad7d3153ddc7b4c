/*
 * Static helpers for map tips choose which query description among layer results to show, order
 * layer entries, and pick or order feature rows near a clicked map point. Rows are ranked by
 * polygon area when every row has a polygon, and otherwise by distance from their label point to
 * the map point. SortedDataCollection buffers rows in a list and keeps the source's data set and
 * columns, so sorted, filtered or limited results are still GroupedRowIterators.
 */
package com.tormerel.gui5.maptip;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class MaptipQueries {
	
	
	
	
	
	
	private MaptipQueries() {}
	
	
	
	
	
	
	
	/**
	 * Returns null for an empty layer map. Otherwise it takes, among reference descriptions
	 * present in the map, the one with the highest geometry-type rank; on equal rank the earliest
	 * in the reference list wins. At least one reference entry must be in the map, else get throws
	 * NoSuchElementException.
	 */
	public static QueryDescription selectMaptipQuery(LayerMap layerMap, List<QueryDescription> referenceList, TimedAction action) {
		if (layerMap.isEmpty()) {
			action.addMessageLazy(() -> "handler_maptip, no maptip results available, no query desc applicable, returning null...");
			return null;
		}

		
		action.addMessageLazy(() -> "handler_maptip, picking query desc from available query descs (" + layerMap.size() + ")...");
		
		
		
		Comparator<? super QueryDescription> comparator = MaptipQueries.byGeometryType();
		QueryDescription qdNorm = referenceList.stream()
				.filter(layerMap::contains)
				.max(comparator)
				.get();
		
		action.addMessageLazy(() -> "handler_maptip, final pick (" + qdNorm.getUserLayer().getLabel() + ")...");
		
		
		return qdNorm;
	}
	
	private static Comparator<QueryDescription> byGeometryType() {
		return Comparator.comparingInt(MaptipQueries::rankOf);
	}
	
	public static Comparator<QueryDescription> byGeometryTypeDesc() {
		return byGeometryType().reversed();
	}
	
	/**
	 * Ranks entries by the geometry-type rank of their query description key, ascending.
	 */
	public static Comparator<LayerMap.Entry> byIndex() {
		return Comparator.comparingInt(MaptipQueries::rankOf);
	}
	
	public static Comparator<LayerMap.Entry> byIndexDesc() {
		return byIndex().reversed();
	}
	
	private static int rankOf(QueryDescription qd) {
		return qd.getDataSource().getGeometryType().getRank();
	}
	
	private static int rankOf(LayerMap.Entry entry) {
		return rankOf(entry.getKey());
	}
	
	
	
	
	// orders the entries like their query descriptions in the reference list
	public static void sortQueryDescs(LayerMap layerMap, List<QueryDescription> referenceList) {
		// Entries whose key is not in the reference list get index -1 and sort before all listed
		// ones.
		Comparator<LayerMap.Entry> comparator = Comparator.comparingInt(entry -> referenceList.indexOf(entry.getKey()));
		layerMap.sort(comparator);
	}
	
	
	
	
	

	
	/**
	 * Resets first because the iterator may already have been consumed. One row is returned as is,
	 * and rows that are all polygons give the smallest area. Otherwise the nearest label point
	 * wins: with label points at distances 3 and 5 from the map point, the row at 3 is returned.
	 */
	public static ValueSource selectSource(GroupedRowIterator<? extends FeatureGeometryProvider> rows, IPointCollSinglepoint mapGeometry) {
		
		rows.reset();
		
		
		
		if (rows.size() == 1) {
			return rows.current();
		}		
		else if (rows.allMatch(MaptipQueries::hasPolygon)) {
			Comparator<FeatureGeometryProvider> comparator = byNullableArea();
			return rows.min(comparator).get();
		}
		else {

			return findNearest(rows, mapGeometry);
		}
	}
	
	
	/** Same as {@link #selectSource(GroupedRowIterator, IPointCollSinglepoint)}. */
	public static ValueSource findRecord(GroupedRowIterator<? extends FeatureGeometryProvider> rows, IPointCollSinglepoint mapGeometry) {
		return selectSource(rows, mapGeometry);
	}

	/**
	 * Buffers every row and sorts it once; the returned collection does not see later changes to
	 * the source.
	 */
	public static <T extends FeatureGeometryProvider> GroupedRowIterator<T> sortedByDistance(GroupedRowIterator<T> rows, IPointCollSinglepoint mapGeometry) {
		Comparator<FeatureGeometryProvider> comparator = comparatorFor(rows, mapGeometry);
		
		return new SortedDataCollection<T>(rows, comparator);
	}
	
	
	/**
	 * The rows at the map point: rows whose geometry is a polygon not containing the point are left
	 * out (lines and points were found within the query tolerance), the others are ordered as
	 * {@link #sortedByDistance(GroupedRowIterator, IPointCollSinglepoint)} does.
	 */
	public static <T extends FeatureGeometryProvider> GroupedRowIterator<T> filterByPoint(GroupedRowIterator<T> rows, IPointCollSinglepoint mapGeometry) {
		final ICoordinate<Double> point = mapGeometry.getLabelpoint();
		final List<T> atPoint = new ArrayList<>(rows.size());
		rows.forEachTypedRow(row -> {
			if (isAtPoint(row, point)) {
				atPoint.add(row);
			}
		});
		// The filtered list keeps the source's data set and columns; the area-or-distance choice
		// is made again on the filtered rows, so dropping some rows can switch the ordering.
		return sortedByDistance(new SortedDataCollection<T>(atPoint, rows.getDataSet(), rows.getColumns()), mapGeometry);
	}

	/**
	 * Non-polygon geometries always pass; polygons pass only if they contain the point.
	 */
	private static boolean isAtPoint(FeatureGeometryProvider row, ICoordinate<Double> point) {
		final Object geometry = row.getFeatureGeometry();
		return !(geometry instanceof IPointCollPolygon) || ((IPointCollPolygon) geometry).contains(point);
	}

	/**
	 * Keeps the first maxItems rows in the iterator's current order, so sort before limiting to
	 * get the best ones.
	 */
	public static <T extends FeatureGeometryProvider> GroupedRowIterator<T> limited(GroupedRowIterator<T> rows, int maxItems) {
		return SortedDataCollection.limitedRows(rows, maxItems);
	}
	
	



	
	private static class SortedDataCollection<T extends FeatureGeometryProvider> extends AbstractRowIterator<T> implements GroupedRowIterator<T> {
		private final DisplayableColumnSet dataSet;
		private final List<Feature2> columns;
		
		protected SortedDataCollection(GroupedRowIterator<T> rows, Comparator<FeatureGeometryProvider> comparator) {
			this(sortedRows(rows, comparator), rows.getDataSet(), rows.getColumns());
		}
		
		protected SortedDataCollection(List<T> rows, DisplayableColumnSet dataSet, List<Feature2> columns) {
			super(rows);
			this.dataSet = dataSet;
			this.columns = columns;
		}
		
		
		protected static <T extends FeatureGeometryProvider> SortedDataCollection<T> limitedRows(GroupedRowIterator<T> rows, int maxItems) {
			List<T> bufferedRows = new ArrayList<>(rows.size());
			rows.forEachRowLimited(bufferedRows::add, maxItems);

			return new SortedDataCollection<T>(bufferedRows, rows.getDataSet(), rows.getColumns());
		}
		
		
		private static <T extends FeatureGeometryProvider> List<T> sortedRows(GroupedRowIterator<T> rows, Comparator<FeatureGeometryProvider> comparator) {

			List<T> bufferedRows = new ArrayList<>(rows.size());

			rows.forEachTypedRow(bufferedRows::add);
			
			
			
			// List.sort is stable, so rows with equal keys keep their iteration order.
			bufferedRows.sort(comparator);
			
			
			return bufferedRows;
		}
		
				
		@Override public DisplayableColumnSet getDataSet() {
			return dataSet;
		}
		
		@Override public List<Feature2> getColumns() {
			return columns;
		}
		
		
	}
	
	
	
	private static Comparator<FeatureGeometryProvider> comparatorFor(GroupedRowIterator<? extends FeatureGeometryProvider> rows, IPointCollSinglepoint mapGeometry) {
		// A single row without a polygon switches the whole set to distance ordering.
		if (rows.allMatch(MaptipQueries::hasPolygon)) {
			
			return byNullableArea();
		}
		else {
			
			return byDistanceTo(mapGeometry);
		}
	}
	
	// rows without a polygon area come first
	private static Comparator<FeatureGeometryProvider> byNullableArea() {
		
		
		// Non-polygon rows map to a null area and sort first: areas 12.0, null and 4.0 come out as
		// null, 4.0, 12.0.
		Function<FeatureGeometryProvider, Double> keyExtractor = MaptipQueries::areaOf;
		Comparator<Double> keyComparator = Comparator.nullsFirst(Comparator.naturalOrder());

		
		return Comparator.comparing(
				keyExtractor, 
				keyComparator
		);
	}
	
	// rows without a label point come last
	protected static Comparator<FeatureGeometryProvider> byDistanceTo(IPointCollSinglepoint mapGeometry) {
		// The map label point is read once; the distance in XY is recomputed for each comparison
		// rather than cached.
		final ICoordinate mapLabelpoint = mapGeometry.getLabelpoint();
		
		Function<FeatureGeometryProvider, ICoordinate> keyExtractor = MaptipQueries::labelPointOf;
		Comparator<ICoordinate> keyComparator = Comparator.nullsLast(Comparator.comparing(coord -> PointToPointDistance.compute(
				mapLabelpoint, coord, ECoordRefSystem.XY
		)));
		
		
		return Comparator.comparing(
				keyExtractor, 
				keyComparator
		);
	}
	
	
	
	
	
	
	
	/**
	 * Rows without a label point are skipped, and the result is null if no row has one. The strict
	 * less-than keeps the first of equally distant rows. The do/while reads the current row before
	 * advancing, so it relies on at least one row after reset.
	 */
	private static <T extends FeatureGeometryProvider> T findNearest(GroupedRowIterator<T> rows, IPointCollSinglepoint mapGeometry) {

		
		ICoordinate<Double> mapLabelpoint = mapGeometry.getLabelpoint();
		T nearest = null;
		double distance = Double.MAX_VALUE;
		
		rows.reset();
		
		do {
			T row = rows.current();
			
			ICoordinate<Double> labelPoint = labelPointOf(row);

			
			if (labelPoint != null) {
				
				double queryDistance = PointToPointDistance.compute(mapLabelpoint, labelPoint, ECoordRefSystem.XY);
				if (queryDistance < distance) {
					nearest = row;
					distance = queryDistance;
				}
			}
			

		} while (rows.next());
		
		
		return nearest;
	}

	
	private static ICoordinate<Double> labelPointOf(FeatureGeometryProvider row) {
		// Reads getFeatureGeometry, whereas the polygon checks read the geometry from the feature
		// description.
		return row.getFeatureGeometry().getLabelpoint();
	}
	
	
	/**
	 * Gives the unsigned area, or null when the row has no polygon.
	 */
	private static Double areaOf(FeatureGeometryProvider row) {
		return asPolygon(row)
				.map(IPointCollPolygon::getUnsignedArea)
				.orElseGet(() -> null);
	}
	
	private static boolean hasPolygon(FeatureGeometryProvider row) {
		return asPolygon(row).isPresent();
	}
	
	private static Optional<IPointCollPolygon> asPolygon(FeatureGeometryProvider row) {
		// A null row, description or geometry, or a non-polygon geometry, all give an empty
		// Optional.
		return Optional.ofNullable(row)
				.map(FeatureGeometryProvider::getFeatureDescription)
				.map(FeatureDescription::getGeometry)
				.filter(geom -> geom instanceof IPointCollPolygon)
				.map(geom -> (IPointCollPolygon)geom);
	}

	

	
	
	
}
