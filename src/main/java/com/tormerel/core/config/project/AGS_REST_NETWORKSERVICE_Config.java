/*
 * Configures one network service as JAXB binds it. It has up to five optional child elements, one
 * per analysis kind and each held as a single object, plus a datum string attribute and a layer
 * name attribute. None of the analysis getters has a default, so each returns null when its
 * element is missing, and callers must check which analyses are configured. Only the layer name
 * getter substitutes a value, Route_World, when its attribute is absent. As in the other service
 * types, that default is not stored and is not written back to XML.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which the analysis elements are written: route, closest facility,
 * location allocation, service areas, then vehicle routing problem.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_networkservice", propOrder = {
		"network_ANALYSIS_ROUTE",
		"network_ANALYSIS_CLOSEST_FACILITY",
		"network_ANALYSIS_LOCATION_ALLOCATION",
		"network_ANALYSIS_SERVICE_AREAS",
		"network_ANALYSIS_VEHICLE_ROUTING_PROBLEM"
})
@XmlRootElement(name = "AGS_REST_NETWORKSERVICE")
public class AGS_REST_NETWORKSERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable {
	private static final long serialVersionUID = 44441L; 
	
	
	@XmlElement(name = "NETWORK_ANALYSIS_ROUTE")
	protected NETWORK_ANALYSIS_ROUTE_Config network_ANALYSIS_ROUTE;
	public NETWORK_ANALYSIS_ROUTE_Config getNETWORK_ANALYSIS_ROUTE() {
		return this.network_ANALYSIS_ROUTE;
	}
	// Passing null removes the route element from the marshalled output; the same holds for the
	// other four analysis setters.
	public void setNETWORK_ANALYSIS_ROUTE(NETWORK_ANALYSIS_ROUTE_Config network_ANALYSIS_ROUTE) {
		this.network_ANALYSIS_ROUTE = network_ANALYSIS_ROUTE;
	}
	
	@XmlElement(name = "NETWORK_ANALYSIS_CLOSEST_FACILITY")
	protected NETWORK_ANALYSIS_CLOSEST_FACILITY_Config network_ANALYSIS_CLOSEST_FACILITY;
	public NETWORK_ANALYSIS_CLOSEST_FACILITY_Config getNETWORK_ANALYSIS_CLOSEST_FACILITY() {
		return this.network_ANALYSIS_CLOSEST_FACILITY;
	}
	public void setNETWORK_ANALYSIS_CLOSEST_FACILITY(NETWORK_ANALYSIS_CLOSEST_FACILITY_Config network_ANALYSIS_CLOSEST_FACILITY) {
		this.network_ANALYSIS_CLOSEST_FACILITY = network_ANALYSIS_CLOSEST_FACILITY;
	}
	
	@XmlElement(name = "NETWORK_ANALYSIS_LOCATION_ALLOCATION")
	protected NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config network_ANALYSIS_LOCATION_ALLOCATION;
	public NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config getNETWORK_ANALYSIS_LOCATION_ALLOCATION() {
		return this.network_ANALYSIS_LOCATION_ALLOCATION;
	}
	public void setNETWORK_ANALYSIS_LOCATION_ALLOCATION(NETWORK_ANALYSIS_LOCATION_ALLOCATION_Config network_ANALYSIS_LOCATION_ALLOCATION) {
		this.network_ANALYSIS_LOCATION_ALLOCATION = network_ANALYSIS_LOCATION_ALLOCATION;
	}
	
	@XmlElement(name = "NETWORK_ANALYSIS_SERVICE_AREAS")
	protected NETWORK_ANALYSIS_SERVICE_AREAS_Config network_ANALYSIS_SERVICE_AREAS;
	public NETWORK_ANALYSIS_SERVICE_AREAS_Config getNETWORK_ANALYSIS_SERVICE_AREAS() {
		return this.network_ANALYSIS_SERVICE_AREAS;
	}
	public void setNETWORK_ANALYSIS_SERVICE_AREAS(NETWORK_ANALYSIS_SERVICE_AREAS_Config network_ANALYSIS_SERVICE_AREAS) {
		this.network_ANALYSIS_SERVICE_AREAS = network_ANALYSIS_SERVICE_AREAS;
	}
	
	@XmlElement(name = "NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM")
	protected NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config network_ANALYSIS_VEHICLE_ROUTING_PROBLEM;
	public NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config getNETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM() {
		return this.network_ANALYSIS_VEHICLE_ROUTING_PROBLEM;
	}
	public void setNETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM(NETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM_Config network_ANALYSIS_VEHICLE_ROUTING_PROBLEM) {
		this.network_ANALYSIS_VEHICLE_ROUTING_PROBLEM = network_ANALYSIS_VEHICLE_ROUTING_PROBLEM;
	}
	
	
	@XmlAttribute(name = "datum_string")
	protected String datum_String;
	// Returned as stored, with no default and no parsing, so a missing attribute gives null.
	public String getDatum_String() {
		return this.datum_String;
	}
	public void setDatum_String(String datum_String) {
		this.datum_String = datum_String;
	}
	
	
	@XmlAttribute(name = "layername")
	protected String layername;
	// e.g. no layername attribute returns Route_World, while layername="Streets" returns Streets;
	// setting the field back to null brings the default back on the next call.
	public String getLayername() {
		if(null==layername){
			return "Route_World"; 
		}else{
			return layername;
		}
		
	}
	public void setLayername(String layername) {
		this.layername = layername;
	}
}
