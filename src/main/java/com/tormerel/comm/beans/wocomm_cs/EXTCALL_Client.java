/*
 * Describes an external call under the EXTCALL root element: six string attributes plus an
 * optional EXT_MARKERPOSITION child holding the marker's x and y coordinates. It extends
 * AGui5Bean, and every setter here stores its value unchanged.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTCALL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extcall_client", propOrder = {"ext_MARKERPOSITION"})
@XmlRootElement(name = "EXTCALL")
public class EXTCALL_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// The nested element and the only entry in propOrder; when null, no EXT_MARKERPOSITION element
	// is written.
	@XmlElement(name = "EXT_MARKERPOSITION")
	protected EXT_MARKERPOSITION ext_MARKERPOSITION;
	@XmlAttribute(name = "ext_mode")
	protected String ext_Mode;
	@XmlAttribute(name = "ext_printfields")
	protected String ext_Printfields;
	@XmlAttribute(name = "ext_profile")
	protected String ext_Profile;
	@XmlAttribute(name = "ext_query")
	protected String ext_Query;
	@XmlAttribute(name = "ext_service")
	protected String ext_Service;
	// Empty string and null differ here: an empty string writes the attribute with no text, while
	// only null omits it.
	@XmlAttribute(name = "gui")
	protected String gui;

	public void setEXT_MARKERPOSITION(EXT_MARKERPOSITION value) {
		this.ext_MARKERPOSITION = value;
	}

	public void setExt_Mode(String value) {
		this.ext_Mode = value;
	}

	public void setExt_Printfields(String value) {
		this.ext_Printfields = value;
	}

	public void setExt_Profile(String value) {
		this.ext_Profile = value;
	}

	public void setExt_Query(String value) {
		this.ext_Query = value;
	}

	public void setExt_Service(String value) {
		this.ext_Service = value;
	}

	public void setGui(String value) {
		this.gui = value;
	}
}
