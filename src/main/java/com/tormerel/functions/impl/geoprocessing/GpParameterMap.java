/*
 * Collects parameter values by name in a HashMap. Putting a second parameter with the same name
 * replaces the earlier value, and get returns null for an unknown name. Both stream methods yield
 * the entries in no defined order.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class GpParameterMap {

	private final Map<String, Type_Mixed_Value_Complex> values = new HashMap<>();
	
	public void put(GpParameter param) {
		values.put(param.getName(), param.getValue());
	}
	
	public Type_Mixed_Value_Complex get(String name) {
		return values.get(name);
	}
	
	public Stream<Map.Entry<String, Type_Mixed_Value_Complex>> stream(){
		return values.entrySet().stream();
	}

	/**
	 * Same as {@link #stream()}.
	 */
	public Stream<Map.Entry<String, Type_Mixed_Value_Complex>> entryStream() {
		return stream();
	}
}
