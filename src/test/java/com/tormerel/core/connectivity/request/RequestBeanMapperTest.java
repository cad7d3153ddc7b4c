package com.tormerel.core.connectivity.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.GET_BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CREATE_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTAPP_URL_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Json;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONTAINS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.query.GetValuesRequestMapper;
import com.tormerel.core.connectivity.request.neighbour.NeighbourGeoRequestBuilder;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The request beans' properties without a setter: a value by its JAXB name (an enum by its XML literal), a
 * selection from the selection parameters, a bean from its JSON text (bad JSON is the parameter's error).
 */
class RequestBeanMapperTest {

	private static ParameterList parameters(String... namesAndValues) {
		ParameterList list = new ParameterList();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			list.addParameter(new NvParameter(namesAndValues[i], namesAndValues[i + 1]));
		}
		return list;
	}

	@Test
	void propertiesWithoutSetterAreFilledFromTheirParameters() {
		GET_BUFFER_RESULTS_Client buffer = RequestBeanMapper.map(GET_BUFFER_RESULTS_Client.class, parameters("measurement_type", "geodesic"));
		GET_EXTAPP_URL_Client extApp = RequestBeanMapper.map(GET_EXTAPP_URL_Client.class,
				parameters("extapp_id", "app", "layerid", "demo_map_0", "fidset", "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1"));
		Resultset_Json json = RequestBeanMapper.map(GET_CREATE_RESULT_Client.class, parameters("resultset_json",
				"{\"recordset_meta_data\":{\"alias\":\"Mine\"},\"field_meta_data\":[{\"id\":\"NAME\"}],\"results\":[{\"attributes\":[{\"id\":\"NAME\",\"value\":\"Alpha\"}]}]}"))
				.getResultset_Json();

		assertEquals(Measurement_Type_List.GEODESIC, buffer.getMeasurement_Type());
		assertEquals("app", extApp.getExtapp_Id());
		assertEquals("demo_map_0", extApp.getSELECTION().getLayerid());
		assertEquals("QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1", extApp.getSELECTION().getFidset());
		assertEquals("Mine", json.getRecordset_Meta_Data().getAlias());
		assertEquals("NAME", json.getField_Meta_Datas().get(0).getId());
		assertEquals("Alpha", json.getResults().get(0).getAttributes().get(0).getValue());
		RuntimeException bad = assertThrows(RuntimeException.class,
				() -> RequestBeanMapper.map(GET_CREATE_RESULT_Client.class, parameters("resultset_json", "{\"results\":")));
		assertTrue(bad.getMessage().contains("invalid value of the request parameter resultset_json"), bad.getMessage());
	}

	@Test
	void neighbourGeoRequestSkipsANullEntry() {
		ParameterList list = parameters("result_count", "3");
		list.addParameter(null);

		assertEquals(3L, NeighbourGeoRequestBuilder.build(list).getResult_Count());
	}

	@Test
	void getValuesKeepsEarlierValuesAndNegationWhenAWildcardValueFollows() {
		GET_VALUES_Client values = GetValuesRequestMapper.buildGetValuesRequest(parameters("request_id", "0", "serveraction", "GET_VALUES",
				"storedquery", "q", "get_values", "NAME", "syn_equals", "NAME", "syn_negate", "true", "p", "Alpha", "p", "*eta"));

		SYN_CONTAINS_Client contains = values.getSYN_CONTAINS().get(0);
		assertEquals(Arrays.asList("Alpha", "eta"), contains.getPS());
		assertTrue(contains.isNegate());
		assertTrue(values.getSYN_EQUALS().isEmpty());
	}
}
