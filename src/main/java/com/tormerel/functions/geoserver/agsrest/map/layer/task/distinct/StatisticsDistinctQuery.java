/*
 * Fetches the distinct values of one field with a statistics query: it groups and orders by the
 * field and counts per group, so each returned feature stands for one distinct value.
 * getDataSource builds and caches the request, and refuses layers that do not report statistics
 * support. getLow rejects answers that hit the transfer limit and then reads the values. When no
 * values are found under the expected name, collectDistinctValues renames prefixed attribute keys
 * in the response and reads again.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommFeatureStatistics;
import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Enum_Statistic_Function;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Statistic_Description;
import com.tormerel.comm.beans.feat.Type_Request_Query_Statistics;
import com.tormerel.comm.beans.feat.Type_Response_Query_Statistics;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.QueryFilter;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class StatisticsDistinctQuery extends AbstractDistinctValuesTask {

	private CommFeatureStatistics statistics;

	/**
	 * Output name given to the per-group COUNT statistic.
	 */
	private static final String STAT_FIELD_NAME = "syn_stat_field";

	public StatisticsDistinctQuery(final AgsRestDataStore dataStore,
			final AbstractField field, final ResultDescription info, final Filter2 fc, final boolean distinct) {
		super(dataStore, field, info, fc, distinct);
	}

	@Override
	protected void prepareRetry() {
		statistics = null;
	}

	protected CommFeatureStatistics getDataSource() {
		if (statistics == null) {
			final QueryableLayer layer = getLayer();
			final String nativeQueryID = layer.getNativeQueryID();
			getLog().addMessage(
					"Layer/table " + layer.toString() + ", id "
							+ layer.getIdentifier());
			// A null answer counts as unsupported, the same as false, and the task then fails with
			// UncheckedException.ni().
			if (!Boolean.TRUE.equals(layer.isSupportingStatistics())) {
				getLog().addMessage(
						"The layer does not support statistics");
				throw UncheckedException.ni();
			}
			final Type_Request_Query_Statistics s = new Type_Request_Query_Statistics();
			final String where = getWhereClause();
			s.setWhere(where);
			
			final String distinctField = getLayerId();
			// the distinct field has to be set
			s.setGroupByFieldsForStatistics(distinctField);
			// Ordering by the same field returns the groups sorted by value.
			s.setOrderByFields(distinctField);
			final Statistic_Description count = new Statistic_Description();
			count.setOnStatisticField(distinctField);
			count.setStatisticType(Enum_Statistic_Function.COUNT);
			count.setOutStatisticFieldName(STAT_FIELD_NAME);
			s.getOutStatistics().add(count);
			getLog().addMessage(
					"retrieving (using the query method with outStatistics) the distinct values of field "
							+ distinctField + " where " + where);
			statistics = new CommFeatureStatistics(RequestContext.getInstance(), getEndpoint(), nativeQueryID,
					isDynamic(layer), getAuthentication(), s);
		}

		return statistics;
	}

	@Override
	protected void getLow() {
		final Type_Response_Query_Statistics resp = getDataSource()
				.getResponseREST();
		// A truncated answer could miss values, so the query fails with
		// CAN_NOT_GET_POSSIBLE_VALUES, and the message names MaxRecordCount, its current value and
		// the service.
		if (BooleanUtils.isTrue(resp.isExceededTransferLimit())) {
			final String msg = String
					.format("The Rest request to evaluate '%s' exceeded the transfer limit %s defined by the AGS administrator - please adjust the value at the service '%s'",
							"MaxRecordCount",
							getMaxRecordCount(), getService().getIdentifier());
			throw new UncheckedException(msg, null,
					CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES);
		}
		// Values are read under the layer info's name.
		final List<String> values = collectDistinctValues(resp.getFeatures(), getLayerInfo()
				.getName(), getLog());
		getLog().addMessage("found " + values.size() + " distinct values");
		setValues(values.toArray(new String[values.size()]));
	}

	/**
	 * Example: field "NAME" with attribute key "b_NAME" finds nothing at first; the key is then
	 * renamed to "NAME" and the second read finds the value. On this path the features passed in
	 * are changed in place.
	 */
	@VisibleForTesting
	static List<String> collectDistinctValues(Array_Of_Feature feat,
			String field, final TimedAction logger) {
		final List<String> values = DistinctValueUtil.attributeStrings(feat,
				field);
		if (values.isEmpty()) {
			logger.addMessage("found no distinct values. checking the fields whether they begin with some prefix; eg b_"
					+ field);
			feat = stripFieldPrefixes(feat, field);
			return DistinctValueUtil.attributeStrings(feat, field);
		}
		return values;
	}

	/*
	 * renames attribute keys whose part after the first '_' matches the field
	 */
	private static Array_Of_Feature stripFieldPrefixes(final Array_Of_Feature feat,
			final String field) {
		// Changes the given features in place and returns the same object.
		feat.getFeatures().stream().forEach(f -> renameMatchingKeys(f, field));
		return feat;
	}

	private static void renameMatchingKeys(final Feature f,
			final String field) {
		for (final Type_Kv kv : f.getAttributes().getKvs()) {
			if (matchesFieldName(kv.getKey(), field)) {
				kv.setKey(field);
			}
		}
	}

	/**
	 * Compares the key's text after its first '_' with the field, ignoring case, and also with the
	 * field stripped of its table prefix. Example: key "b_name" matches field "dbo.NAME" through
	 * "NAME". A key with no '_' yields an empty remainder.
	 */
	private static boolean matchesFieldName(final String key,
			final String field) {
		final String fieldNameFromKey = StringUtils
				.substringAfter(key, "_");
		return StringUtils.equalsIgnoreCase(fieldNameFromKey, field)
				|| StringUtils.equalsIgnoreCase(fieldNameFromKey,
						stripTablePrefix(field));
	}

	/**
	 * Keeps the text after the last '.', so "db.dbo.NAME" gives "NAME"; a field without a dot is
	 * returned unchanged.
	 */
	private static String stripTablePrefix(final String field) {
		if (StringUtils.contains(field, ".")) {
			return StringUtils.substringAfterLast(field, ".");
		}
		return field;
	}

	@Override
	protected ACommRest buildRest() {
		return getDataSource();
	}

}
