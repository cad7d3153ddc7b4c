/*
 * Converts one GP job message into a REST message bean. The message text becomes the description,
 * and the type is translated between the two enum types.
 */
package com.tormerel.functions.controller.gptool;

import com.tormerel.comm.beans.esri.Enum_Job_Message_Type;
import com.tormerel.comm.beans.wocomm_cs.Enum_Rest_Gp_Message_Type;
import com.tormerel.comm.beans.wocomm_cs.REST_GP_MESSAGE;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;

class GpMessageMapper {

	private GpMessageMapper() {
		super();
	}

	static REST_GP_MESSAGE toMessage(final GpJobMessage source) {
		final REST_GP_MESSAGE restMessage = new REST_GP_MESSAGE();

		restMessage.setType(toRestType(source.getType()));
		restMessage.setDescription(source.getText());

		return restMessage;
	}

	/**
	 * The lookup goes through value(), so a null type throws here before any lookup.
	 */
	static Enum_Rest_Gp_Message_Type toRestType(final Enum_Job_Message_Type type) {
		// mapped by the enum's value string
		return Enum_Rest_Gp_Message_Type.fromValue(type.value());
	}

}
