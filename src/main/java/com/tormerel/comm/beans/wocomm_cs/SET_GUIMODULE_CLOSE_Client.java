/*
 * Names the GUI module to close through a single id attribute on a SET_GUIMODULE_CLOSE request,
 * which can be read and written through its accessors.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_GUIMODULE_CLOSE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_guimodule_close_client")
@XmlRootElement(name = "SET_GUIMODULE_CLOSE")
public class SET_GUIMODULE_CLOSE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value leaves the id attribute out, so the request then names no module.
	 */
	@XmlAttribute(name = "id")
	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
