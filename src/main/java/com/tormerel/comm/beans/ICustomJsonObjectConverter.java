package com.tormerel.comm.beans;

/**
 * Writes the beans of the classes it is registered for (see
 * {@link AJaxbBean#registerCustomJsonObjectConverter(ICustomJsonObjectConverter, Class...)}) in
 * place of the binding's own mapping.
 */
public interface ICustomJsonObjectConverter {

	/**
	 * The JSON value to write for the bean: a JSONObject, a JSONArray, a String, a Number or a
	 * Boolean.
	 */
	Object toJson(Object bean);
}
