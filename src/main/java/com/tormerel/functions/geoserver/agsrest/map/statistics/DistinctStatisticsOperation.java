/*
 * Requests one or more aggregate statistics of one field from a layer through a query with
 * out-statistics, and converts each returned value to a Java object that suits the field and the
 * function. The constructor rejects function lists that do not fit the field's generic type.
 * getHigh builds the request once and caches it until prepareRetry clears it. getComm and
 * buildRest hand out that cached object, and getLow runs evaluateResponse, which fills the map
 * returned by getResults. A 400 response becomes an error that carries troubleshooting text.
 */
package com.tormerel.functions.geoserver.agsrest.map.statistics;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommFeatureStatistics;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.beans.esri.Statistic_Description;
import com.tormerel.comm.beans.feat.Type_Request_Query_Statistics;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gets all stats of a given list of stat types.
 *
 */
public class DistinctStatisticsOperation extends AbstractStatisticsOperation {

	/**
	 * Requested functions in caller order, copied from the array; an empty array passes both the
	 * null check and validation, unless the field is BINARY.
	 */
	private final List<Enum_Statistic_Function> functions;
	/**
	 * Used both to name each output statistic in the request and to map response keys back to
	 * their function.
	 */
	private static final String statFieldPrefix = "syn_stat_field_";
	/**
	 * Cached request; null before the first getHigh call and after prepareRetry.
	 */
	private CommFeatureStatistics statistics;
	/**
	 * Null until evaluateResponse has run.
	 */
	private EnumMap<Enum_Statistic_Function, Object> results;

	public DistinctStatisticsOperation(AgsRestDataStore<?> store, AbstractField field, Condition condition,
			Enum_Statistic_Function statisticType) {
		this(store, field, condition, new Enum_Statistic_Function[] { statisticType });
	}

	public DistinctStatisticsOperation(AgsRestDataStore<?> store, AbstractField field, Condition condition,
			Enum_Statistic_Function[] statisticTypes) {
		super(store, field, condition);
		// Only a null array is rejected here; the elements themselves are not checked.
		if (statisticTypes == null) {
			throw UncheckedException.ni(
					"At least one statisticsType must be set to use to use this operation, not null.");
		}
		this.functions = new ArrayList<>(Arrays.asList(statisticTypes));
		validateFieldType();
	}

	/**
	 * DATE, STRING and BOOLEAN fields accept only functions outside the numeric-only set. BINARY
	 * rejects every list, even an empty one. Both numeric types accept any function, and any other
	 * type fails. Example: a STRING field with [COUNT, AVG] throws because AVG is numeric-only.
	 */
	private void validateFieldType() {
		switch (getField().getGenericType()) {
			case DATE:
			case STRING:
			case BOOLEAN:
				if (containsNumericOnlyFunction()) {
					throw new UncheckedException(buildTypeMismatchMessage(), null, null);
				}
				break;
			case BINARY:
				throw new UncheckedException(buildTypeMismatchMessage(), null, null);
			case NUMBER_FIXED:
			case NUMBER_FLOATING:
				break;
			default:
				throw UncheckedException
						.ni("invalid state, type '" + getField().getGenericType() + "' was not expected.");
		}
	}

	/**
	 * The message lists every requested function, not only the ones that caused the mismatch.
	 */
	private String buildTypeMismatchMessage() {
		StringBuilder sb = new StringBuilder();
		StringUtil.appendToSb(sb, functions);
		return "At least one of the statistic types '" + sb
				+ "' is not possible on the field '" + getField().getFieldName()
				+ "' (which is of type '" + getField().getGenericType() + "') on"
				+ " the layer '" + onSuccess().getName()
				+ "' from the service '" + onSuccess().getQueryableService().getIdentifier() + "'.";
	}

	/**
	 * The numeric-only set is AVG, STDDEV, SUM and VAR; any other function passes this check.
	 */
	private boolean containsNumericOnlyFunction() {
		if (functions.contains(Enum_Statistic_Function.AVG)) {
			return true;
		}
		if (functions.contains(Enum_Statistic_Function.STDDEV)) {
			return true;
		}
		if (functions.contains(Enum_Statistic_Function.SUM)) {
			return true;
		}
		if (functions.contains(Enum_Statistic_Function.VAR)) {
			return true;
		}
		return false;
	}

	@Override
	protected void prepareRetry() {
		// The next getHigh call then builds a new request and calls findToken again.
		this.statistics = null;
	}

