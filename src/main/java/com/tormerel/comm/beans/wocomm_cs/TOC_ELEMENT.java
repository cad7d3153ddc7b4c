/*
 * Binds a TOC_ELEMENT record whose jsx-prefixed attributes carry an id, text, tooltip, open state
 * and style, along with service and syn_ settings. Its records list holds more TOC_ELEMENT
 * objects, so entries nest into a tree, and propOrder writes jsximg before those records.
 * getJsxtext is the only scalar getter; the other values are set through setters and read by JAXB
 * from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_ELEMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_element", propOrder = {"jsximg", "records"})
@XmlRootElement(name = "TOC_ELEMENT")
public class TOC_ELEMENT implements Serializable {

	private static final long serialVersionUID = 1L;

	// inscale and jsxopen are Strings rather than Booleans, so the text set is copied into the
	// attribute verbatim.
	@XmlAttribute(name = "inscale")
	protected String inscale;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	// Typed as Object, so JAXB picks the XML form from the runtime class; a class unknown to the
	// JAXB context makes marshalling fail.
	@XmlElement(name = "jsximg")
	protected Object jsximg;
	@XmlAttribute(name = "jsxopen")
	protected String jsxopen;
	@XmlAttribute(name = "jsxstyle")
	protected String jsxstyle;
	@XmlAttribute(name = "jsxtext")
	protected String jsxtext;
	@XmlAttribute(name = "jsxtip")
	protected String jsxtip;
	// Nested records reuse this class, each written as a records element in list order.
	@XmlElement(name = "records")
	protected List<TOC_ELEMENT> records;
	@XmlAttribute(name = "service_name")
	protected String service_Name;
	@XmlAttribute(name = "service_source_url")
	protected String service_Source_Url;
	@XmlAttribute(name = "syn_thematic_mapping_id")
	protected String syn_Thematic_Mapping_Id;
	// Integer wrappers: null omits syn_timeout or syn_transparency, while 0 is written as an
	// explicit value.
	@XmlAttribute(name = "syn_timeout")
	protected Integer syn_Timeout;
	@XmlAttribute(name = "syn_transparency")
	protected Integer syn_Transparency;
	@XmlAttribute(name = "syn_type")
	protected String syn_Type;
	@XmlAttribute(name = "syn_wms_legend")
	protected Boolean syn_Wms_Legend;

	public void setInscale(String value) {
		this.inscale = value;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	public void setJsximg(Object value) {
		this.jsximg = value;
	}

	public void setJsxopen(String value) {
		this.jsxopen = value;
	}

	public void setJsxstyle(String value) {
		this.jsxstyle = value;
	}

	public String getJsxtext() {
		return jsxtext;
	}

	public void setJsxtext(String value) {
		this.jsxtext = value;
	}

	public void setJsxtip(String value) {
		this.jsxtip = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOC_ELEMENT> getRecords() {
		if (records == null) {
			records = new ArrayList<>();
		}
		return this.records;
	}

	public void setService_Name(String value) {
		this.service_Name = value;
	}

	public void setService_Source_Url(String value) {
		this.service_Source_Url = value;
	}

	public void setSyn_Thematic_Mapping_Id(String value) {
		this.syn_Thematic_Mapping_Id = value;
	}

	public void setSyn_Timeout(Integer value) {
		this.syn_Timeout = value;
	}

	public void setSyn_Transparency(Integer value) {
		this.syn_Transparency = value;
	}

	public void setSyn_Type(String value) {
		this.syn_Type = value;
	}

	public void setSyn_Wms_Legend(Boolean value) {
		this.syn_Wms_Legend = value;
	}
}
