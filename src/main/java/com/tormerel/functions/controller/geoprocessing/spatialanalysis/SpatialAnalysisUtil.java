/*
 * Static helpers used when building spatial analysis requests. One group resolves a selection
 * layer to its REST feature layer and its operation URL. Another builds a query condition that
 * limits a primary column to selected record keys: buildSelectionExpression parses a key string,
 * checks that every key comes from one record set, looks that set up in the selection manager,
 * rereads the matching records through collectKeys and hands their keys to buildInExpression. The
 * rest convert names and values into client parameter beans and small value types.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.esri.Type_Gp_Value_String;
import com.tormerel.comm.beans.wocomm_cs.OUTPUT_PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SpatialAnalysisUtil {

	private SpatialAnalysisUtil() {
	}
	
	/**
	 * Only a FeatureLayerRest data source is accepted; any other data container ends in an
	 * exception naming its class.
	 */
	public static FeatureLayerRest toFeatureLayer(AbstractSelectionLayer layer) {
		DataTable table = Objects.requireNonNull(layer, "recordSet is null") //
				.getDataSource().orElseGet(() -> null);
		if (table instanceof FeatureLayerRest) {
			return (FeatureLayerRest) table;
		}
		throw ThrowableUtil.create("unsupported type of data container: " + table.getClass());
	}

	/**
	 * An empty selection yields an empty key list, but the primary column is still required, so an
	 * empty Optional throws "no primary column".
	 */
	protected static BooleanExpression buildPrimaryKeyExpression(Optional<AbstractSelectionLayer> selection) {
		return buildInExpression(selection //
				.map(AbstractSelectionLayer::getFeatureIds) //
				.orElseGet(Collections::emptyList), selection //
						.map(AbstractRecordset::getPrimaryColumn) //
						.orElseThrow(() -> ThrowableUtil.create("no primary column")));
	}

	private static BooleanExpression buildInExpression(List<String> keys, DataColumn primaryColumn) {
		// A single AND group holding one condition that matches the primary column against the
		// given keys.
		BooleanExpression expression = new BooleanExpression(BooleanCombiner.AND, false);
		expression.add(CompChoice.create(primaryColumn, keys.toArray(new String[keys.size()])));
		return expression;
	}

	protected static BooleanExpression buildSelectionExpression( //
			String keys, ResultSelectionManager selectionManager //
	) throws UncheckedException {
		// Collecting into a set drops duplicate keys before the emptiness and origin checks.
		Set<FeatureRecordKey> keySet = RecordKeys //
				.streamKeys(keys) //
				.collect(Collectors.toSet());

		if (keySet.isEmpty()) {
			throw ThrowableUtil.create("Empty selection");
		}

		// Keys are grouped by the record set they belong to; keys drawn from two record sets give
		// two groups and are rejected below.
		Map<String, Set<FeatureRecordKey>> map = keySet.stream() //
				.collect(Collectors.groupingBy(FeatureRecordKey::getRecordsetKey, Collectors.toSet()));

		if (map.keySet().size() != 1) {
			throw ThrowableUtil.create("Not all keys from the same RecordSet");
		}
		// The one group's record-set key selects the layer that supplies both the records and the
		// primary column.
		AbstractSelectionLayer layer = selectionManager.getRecordset(map.keySet().iterator().next());

		// The keys sent on are those of the records the layer returns, not the raw parsed keys.
		return buildInExpression(collectKeys(keySet, layer), layer.getPrimaryColumn());
	}

	private static List<String> collectKeys(Set<FeatureRecordKey> keys, AbstractSelectionLayer layer) {
		RecordSetAdapter table = layer.selectByKeys(keys);
		ArrayList<String> list = new ArrayList<>(table.size());
		// The cast selects the Consumer overload of forEachRecord; records are added in the order
		// the adapter visits them.
		table.forEachRecord((Consumer<CliRecordItem>) rec -> {
			list.add(rec.getKey());
		});
		return list;
	}

	protected static List<PARAMETER_Client> toParameters(Map<? extends ParameterName, String> map) {
		return map.entrySet() //
				.stream() //
				.map(e -> toParameter(e.getKey(), e.getValue())) //
				.collect(Collectors.toList());
	}

	/**
	 * Returns the value of the first client parameter whose name matches, or an empty Optional
	 * when none does.
	 */
	protected static Optional<String> findParameterValue( //
			ParameterName parameter, List<PARAMETER_Client> clientParameters //
	) {
		return clientParameters.stream() //
				.filter(p -> p.getName().equals(parameter.getName())) //
				.findFirst() //
				.map(p -> p.getValue());
	}

	/**
	 * A null at any step of the chain (service, endpoint or esri service) ends in "Failed to build
	 * layer url".
	 */
	static String buildLayerUrl(RestTableLayer rtl) {
		String nativeIdentifier = rtl.getNativeIdentifier();
		return Optional.ofNullable(rtl.getQueryableService()) //
				.map(AgsRestDataStore::getEsriEndpoint) //
				.map(AbstractRestService::getEsriService) //
				.map(s -> s.getOperationURL(nativeIdentifier))
				.orElseThrow(() -> ThrowableUtil.create("Failed to build layer url"));
	}

	/**
	 * Each double becomes its String.valueOf text, so {1.5, 2.0} gives {"1.5", "2.0"}.
	 */
	protected static String[] toStringArray(double[] values) {
		return Arrays.stream(values) //
				.mapToObj(String::valueOf) //
				.toArray(size -> new String[size]);
	}

	/**
	 * Builds one client parameter per value, all with the same name, so a multi-value input
	 * becomes repeated entries.
	 */
	protected static List<PARAMETER_Client> toParameterList(ParameterName name, String[] values) {
		return Arrays.stream(values) //
				.map(value -> toParameter(name, value)) //
				.collect(Collectors.toList());
	}

	protected static List<PARAMETER_Client> toParameterListOf(ParameterName name, List<String> value) {
		return value.stream() //
				.map(v -> toParameter(name, v)) //
				.collect(Collectors.toList());
	}

	protected static PARAMETER_Client toParameter(ParameterName name, String value) {
		PARAMETER_Client client = new PARAMETER_Client();
		client.setName(name.getName());
		client.setValue(value);
		return client;
	}
	
	/**
	 * Only fixed and floating number types count; any other generic type gives false.
	 */
	protected static boolean isNumeric(DataColumn col) {
		return col.getGenericType() == EGenericType.NUMBER_FIXED //
				|| col.getGenericType() == EGenericType.NUMBER_FLOATING;
	}

	/**
	 * Only a UserLayer is compared, through its service layer; any other parameter type gives
	 * false.
	 */
	public static boolean isSameLayer(FilterableParameter<?> parameter, ShapeLayerInfo other) {
		if (parameter instanceof UserLayer) {
			return ((UserLayer) parameter).getServiceLayer().equals(other);
		}
		return false;
	}

	/**
	 * Duplicate elements collapse into one, and the set cannot be modified.
	 */
	static Set<String> toStringSet(String... elems) {
		return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(elems)));
	}

	static OUTPUT_PARAMETER_Client outputParameter(String name, String alias) {
		OUTPUT_PARAMETER_Client p = new OUTPUT_PARAMETER_Client();
		p.setName(name);
		p.setAlias(alias);
		return p;
	}

	static Type_Gp_Value_String toGpString(String val) {
		Type_Gp_Value_String value = new Type_Gp_Value_String();
		value.setSimple(val);
		return value;
	}
}
