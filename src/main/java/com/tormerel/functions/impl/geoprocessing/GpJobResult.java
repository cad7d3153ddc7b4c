/*
 * Holds one polled state of a geoprocessing job: its execution status, its output values keyed by
 * name, and its messages. The map and the list are created once and handed out directly, so
 * callers fill them in place. The status stays null until it is set.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.beans.esri.Enum_Job_Execution_Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpJobResult {

	private final Map<String, String> values = new HashMap<>();
	private Enum_Job_Execution_Status status;
	private final List<GpJobMessage> messages = new ArrayList<>();
	
	public List<GpJobMessage> getMessages(){
		return messages;
	}

	public Enum_Job_Execution_Status getStatus() {
		return status;
	}

	public void setStatus(Enum_Job_Execution_Status status) {
		this.status = status;
	}

	public Map<String, String> getValues() {
		return values;
	}
}
