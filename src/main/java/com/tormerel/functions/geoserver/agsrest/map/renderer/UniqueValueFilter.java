package com.tormerel.functions.geoserver.agsrest.map.renderer;

import com.tormerel.comm.beans.esri.Type_Renderer_Unique;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.query.condition.ColumnCriterion;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.UniqueValueCountQuery;
import com.tormerel.functions.geoserver.feature.ServiceVariants.FeatureVariant;
import com.tormerel.functions.impl.PolygonSelectionQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Matches the polygon's features against unique value classes so that only layers whose value
 * actually occurs in the area are kept.
 */
public class UniqueValueFilter extends RendererFilter<Type_Renderer_Unique> {


	/**
	 * Holds one to three renderer fields in order field1, field2, field3; null fields are skipped,
	 * so the list can also be empty.
	 */
	private final List<String> uniqueFields = new ArrayList<>();


	public UniqueValueFilter(Type_Renderer_Unique r) {
		super(r);

		// extract list of unique value attributes / fields
		if (r.getField1() != null)
			uniqueFields.add(r.getField1());

		if (r.getField2() != null)
			uniqueFields.add(r.getField2());

		if (r.getField3() != null)
			uniqueFields.add(r.getField3());
	}


	@Override
	public <L extends LayerInfo> List<L> filter(PolygonSelectionQuery polygon, List<L> visibleLayers) {
		// Missing input or no layers gives an empty list, never null.
		if (polygon == null || visibleLayers == null || visibleLayers.size() == 0)
			return new ArrayList<>();

		// In a first step we retrieve a bunch of object ids intersecting the polygon

		List<Long> matchingIds = fetchFeatureIds(polygon);
		// Returns early when no IDs intersect or the ID fetch failed, which avoids a value query
		// with an empty ID list.
		if (matchingIds.isEmpty())
			return new ArrayList<>();


		// Now the objects are checked batch by batch by their IDs.

		// The result will be a list of all layer descriptors whose matching objects have been
		// processed at the time of evaluation - so not all may be included in the result

		Set<L> matchedLayers = new HashSet<>();

		List<String> valueNames = getQueryValues();
		MapService mapService = polygon.getMapService();

		MapServiceRest restHandle = (MapServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
		SpatialLayer<FeatureVariant> queryLayer = (SpatialLayer<FeatureVariant>) polygon.getSpatialLayer();

		// The batches are processed in random order; processing stops once all layers are matched.
		List<List<Long>> idBatches = partitionIds(matchingIds);
		// Shuffling spreads the batches so an early break does not always look at the same part of
		// the area.
		Collections.shuffle(idBatches);

		List<Long> nextBatchIds;
		for (List<Long> queryIdList : idBatches) {
			nextBatchIds = queryIdList;
			matchedLayers.addAll(queryFeatures(restHandle, queryLayer, valueNames, visibleLayers, polygon, nextBatchIds
					.toArray(new Long[nextBatchIds.size()])));

			// Stops once as many distinct layers matched as were given; later batches could add
			// nothing new.
			if (matchedLayers.size() >= visibleLayers.size())
				break;
		}

		// keep the order of the given layer list
		List<L> result = new ArrayList<>(visibleLayers);
		// Copying visibleLayers and retaining the matches keeps the caller's order, which the
		// HashSet would lose.
		result.retainAll(matchedLayers);
		return result;
	}


	/**
	 * Any failure is logged and turned into an empty list, so filter then returns an empty result
	 * instead of throwing.
	 */
	private static List<Long> fetchFeatureIds(PolygonSelectionQuery polygon) {
		try {
			MapService mapService = polygon.getMapService();

			@SuppressWarnings("unchecked")
			SpatialQueryService<?> queryService = (SpatialQueryService<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
			return queryService.getRelatedIds(polygon, polygon.getPolygon(), Spatial_Rel_List.INTERSECTS);
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.SELECTION, "Failed to fetch feature IDs from service.", e);
			return new ArrayList<>();
		}
	}


	/**
	 * With a single field, that field is listed twice, so the returned value has two parts;
	 * matchesValue cuts it back to the first half.
	 */
	private List<String> getQueryValues() {
		List<String> valueNames = new ArrayList<>(uniqueFields);
		if (hasSingleField())
			valueNames.add(uniqueFields.get(0));
		return valueNames;
	}


	/**
	 * Runs one unique value count query restricted to the given IDs and maps each returned value
	 * to a layer.
	 */
	private <L extends LayerInfo> List<L> queryFeatures(MapServiceRest restHandle, SpatialLayer<FeatureVariant> queryLayer, List<String> valueNames, List<L> allLayers, PolygonSelectionQuery polygon, Long[] idArray) {
		ColumnCriterion idQueryCriterion = new ColumnCriterion(polygon.getSpatialLayer().getPrimaryColumn(), MatchOperator.CHOICE, false, idArray);
		UniqueValueCountQuery uniqueValueQuery = new UniqueValueCountQuery(restHandle, queryLayer, valueNames, idQueryCriterion);
		uniqueValueQuery.execute();

		List<Type_Unique_Value_Info> uniqueValueInfos = uniqueValueQuery.getValueInfos();
		Set<L> matchedType = new HashSet<>();

		for (Type_Unique_Value_Info vi : uniqueValueInfos) {
			LayerInfo match = null;
			LayerInfo fallback = null;


			// Takes the first layer whose field names contain the value; if none does, the last
			// visible layer seen is used as a fallback.
			for (LayerInfo ld : allLayers) {
				if (matchesValue(ld, vi)) {
					match = ld;
					break;
				}
				else if (ld.isVisible())
					fallback = ld;
			}

			if (match == null)
				match = fallback;

			if (match != null)
				matchedType.add((L) match);
		}

		return new ArrayList<>(matchedType);
	}


	/**
	 * True if the value, or its integer form without a trailing ".0", is among the layer's field
	 * names.
	 */
	private boolean matchesValue(LayerInfo desc, Type_Unique_Value_Info vi) {
		String viValue = vi.getValue();

		// a single field is queried twice (see getQueryValues), so only the first half of the value is kept
		if (hasSingleField() && !StringUtils.isBlank(viValue)) {
			// A lone "," means both halves were empty, so the value counts as empty.
			if (viValue.equals(","))
				viValue = "";
			else
				viValue = viValue.substring(0, (int) (viValue.length() * 0.5));
		}
		if (desc.getFieldNames().contains(viValue))
			return true;

		if (matchesNumericValue(desc.getFieldNames(), viValue))
			return true;

		return false;
	}


	/**
	 * The displayed field is sometimes e.g. 123456.0 although 123456 would be the
	 * real field value, so we try both
	 */
	protected static boolean matchesNumericValue(List<String> valueNames, String viValue) {

		// Group 1 is the leading digits; e.g. "123456.0" yields "123456", while "12.5" does not
		// match at all.
		Matcher nmatch = NUMERIC_PATTERN.matcher(viValue);
		if (nmatch.find())
			if (valueNames.contains(nmatch.group(1)))
				return true;

		return false;
	}


	private boolean hasSingleField() {
		return uniqueFields.size() == 1;
	}


	/**
	 * Upper bound on the length of one comma separated ID list, including the leading "_" and the
	 * trailing commas.
	 */
	private static final int MAX_ID_LIST_LENGTH = 990;
	private static final Pattern NUMERIC_PATTERN = Pattern.compile("(^[0-9]*)(\\.0+)?$");




	/**
	 * Partitions the IDs into batches whose comma separated list
	 * stays within {@value #MAX_ID_LIST_LENGTH} characters.
	 */
	protected static List<List<Long>> partitionIds(List<Long> all) {
		// The first batch is added before the loop, so an empty input gives a list holding one
		// empty batch.
		List<List<Long>> batchList = new ArrayList<List<Long>>();
		List<Long> currentBatch = new ArrayList<>();
		batchList.add(currentBatch);
		StringBuilder commaList = new StringBuilder("_");

		for (Long id : all) {
			commaList.append(id).append(",");

			// Once adding an id passes the limit, a new batch is opened and the id goes into it,
			// so no batch exceeds the limit unless a single id does.
			if (commaList.length() > MAX_ID_LIST_LENGTH) {
				currentBatch = new ArrayList<>();
				batchList.add(currentBatch);
				// The new builder already counts this id, since it is added to the new batch just
				// below.
				commaList = new StringBuilder("_" + id + ","); // keep the last id, because it hasn't been added yet
			}

			currentBatch.add(id);
		}

		return batchList;
	}

}
