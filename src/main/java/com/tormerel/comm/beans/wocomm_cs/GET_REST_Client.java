/*
 * Models a GET_REST request built on Request_Multipart, carrying nine optional string or enum
 * attributes that JAXB reads and writes straight from the fields. Each attribute is omitted from
 * the XML when its field is null. The full-text query and suggestion fields have setters but no
 * getters in this class.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_REST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_rest_client")
@XmlRootElement(name = "GET_REST")
public class GET_REST_Client extends Request_Multipart implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "action")
	protected String action;
	@XmlAttribute(name = "bm_model_ext_call_id")
	protected String bm_Model_Ext_Call_Id;
	/**
	 * Stored as the caller's text, with no format check.
	 */
	@XmlAttribute(name = "callback")
	protected String callback;
	/**
	 * The only enum-typed attribute here; JAXB maps it between the Synservice_Format constant and
	 * its text.
	 */
	@XmlAttribute(name = "format")
	protected Synservice_Format format;
	@XmlAttribute(name = "metainfo")
	protected String metainfo;
	@XmlAttribute(name = "projectinfo")
	protected String projectinfo;
	@XmlAttribute(name = "query_fts_mw")
	protected String query_Fts_Mw;
	@XmlAttribute(name = "snap_profile_id")
	protected String snap_Profile_Id;
	@XmlAttribute(name = "suggid_fts_mw")
	protected String suggid_Fts_Mw;

	public String getAction() {
		return action;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public String getBm_Model_Ext_Call_Id() {
		return bm_Model_Ext_Call_Id;
	}

	public void setBm_Model_Ext_Call_Id(String value) {
		this.bm_Model_Ext_Call_Id = value;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String value) {
		this.callback = value;
	}

	public Synservice_Format getFormat() {
		return format;
	}

	public void setFormat(Synservice_Format value) {
		this.format = value;
	}

	public String getMetainfo() {
		return metainfo;
	}

	public void setMetainfo(String value) {
		this.metainfo = value;
	}

	public String getProjectinfo() {
		return projectinfo;
	}

	public void setProjectinfo(String value) {
		this.projectinfo = value;
	}

	public void setQuery_Fts_Mw(String value) {
		this.query_Fts_Mw = value;
	}

	public String getSnap_Profile_Id() {
		return snap_Profile_Id;
	}

	public void setSnap_Profile_Id(String value) {
		this.snap_Profile_Id = value;
	}

	/**
	 * Writes the suggid_Fts_Mw field, which is marshalled as the suggid_fts_mw attribute even
	 * though the method name is capitalised differently.
	 */
	public void setSuggId_Fts_Mw(String value) {
		this.suggid_Fts_Mw = value;
	}
}
