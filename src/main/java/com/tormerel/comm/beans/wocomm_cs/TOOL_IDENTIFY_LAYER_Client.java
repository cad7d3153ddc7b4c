/*
 * Holds three optional flags and marshals them as attributes of a TOOL_IDENTIFY_LAYER element.
 * Values come in through setters, and JAXB reads them from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_IDENTIFY_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_identify_layer_client")
@XmlRootElement(name = "TOOL_IDENTIFY_LAYER")
public class TOOL_IDENTIFY_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each flag is boxed, so three states are possible: true, false, or null, which leaves the
	 * attribute out of the XML.
	 */
	@XmlAttribute(name = "filter_layercollection")
	protected Boolean filter_Layercollection;
	@XmlAttribute(name = "show_layercollection")
	protected Boolean show_Layercollection;
	@XmlAttribute(name = "start_maximized")
	protected Boolean start_Maximized;

	public void setFilter_Layercollection(Boolean value) {
		this.filter_Layercollection = value;
	}

	public void setShow_Layercollection(Boolean value) {
		this.show_Layercollection = value;
	}

	public void setStart_Maximized(Boolean value) {
		this.start_Maximized = value;
	}
}