	protected CommFeatureStatistics getHigh() {
		if (statistics == null) {
			QueryableLayer<?> layer = super.onSuccess();
			getLog().log("Layer " + layer.toString() + ", id " + layer.getIdentifier());

			// A null support flag is treated the same as false.
			if (!Boolean.TRUE.equals(layer.isSupportingStatistics())) {
				getLog().log("The layer does not support statistics");
				throw new UncheckedException(
						"The layer " + layer.getName() + " from the service " + layer.getQueryableService().getIdentifier() + " does not support statistics",
						null, LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS);
			}

			Type_Request_Query_Statistics request = new Type_Request_Query_Statistics();
			request.setWhere(getWhereClause());

			// Adds one out-statistic per function, all on the same field, and names each output
			// with the prefix followed by the function, such as the prefix plus AVG.
			for (Enum_Statistic_Function function : functions) {
				Statistic_Description stat_descr = new Statistic_Description();
				stat_descr.setOnStatisticField(getField().getFieldName());
				stat_descr.setStatisticType(function);
				stat_descr.setOutStatisticFieldName(statFieldPrefix + function);
				request.getOutStatistics().add(stat_descr);
			}

			getLog().log("retrieving (using the query method with outStatistics)"
					+ " the statistics '" + Arrays.toString(functions.toArray(new Enum_Statistic_Function[functions.size()]))
					+ "' of the field " + getField().getFieldName() + " where '" + getWhereClause() + "'");

			// The dynamic flag comes from isDynamic, and the token from findToken at build time.
			statistics = new CommFeatureStatistics(RequestContext.getInstance(), (AEndpointEsriService) getEndpoint().d(), layer.getNativeQueryID(),
					isDynamic(layer), findToken(), request);
		}
		return statistics;
	}

	private static boolean isDynamic(QueryableLayer<?> layer) {
		// Only a SpatialLayer can report itself as dynamic; any other layer gives false.
		return layer instanceof SpatialLayer ? ((SpatialLayer) layer).isDynamicLayer() : false;
	}

	@Override
	protected void evaluateResponse() {
		// Reuses the cached request object from getHigh instead of building a new one.
		results = parseStatistics(getHigh().getResponseREST().getFeatures(), getField());
	}

	/**
	 * A null feature array gives an empty map. Otherwise the key-value pairs of all features go
	 * into one map, so if two features carry the same function, the later value replaces the
	 * earlier one.
	 */
	protected static EnumMap<Enum_Statistic_Function, Object> parseStatistics(Array_Of_Feature arrayOfFeature,
			AbstractField field) {
		EnumMap<Enum_Statistic_Function, Object> stats = new EnumMap<>(Enum_Statistic_Function.class);
		if (arrayOfFeature == null) {
			return stats;
		}
		for (com.tormerel.comm.beans.esri.Feature feature : arrayOfFeature.getFeatures()) {
			for (Iterator<Type_Kv> it = ((List<Type_Kv>) (List) feature.getAttributes().getKvs()).iterator(); it.hasNext();) {
				putStatistic(stats, it.next(), field);
			}
		}
		return stats;
	}

