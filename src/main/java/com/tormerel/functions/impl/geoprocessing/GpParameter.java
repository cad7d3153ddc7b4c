/*
 * Names one geoprocessing parameter value. The string constructor wraps the text as a simple
 * string value, so new GpParameter("x", "5") holds a Type_Gp_Value_String whose simple value is
 * "5". The other constructor stores the given complex value as it is.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.esri.Type_Gp_Value_String;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

public class GpParameter {

	private String name;
	private Type_Mixed_Value_Complex value;
	
	public GpParameter(String name, String value) {
		this.name = name;
		this.value = toStringValue(value);
	}
	
	private static Type_Gp_Value_String toStringValue(String value) {
		Type_Gp_Value_String ret = new Type_Gp_Value_String();
		ret.setSimple(value);
		return ret;
	}

	public GpParameter(String name, Type_Mixed_Value_Complex value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}
	public Type_Mixed_Value_Complex getValue() {
		return value;
	}
}
