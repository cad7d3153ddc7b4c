package com.tormerel.comm.json.converter;

import org.json.JSONObject;

import com.tormerel.comm.beans.ICustomJsonObjectConverter;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Serialized;

/**
 * Writes an operational layer that is held as serialized JSON text as that JSON object itself
 * (not as a string), so that it appears in the web map as the layer it describes.
 */
public class Type_Operational_Layer_SerializedToJSONStringObjectConverter implements ICustomJsonObjectConverter {

	@Override
	public Object toJson(Object bean) {
		final String serialized = ((Type_Operational_Layer_Serialized) bean).getSerializedValue();
		return serialized == null ? JSONObject.NULL : new JSONObject(serialized);
	}
}
