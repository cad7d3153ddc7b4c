/*
 * Refers to one map service by id, previous id, server, service name and type, with an optional
 * AUTHENTICATION child element. JAXB writes the five attributes on the element and the
 * authentication as its only child. Getters and setters expose every field to code.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user_service_reference", propOrder = {"authentication"})
public class User_Service_Reference implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "AUTHENTICATION")
	protected AUTHENTICATION_Client authentication;
	// id_mapservice and id_mapservice_previous are independent fields with no link kept between
	// them here. A caller that changes one must set the other itself.
	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;
	@XmlAttribute(name = "id_mapservice_previous")
	protected String id_Mapservice_Previous;
	@XmlAttribute(name = "server")
	protected String server;
	@XmlAttribute(name = "service_name")
	protected String service_Name;
	// Written as the enum's XML literal, for example "service user wms" for SERVICE___USER___WMS.
	// A null type leaves the attribute out.
	@XmlAttribute(name = "type")
	protected User_Service_List type;

	public AUTHENTICATION_Client getAUTHENTICATION() {
		return authentication;
	}

	public void setAUTHENTICATION(AUTHENTICATION_Client value) {
		this.authentication = value;
	}

	public String getId_Mapservice() {
		return id_Mapservice;
	}

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}

	public String getId_Mapservice_Previous() {
		return id_Mapservice_Previous;
	}

	public void setId_Mapservice_Previous(String value) {
		this.id_Mapservice_Previous = value;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String value) {
		this.server = value;
	}

	public String getService_Name() {
		return service_Name;
	}

	public User_Service_List getType() {
		return type;
	}

	public void setType(User_Service_List value) {
		this.type = value;
	}

	public void setService_Name(String value) {
		this.service_Name = value;
	}
}
