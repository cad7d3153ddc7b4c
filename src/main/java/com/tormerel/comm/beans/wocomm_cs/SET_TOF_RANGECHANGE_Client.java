/*
 * Holds a SET_TOF_RANGECHANGE request entirely as root attributes: an extcallid, an active flag,
 * and a minimum and a maximum value. JAXB binds the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_TOF_RANGECHANGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_tof_rangechange_client")
@XmlRootElement(name = "SET_TOF_RANGECHANGE")
public class SET_TOF_RANGECHANGE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	/**
	 * Boxed so an absent attribute stays distinguishable: null means the attribute was missing or
	 * never set, and it is then omitted on output.
	 */
	@XmlAttribute(name = "is_active")
	protected Boolean is_Active;
	/**
	 * The bounds are kept as strings; nothing here parses them or checks that min_Value is not
	 * above max_Value.
	 */
	@XmlAttribute(name = "max_value")
	protected String max_Value;
	@XmlAttribute(name = "min_value")
	protected String min_Value;

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	/**
	 * Returns the raw Boolean, which is null when the attribute is absent, so code that unboxes it
	 * into a primitive boolean must check for null first.
	 */
	public Boolean isIs_Active() {
		return is_Active;
	}

	public void setIs_Active(Boolean value) {
		this.is_Active = value;
	}

	public String getMax_Value() {
		return max_Value;
	}

	public void setMax_Value(String value) {
		this.max_Value = value;
	}

	public String getMin_Value() {
		return min_Value;
	}

	public void setMin_Value(String value) {
		this.min_Value = value;
	}
}
