/*
 * Runs a grouped statistics query on a table layer: the chosen functions are computed for each
 * distinct value of one field. The results are gathered into a map keyed by that group value. The
 * where clause is rendered once in the constructor, with CompNull.of(field) standing in for a
 * missing condition. getHigh builds the request lazily and caches it until prepareRetry clears it.
 * getLow runs evaluateResponse, which fills resultsByField, and onSuccess reduces that map to each
 * group's COUNT.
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
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class GroupedStatisticsOperation extends AuthRestOperation {

	private static final String statFieldPrefix = "syn_stat_field_";
	/**
	 * Used to strip the prefix from response keys; the prefix holds no regex metacharacters, so it
	 * matches literally.
	 */
	private static final Pattern statFieldPattern = Pattern.compile(statFieldPrefix);

	private CommFeatureStatistics statistics;

	private final AbstractRestService<? extends AEndpointEsriService> endpoint;

	/**
	 * The where clause is fixed at construction, so a retry reuses the same text.
	 */
	private final String fieldName, whereClause;
	private final TableLayer layer;
	/**
	 * The caller's set is kept as is; requests iterate it in enum order.
	 */
	private final EnumSet<Enum_Statistic_Function> functions;
	/**
	 * Null until evaluateResponse has run; a group whose value is null is stored under a null key.
	 */
	private Map<String, Map<Enum_Statistic_Function, Double>> resultsByField;

	public GroupedStatisticsOperation(MapServiceRest service, AbstractField field, TableLayer layer, Condition condition,
			EnumSet<Enum_Statistic_Function> statisticTypes) {
		super(service);
		this.fieldName = field.getFieldName();
		this.layer = layer;
		Condition tmp = condition;
		if (tmp == null) {
			tmp = CompNull.of(field);
		}
		this.whereClause = tmp.toString(layer.getSqlSyntax());
		// This check runs only after the where clause is rendered. An empty set passes it.
		if (statisticTypes == null) {
			throw UncheckedException
					.ni("At least one statisticsType must be set to use to use this operation, not null.");
		}
		this.functions = statisticTypes;
		this.endpoint = service.getEsriEndpoint();
	}

	@Override
	protected void prepareRetry() {
		this.statistics = null;
	}

	protected CommFeatureStatistics getHigh() {
		if (statistics == null) {
			String identifier = layer.getNativeQueryID();

			getLog().log("Layer " + layer.toString() + ", id " + layer.getIdentifier());
			if (!layer.isSupportingStatistics()) {
				getLog().log("The layer does not support statistics");
				throw new UncheckedException("The layer " + layer.getName() + " from the service "
						+ layer.getQueryableService().getIdentifier() + " does not support statistics",
						null, LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS);
			}

			Type_Request_Query_Statistics request = new Type_Request_Query_Statistics();
			request.setWhere(whereClause);
			// Grouping and ordering on the same field yields one feature per distinct value,
			// ordered by that value.
			request.setGroupByFieldsForStatistics(fieldName);
			request.setOrderByFields(fieldName);

			for (Enum_Statistic_Function function : functions) {
				Statistic_Description stat_descr = new Statistic_Description();
				stat_descr.setOnStatisticField(fieldName);
				stat_descr.setStatisticType(function);
				stat_descr.setOutStatisticFieldName(statFieldPrefix + function);
				request.getOutStatistics().add(stat_descr);
			}

			getLog().log("retrieving (using the query method with outStatistics)" + " the statistics '" + functions
					+ "' of the field " + fieldName + " where " + whereClause);

			// The dynamic flag is always false here, unlike the distinct operation.
			statistics = new CommFeatureStatistics(RequestContext.getInstance(), endpoint.d(), identifier, false,
					findToken(), request);
		}
		return statistics;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.QueryTableStatisticsGrouped;
	}

	@Override
	protected void evaluateResponse() {
		Array_Of_Feature features2 = getHigh().getResponseREST().getFeatures();
		// With no features, resultsByField is left empty.
		if (features2 == null) {
			resultsByField = new HashMap<String, Map<Enum_Statistic_Function, Double>>();
			return;
		}
		List<com.tormerel.comm.beans.esri.Feature> features = features2.getFeatures();
		resultsByField = new HashMap<String, Map<Enum_Statistic_Function, Double>>();
		for (com.tormerel.comm.beans.esri.Feature feature : features) {
			String groupByName = null;// could be NULL
			Map<Enum_Statistic_Function, Double> functionResults = new EnumMap<Enum_Statistic_Function, Double>(
					Enum_Statistic_Function.class);

			for (Iterator<Type_Kv> it = ((List<Type_Kv>) (List) feature.getAttributes().getKvs()).iterator(); it.hasNext();) {
				Type_Kv kv = it.next();

				String key = kv.getKey();
				// The group column is found by a case-insensitive name match, and its value is
				// kept as a string.
				if (fieldName.equalsIgnoreCase(key)) {
					groupByName = JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue());
				} else {
					// Every other key must start with the lowercased prefix. The prefix is removed
					// and the rest is uppercased for valueOf; for example, syn_stat_field_count
					// gives COUNT. A void value is stored as a null Double.
					key = kv.getKey().toLowerCase(Locale.ENGLISH);
					if (key.startsWith(statFieldPrefix)) {
						key = statFieldPattern.matcher(key).replaceFirst("");
						String voidDouble = JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue());
						Double value = null;
						if (!Objects.isVoid(voidDouble)) {
							value = Double.parseDouble(voidDouble);
						}
						functionResults.put(Enum_Statistic_Function.valueOf(key.toUpperCase(Locale.ENGLISH)), value);
					} else {
						throw UncheckedException.ni("Unexpected REST Response. Key name '" + kv.getKey()
								+ "' does not start with '" + statFieldPrefix + "' as it should."); // NOSONAR
					}
				}
			}
			// Groups whose values give the same string share one entry, and the later group
			// replaces the earlier one.
			resultsByField.put(groupByName, functionResults);
		}
	}

	public Map<String, Map<Enum_Statistic_Function, Double>> getResultsByField() {
		return resultsByField;
	}

	/*
	 * Simple 'Compilation' method to produce a Map of grouped count operations
	 */
	public Map<String, Double> onSuccess() {
		// Maps each group to its COUNT value, or to null when COUNT was not requested.
		// evaluateResponse must have run first.
		Map<String, Double> results = new HashMap<String, Double>();
		for (Map.Entry<String, Map<Enum_Statistic_Function, Double>> entry : resultsByField.entrySet()) {
			results.put(entry.getKey(), entry.getValue().get(Enum_Statistic_Function.COUNT));
		}
		return results;
	}

	@Override
	protected ACommRest getComm() {
		// getComm and buildRest both return the request cached by getHigh.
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
