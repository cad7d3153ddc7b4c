/*
 * JAXB type gp_param_extcall holding one name and value pair as two string attributes.
 * Gp_Tool_Extcall collects these in its Gp_Param_Extcall list.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gp_param_extcall")
public class Gp_Param_Extcall implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "gp_param_name")
	protected String gp_Param_Name;
	/**
	 * Stored as a string whatever the declared kind, so any parsing is left to the code that reads
	 * it.
	 */
	@XmlAttribute(name = "gp_param_value")
	protected String gp_Param_Value;

	public String getGp_Param_Name() {
		return gp_Param_Name;
	}

	public void setGp_Param_Name(String value) {
		this.gp_Param_Name = value;
	}

	public String getGp_Param_Value() {
		return gp_Param_Value;
	}

	public void setGp_Param_Value(String value) {
		this.gp_Param_Value = value;
	}
}
