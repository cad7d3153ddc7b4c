/*
 * Binds the TOOLBARS element with two Toolbar children, written as TOOLBAR_INVISIBLE before
 * TOOLBAR_VISIBLE per propOrder; the class also inherits from AGui5Bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOLBARS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toolbars_client", propOrder = {"toolbar_INVISIBLE", "toolbar_VISIBLE"})
@XmlRootElement(name = "TOOLBARS")
public class TOOLBARS_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "TOOLBAR_INVISIBLE")
	protected Toolbar toolbar_INVISIBLE;
	@XmlElement(name = "TOOLBAR_VISIBLE")
	protected Toolbar toolbar_VISIBLE;

	public void setTOOLBAR_INVISIBLE(Toolbar value) {
		this.toolbar_INVISIBLE = value;
	}

	// Only the visible toolbar can be read back; the invisible one has a setter only.
	public Toolbar getTOOLBAR_VISIBLE() {
		return toolbar_VISIBLE;
	}

	public void setTOOLBAR_VISIBLE(Toolbar value) {
		this.toolbar_VISIBLE = value;
	}
}
