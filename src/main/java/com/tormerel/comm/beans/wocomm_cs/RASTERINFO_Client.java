/*
 * Carries a unit and three values as string attributes of a RASTERINFO element. All four are only
 * set from Java and none has a getter, so the object is filled before marshalling and is not read
 * back here.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RASTERINFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rasterinfo_client")
@XmlRootElement(name = "RASTERINFO")
public class RASTERINFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "unit")
	protected String unit;
	/**
	 * value_0 to value_2 are independent attributes; any left null is omitted, so the output may
	 * carry fewer than three.
	 */
	@XmlAttribute(name = "value_0")
	protected String value_0;
	@XmlAttribute(name = "value_1")
	protected String value_1;
	@XmlAttribute(name = "value_2")
	protected String value_2;

	public void setUnit(String value) {
		this.unit = value;
	}

	public void setValue_0(String value) {
		this.value_0 = value;
	}

	public void setValue_1(String value) {
		this.value_1 = value;
	}

	public void setValue_2(String value) {
		this.value_2 = value;
	}
}