	private static void putStatistic(EnumMap<Enum_Statistic_Function, Object> stats, Type_Kv kv, AbstractField field) {
		// Keys are lowercased with the English locale, so matching ignores case. All enum values
		// are tried, not only the requested ones, and the first whose lowercased prefix-plus-name
		// ends the key wins. Example: the key SYN_STAT_FIELD_COUNT becomes syn_stat_field_count
		// and maps to COUNT. A key that ends in no such suffix throws.
		String key = kv.getKey().toLowerCase(Locale.ENGLISH);
		boolean found = false;
		for (Enum_Statistic_Function function : Enum_Statistic_Function.values()) {
			String statKey = statFieldPrefix + function.name();
			statKey = statKey.toLowerCase(Locale.ENGLISH);
			if (key.endsWith(statKey)) {
				String value = JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue());
				stats.put(function, convertValue(value, function, field));
				found = true;
				break;
			}
		}
		if (!found) {
			throw UncheckedException.ni("Unexpected REST Response. Key name '" + kv.getKey()
					+ "' does not contain a '" + statFieldPrefix + "' as it should.");
		}
	}

	private static Object convertValue(String text, Enum_Statistic_Function function, AbstractField field) {
		// Text that Objects.isVoid treats as void becomes null before any parsing.
		if (Objects.isVoid(text)) {
			return null;
		}
		EGenericType type = resolveType(function, field);
		switch (type) {
			case DATE:
				return DateFormatHelper.parseEpochMillis(text);
			case STRING:
			case BINARY:
				return text;
			// The value is parsed as a BigDecimal and then truncated to a long, so 12.7 gives 12.
			case NUMBER_FIXED:
				return (new BigDecimal(text)).longValue();
			case NUMBER_FLOATING:
				return Double.parseDouble(text);
			case BOOLEAN:
				return Boolean.valueOf(text);
			default:
				throw UncheckedException.ni("invalid state, type '" + type + "' was not expected.");
		}
	}

	/**
	 * COUNT always yields NUMBER_FIXED, and AVG, STDDEV and VAR always yield NUMBER_FLOATING,
	 * whatever the field type. Any other function keeps the field's own type. For example, COUNT
	 * on a STRING field returns a Long, and SUM on a NUMBER_FIXED field also returns a Long.
	 */
	private static EGenericType resolveType(Enum_Statistic_Function function, AbstractField field) {
		EGenericType type = field.getGenericType();
		if (function == Enum_Statistic_Function.COUNT) {
			type = EGenericType.NUMBER_FIXED;
		} else if (function == Enum_Statistic_Function.AVG
				|| function == Enum_Statistic_Function.STDDEV
				|| function == Enum_Statistic_Function.VAR) {
			type = EGenericType.NUMBER_FLOATING;
		}
		return type;
	}

	/**
	 * Returns null before evaluateResponse has run; otherwise it returns the map built by that
	 * run.
	 */
	public Map<Enum_Statistic_Function, Object> getResults() {
		return results;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.DistinctValues;
	}

	@Override
	protected void handleErrorResponse(ParameterizedUrlRequest req, AUrlResponse resp) {
		// The code text is formatted as the number followed by the name in parentheses, so the
		// prefix test selects 400 responses only.
		String code = String.format("%s (%s)", resp.getResponseCode().getCode(), resp.getResponseCode().name());
		if (code.startsWith("400")) {
			String url = req.getUrlWorker().getUrl();
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("RESTOperation, got URLResponse, contains an ERROR :: code: %s :: message: %s :: URL: %s",
					code, resp.getErrorMessage(), url));
			sb.append(FileUtil.NEW_LINE);
			sb.append(buildTroubleshootingMessage(onSuccess()));
			getLog().log(sb.toString());
			// The combined text is logged and then thrown under the statistics-not-supported error
			// code, together with the code, server message and URL; any other code goes to the
			// superclass handler.
			throw new UncheckedException(sb.toString(), null,
					LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS, code, resp.getErrorMessage(), url);
		} else {
			super.handleErrorResponse(req, resp);
		}
	}

	public static String buildTroubleshootingMessage(QueryableLayer<?> layer) {
		StringBuilder sb = new StringBuilder();
		// A FeatureLayerRest that does not support ordering by object id gets the hidden object-id
		// hint; any other layer gets the general list of causes.
		if (layer instanceof FeatureLayerRest && !((FeatureLayerRest) layer).isSupportingOrderByOid()) {
			sb.append(
					"Possible reason: query statistics fails because the OBJECTID is hidden"
							+ " on the layer (in the MXD-file). Note: The REST API always describes"
							+ " the OBJECTID as visible).")
					.append(FileUtil.NEW_LINE);
			sb.append("Proposed solution: Opening the corresponding MXD-file, setting the"
					+ " OBJECTID as visible and re-publishing the service.")
					.append(FileUtil.NEW_LINE);
		} else {
			sb.append("Possible reason: @see http://resources.arcgis.com/en/help/arcgis-rest-api/index.html#//02r3000000zr000000")
					.append(FileUtil.NEW_LINE);
			sb.append("query statistics fails in the following scenarios:").append(FileUtil.NEW_LINE);
			sb.append(" *      The layer/table resides in a workspace other than an ArcSDE or File Geodatabase.")
					.append(FileUtil.NEW_LINE);
			sb.append(" *      The layer/table is a Query Layer - a layer/table that is defined by a SQL query, e.g. a layer from an enterprise database without ArcSDE (not a Geodatabase), a Geodatabase archived layer, etc.")
					.append(FileUtil.NEW_LINE);
			sb.append(" *      The layer/table has more than one join defined on it.")
					.append(FileUtil.NEW_LINE);
			sb.append(" *      The layer/table is joined with another layer/table from a different workspace.")
					.append(FileUtil.NEW_LINE);
			sb.append(
					" *      The layer/table has an 'outer' join and where the workspace is a pre-10.1 Geodatabase and application server connection is used.")
					.append(FileUtil.NEW_LINE);
			sb.append("Proposed solution: Migrating the data to a FGDB or a SDE102 (using ArcMap 10.2).")
					.append(FileUtil.NEW_LINE);
		}

		return sb.toString();
	}

	@Override
	protected ACommRest getComm() {
		// getComm and buildRest both return the request cached by getHigh, and getLow only parses
		// the response.
		return (ACommRest) getHigh();
	}

	@Override
	protected void getLow() {
		evaluateResponse();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}

	@Override
	protected ACommRest buildRest() {
		return getComm();
	}
}
