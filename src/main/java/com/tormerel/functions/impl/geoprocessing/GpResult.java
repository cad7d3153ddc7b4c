/*
 * Holds a geoprocessing outcome: the job name, the output fields and the messages. Both lists are
 * created once and returned directly, so GpJobPoller adds messages to them in place, and
 * hasMessages becomes true as soon as one is added.
 */
package com.tormerel.functions.impl.geoprocessing;

import java.util.ArrayList;
import java.util.List;

public class GpResult {

	private String name;
	private final List<ResultField> values = new ArrayList<>();
	private final List<GpJobMessage> messages = new ArrayList<>();
	
	public List<ResultField> getValues() {
		return values;
	}
	
	public List<GpJobMessage> getMessages(){
		return messages;
	}
	
	public boolean hasMessages() {
		return ! messages.isEmpty();
	}

	public String getName() {
		return name;
	}

	public void setName(String jobName) {
		this.name = jobName;
	}

	/**
	 * The result values; same as {@link #getValues()}.
	 */
	public List<ResultField> getFields() {
		return getValues();
	}

	/**
	 * The result values as named parameters.
	 */
	public List<com.tormerel.functions.impl.gp.GpParameter> getResultFields() {
		// Each call builds a new list sized to the field count, with one parameter per field in
		// the same order.
		final List<com.tormerel.functions.impl.gp.GpParameter> result = new ArrayList<>(values.size());
		for (final ResultField field : values) {
			result.add(new com.tormerel.functions.impl.gp.GpParameter(field));
		}
		return result;
	}
}
