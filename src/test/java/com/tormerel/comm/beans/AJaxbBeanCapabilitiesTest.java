package com.tormerel.comm.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.feat.Type_Response_Featureserver;

/**
 * ESRI sends a list of capabilities as one comma-separated string; the binder splits it into the
 * bean's list of enum constants.
 */
class AJaxbBeanCapabilitiesTest {

	@Test
	void splitsCommaSeparatedCapabilities() {
		JSONObject json = new JSONObject("{\"capabilities\":\"Query,Create, Update\"}");
		Type_Response_Featureserver bean = AJaxbBean.bindJO(null, null, Type_Response_Featureserver.class, json);
		assertEquals(Arrays.asList(Enum_Capability.QUERY, Enum_Capability.CREATE, Enum_Capability.UPDATE), bean.getCapabilities());
	}
}
