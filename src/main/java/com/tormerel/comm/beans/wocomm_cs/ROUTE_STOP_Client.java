/*
 * Binds the ROUTE_STOP root element to two string attributes. Under field access JAXB reads and
 * writes the protected fields directly, so the setters only serve Java code that fills the element
 * before marshalling, and a field left null is omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code ROUTE_STOP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "route_stop_client")
@XmlRootElement(name = "ROUTE_STOP")
public class ROUTE_STOP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The annotation fixes the lowercase XML spelling, so renaming the field leaves the XML
	 * unchanged.
	 */
	@XmlAttribute(name = "syn_centroid")
	protected String syn_Centroid;
	@XmlAttribute(name = "syn_objectname")
	protected String syn_Objectname;

	public void setSyn_Centroid(String value) {
		this.syn_Centroid = value;
	}

	public void setSyn_Objectname(String value) {
		this.syn_Objectname = value;
	}
}
