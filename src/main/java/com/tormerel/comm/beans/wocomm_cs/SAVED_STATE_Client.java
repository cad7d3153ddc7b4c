package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SAVED_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saved_state_client", propOrder = {"centerpoint_SCALE", "markup", "state_REPMODEL", "tools"})
@XmlRootElement(name = "SAVED_STATE")
public class SAVED_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "custom_view")
	protected Boolean custom_View;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	@XmlAttribute(name = "language")
	protected String language;
	@XmlElement(name = "MARKUP")
	protected MARKUP_Client markup;
	@XmlAttribute(name = "project_name")
	protected String project_Name;
	@XmlTransient
	protected BasemapTocItem state_BASEMAP_MODEL;
	@XmlElement(name = "STATE_REPMODEL")
	protected State_Repmodel state_REPMODEL;
	@XmlAttribute(name = "savedstate")
	protected String savedstate;
	@XmlAttribute(name = "state_id")
	protected String state_Id;
	@XmlElement(name = "TOOLS")
	protected TOOL_LIST_Client tools;
	@XmlAttribute(name = "version")
	protected String version;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setCustom_View(Boolean value) {
		this.custom_View = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String value) {
		this.language = value;
	}

	public MARKUP_Client getMARKUP() {
		return markup;
	}

	public void setMARKUP(MARKUP_Client value) {
		this.markup = value;
	}

	public String getProject_Name() {
		return project_Name;
	}

	public void setProject_Name(String value) {
		this.project_Name = value;
	}

	public void setSTATE_BASEMAP_MODEL(BasemapTocItem value) {
		this.state_BASEMAP_MODEL = value;
	}

	public State_Repmodel getSTATE_REPMODEL() {
		return state_REPMODEL;
	}

	public void setSTATE_REPMODEL(State_Repmodel value) {
		this.state_REPMODEL = value;
	}

	public String getSavedState() {
		return savedstate;
	}

	public String getState_Id() {
		return state_Id;
	}

	public void setState_Id(String value) {
		this.state_Id = value;
	}

	public TOOL_LIST_Client getTOOLS() {
		return tools;
	}

	public void setTOOLS(TOOL_LIST_Client value) {
		this.tools = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
