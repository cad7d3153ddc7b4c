/*
 * Carries a debug on/off switch as the debug_on attribute of a SET_DEBUG request.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_DEBUG} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_debug_client")
@XmlRootElement(name = "SET_DEBUG")
public class SET_DEBUG_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The wrapper keeps "not given" distinct from false when writing, since null omits the
	 * attribute.
	 */
	@XmlAttribute(name = "debug_on")
	protected Boolean debug_On;

	/**
	 * An absent value reads as false.
	 */
	public boolean isDebug_On() {
		// Guards against null before unboxing, so a request sent without debug_on reads as debug
		// off.
		return debug_On != null && debug_On;
	}

	public void setDebug_On(Boolean value) {
		this.debug_On = value;
	}
}
