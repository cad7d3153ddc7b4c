/*
 * Binds three attributes, frame_position, popup_options and target, stored through setters and
 * read by JAXB from the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadatadisplay")
public class Metadatadisplay implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer keeps frame_position within the int range; null leaves the attribute out.
	 */
	@XmlAttribute(name = "frame_position")
	protected Integer frame_Position;
	/**
	 * popup_options is kept as one opaque string, not split or parsed here.
	 */
	@XmlAttribute(name = "popup_options")
	protected String popup_Options;
	@XmlAttribute(name = "target")
	protected String target;

	public void setFrame_Position(Integer value) {
		this.frame_Position = value;
	}

	public void setPopup_Options(String value) {
		this.popup_Options = value;
	}

	public void setTarget(String value) {
		this.target = value;
	}
}
