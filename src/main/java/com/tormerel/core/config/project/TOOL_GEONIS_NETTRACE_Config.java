/*
 * JAXB binding for the TOOL_GEONIS_NETTRACE element, which holds a service element and a trace set
 * element. Both are read and written through plain accessors.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_geonis_nettrace_", propOrder = { "rest_GEONIS_NETTRACE_SERVICE", "geonis_NETTRACES" })
@XmlRootElement(name = "TOOL_GEONIS_NETTRACE")
public class TOOL_GEONIS_NETTRACE_Config extends Tool_Base_Standard implements Serializable {

	private static final long serialVersionUID = 44441L;

	// The required flag shapes the generated schema and marshalling, but without schema validation
	// an unmarshalled document can still leave this field null.
	@XmlElement(name = "REST_GEONIS_NETTRACE_SERVICE", required = true)
	protected REST_GEONIS_NETTRACE_SERVICE_Config rest_GEONIS_NETTRACE_SERVICE;
	@XmlElement(name = "GEONIS_NETTRACES", required = true)
	protected GEONIS_NETTRACES_Config geonis_NETTRACES;

	public REST_GEONIS_NETTRACE_SERVICE_Config getREST_GEONIS_NETTRACE_SERVICE() {
		return rest_GEONIS_NETTRACE_SERVICE;
	}

	public void setREST_GEONIS_NETTRACE_SERVICE(REST_GEONIS_NETTRACE_SERVICE_Config value) {
		this.rest_GEONIS_NETTRACE_SERVICE = value;
	}

	// This returns null when the GEONIS_NETTRACES element was absent, so callers should check
	// before using it.
	public GEONIS_NETTRACES_Config getGEONIS_NETTRACES() {
		return geonis_NETTRACES;
	}

	public void setGEONIS_NETTRACES(GEONIS_NETTRACES_Config value) {
		this.geonis_NETTRACES = value;
	}

}
