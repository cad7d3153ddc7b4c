/*
 * Carries a GET_SAVE_STATE request on top of Request_Basic_Map. It holds five string attributes
 * and two optional child elements, a CENTERPOINT_SCALE and a MARKUP. The children are written in
 * that order, because propOrder lists centerpoint_SCALE before markup. Every field has a plain
 * getter and setter with no checks, so any of them may be null, and a null field is left out of
 * the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_SAVE_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_save_state_client", propOrder = {"centerpoint_SCALE", "markup"})
@XmlRootElement(name = "GET_SAVE_STATE")
public class GET_SAVE_STATE_Client extends Request_Basic_Map implements Serializable {

	// Explicit serialization version, so Java serialization does not derive one from the class
	// shape.
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "analysis_id")
	protected String analysis_Id;
	// Marshalled before MARKUP because of propOrder. A null value omits the element entirely.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	@XmlAttribute(name = "id_state_resolve")
	protected String id_State_Resolve;
	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	// Uses the same MARKUP_Client type as GET_ROUTE_PRINT_Client, so one markup object can be set
	// on either request. It is stored by reference, not copied.
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "state_alias")
	protected String state_Alias;

	public String getAnalysis_Id() {
		return analysis_Id;
	}

	public void setAnalysis_Id(String value) {
		this.analysis_Id = value;
	}

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	public String getId_State_Resolve() {
		return id_State_Resolve;
	}

	public void setId_State_Resolve(String value) {
		this.id_State_Resolve = value;
	}

	public String getId_Tool() {
		return id_Tool;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public String getState_Alias() {
		return state_Alias;
	}

	public void setState_Alias(String value) {
		this.state_Alias = value;
	}
}
