/*
 * Holds a JAXB-bound list of REST service entries, plus a row id and a constant attribute. Each
 * child element is mapped by its name to one of two concrete service types that share
 * Ags_Rest_Service_Basetype. getActiveLayer picks the first entry of that list, so element order
 * in the XML decides which service is active.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"rest_BASE_SERVICE"
		})
@XmlRootElement(name = "AGS_REST_LIST")
public class AGS_REST_LIST_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;
	
	// The element name selects the class: AGS_HOSTED_SERVICE builds an AGS_HOSTED_SERVICE_Config
	// and AGS_ONPREMISE_SERVICE an AGS_ONPREMISE_SERVICE_Config, and both go into one list in
	// document order.
	@XmlElements({
		@XmlElement(name = "AGS_HOSTED_SERVICE", type = AGS_HOSTED_SERVICE_Config.class),
		@XmlElement(name = "AGS_ONPREMISE_SERVICE", type = AGS_ONPREMISE_SERVICE_Config.class)
		})
	protected List<Ags_Rest_Service_Basetype> rest_BASE_SERVICE = new FixedList<Ags_Rest_Service_Basetype>();
	public List<Ags_Rest_Service_Basetype> getREST_BASE_SERVICE() {
		if(null==rest_BASE_SERVICE){
			rest_BASE_SERVICE = new FixedList<Ags_Rest_Service_Basetype>();
	    }
		return this.rest_BASE_SERVICE;
	}
	
	
	// A static constant shared by every instance, with no setter.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	public Long getRowID() {return this.rowID;}
	public void setRowID(Long rowID) {this.rowID = rowID;}

	/**
	 * The service of the list that is active when a map opens: the first configured REST service;
	 * null when the list is empty.
	 */
	public Ags_Rest_Service_Basetype getActiveLayer() {
		// Goes through the getter so that a null field becomes an empty list before isEmpty is
		// checked.
		final List<Ags_Rest_Service_Basetype> services = getREST_BASE_SERVICE();
		return services.isEmpty() ? null : services.get(0);
	}
}
