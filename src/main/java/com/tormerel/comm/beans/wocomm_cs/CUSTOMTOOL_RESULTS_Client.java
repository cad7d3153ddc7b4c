/*
 * Holds the CUSTOMTOOL_RESULTS element as five string attributes with setters that only store
 * values. JAXB binds the fields directly, so no getters are needed for marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CUSTOMTOOL_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customtool_results_client")
@XmlRootElement(name = "CUSTOMTOOL_RESULTS")
public class CUSTOMTOOL_RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "extern_appkey")
	protected String extern_Appkey;
	/**
	 * The geometry travels as a single string attribute, and no structure is parsed or checked
	 * here.
	 */
	@XmlAttribute(name = "geometry")
	protected String geometry;
	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlAttribute(name = "url")
	protected String url;
	/**
	 * All values share one attribute string, which this class neither splits nor encodes.
	 */
	@XmlAttribute(name = "values")
	protected String values;

	public void setExtern_Appkey(String value) {
		this.extern_Appkey = value;
	}

	public void setGeometry(String value) {
		this.geometry = value;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public void setValues(String value) {
		this.values = value;
	}
}
