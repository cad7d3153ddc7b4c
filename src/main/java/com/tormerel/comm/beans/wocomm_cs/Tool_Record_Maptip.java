/*
 * Adds four numeric XML attributes, two timeouts and two scale bounds, to what Tool_Record holds.
 * JAXB reads and writes the fields directly because the access type is FIELD. This class declares
 * only setters, so code fills the values and only marshalling reads them back out.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_record_maptip")
public class Tool_Record_Maptip extends Tool_Record implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigInteger has no fixed range, so any integer in the attribute text fits without overflow. A
	 * null value leaves the attribute out of the output.
	 */
	@XmlAttribute(name = "fetch_timeout")
	protected BigInteger fetch_Timeout;
	@XmlAttribute(name = "remove_timeout")
	protected BigInteger remove_Timeout;
	@XmlAttribute(name = "syn_max_scale")
	protected BigInteger syn_Max_Scale;
	@XmlAttribute(name = "syn_min_scale")
	protected BigInteger syn_Min_Scale;

	public void setFetch_Timeout(BigInteger value) {
		this.fetch_Timeout = value;
	}

	public void setRemove_Timeout(BigInteger value) {
		this.remove_Timeout = value;
	}

	public void setSyn_Max_Scale(BigInteger value) {
		this.syn_Max_Scale = value;
	}

	public void setSyn_Min_Scale(BigInteger value) {
		this.syn_Min_Scale = value;
	}
}
