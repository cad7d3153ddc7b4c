package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOM_CALL_Client;
import com.tormerel.comm.beans.wocomm_cs.PROPERTY_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Rules for mapping requests to the proxy
 * 
 * 
 */
public class CustomCallMapper {

	/**
	 * Static mapping helpers only, so the class cannot be instantiated.
	 */
	private CustomCallMapper() {
		// Not applicable
	}

	/**
	 * Mapps the parameters into a GET_CUSTOM_CALL_Client during creation.
	 * 
	 * @param params
	 * @return
	 */
	static GET_CUSTOM_CALL_Client toCustomCall(final ParameterList params) {
		final GET_CUSTOM_CALL_Client customCall = new GET_CUSTOM_CALL_Client();

		// Only handler_id is lifted out; every other parameter, including request_id, is passed on
		// as a name/value property in list order.
		for (NvParameter param : params) {
			if (RequestParser.handlerId.equals(param.getName()))
				customCall.setHandler_Id(param.getValue());
			else {
				final PROPERTY_Client property = new PROPERTY_Client();
				property.setName(param.getName());
				property.setValue(param.getValue());
				customCall.getPROPERTIES().add(property);
			}
		}

		return customCall;

	}
}
