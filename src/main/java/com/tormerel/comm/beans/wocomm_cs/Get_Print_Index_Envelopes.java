/*
 * JAXB binds this request as type get_print_index_envelopes. It carries an optional INDEX_GEOMETRY
 * child element and two string attributes, printpage_id and projection_id, all read and written
 * through the fields. INDEX_GEOMETRY_Client supplies the geometry and its scale.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_print_index_envelopes", propOrder = {"index_GEOMETRY"})
public class Get_Print_Index_Envelopes extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "INDEX_GEOMETRY")
	protected INDEX_GEOMETRY_Client index_GEOMETRY;
	// Both ids are plain strings, so any value is accepted here, and a null leaves its attribute
	// out of the written element.
	@XmlAttribute(name = "printpage_id")
	protected String printpage_Id;
	@XmlAttribute(name = "projection_id")
	protected String projection_Id;

	public INDEX_GEOMETRY_Client getINDEX_GEOMETRY() {
		return index_GEOMETRY;
	}

	public void setINDEX_GEOMETRY(INDEX_GEOMETRY_Client value) {
		this.index_GEOMETRY = value;
	}

	public String getPrintpage_Id() {
		return printpage_Id;
	}

	public void setPrintpage_Id(String value) {
		this.printpage_Id = value;
	}

	public String getProjection_Id() {
		return projection_Id;
	}

	public void setProjection_Id(String value) {
		this.projection_Id = value;
	}
}
