/*
 * Holds the JAXB-bound configuration of a GP service: the same two child lists of input and output
 * parameter entries as the printing-tools type, a task attribute and an asynchronous wait time.
 * Unlike the other getters, the task getter has no fallback, so callers get null when the
 * attribute is missing. The wait time falls back to 60, and the lists are recreated when null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_gpservice", propOrder = {
		"ags_REST_GPSERVICE_PARAMETERS",
		"ags_REST_GPSERVICE_OUTPUT_PARAMETERS"
	})
@XmlRootElement(name = "AGS_REST_GPSERVICE")
public class AGS_REST_GPSERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "AGS_REST_GPSERVICE_PARAMETER")
	protected List<AGS_REST_GPSERVICE_PARAMETER_Config> ags_REST_GPSERVICE_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_PARAMETER_Config>();
	
	@XmlElement(name = "AGS_REST_GPSERVICE_OUTPUT_PARAMETER")
	protected List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> ags_REST_GPSERVICE_OUTPUT_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config>();
	
	@XmlAttribute(name = "task")
	protected String task;
	// No default here: a missing task attribute comes back as null, so callers must check it
	// before use.
	public String getTask() {
		return this.task;
	}
	public void setTask(String task) {
		this.task = task;
	}
	
	@XmlAttribute(name = "executionAsynchronousWaitTime")
	protected BigInteger executionAsynchronousWaitTime;
	// A fresh BigInteger of 60 is built on each call when the attribute is absent; the field
	// itself stays null and is not marshalled.
	public BigInteger getExecutionAsynchronousWaitTime() {
		if(null==executionAsynchronousWaitTime){
		return new BigInteger("60");
		} else {
			return executionAsynchronousWaitTime;
		}
	}
	public void setExecutionAsynchronousWaitTime(BigInteger executionAsynchronousWaitTime) {
		this.executionAsynchronousWaitTime = executionAsynchronousWaitTime;
	}
	
	public List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS(){
		if(null==ags_REST_GPSERVICE_OUTPUT_PARAMETERS){
			ags_REST_GPSERVICE_OUTPUT_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config>();
	    }
		return this.ags_REST_GPSERVICE_OUTPUT_PARAMETERS;
	}
	
	// Returns the live field list, creating an empty one first if the field is null, so callers
	// can add parameters to it directly.
	public List<AGS_REST_GPSERVICE_PARAMETER_Config> getAGS_REST_GPSERVICE_PARAMETERS(){
		if(null==ags_REST_GPSERVICE_PARAMETERS){
			ags_REST_GPSERVICE_PARAMETERS = new FixedList<AGS_REST_GPSERVICE_PARAMETER_Config>();
	    }
		return this.ags_REST_GPSERVICE_PARAMETERS;
	}
	
}
