/*
 * Describes a SET_THEMATIC_STYLE request: a style id and a drawinginfo string as attributes, plus
 * an optional SELECTION child, all bound by JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_THEMATIC_STYLE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_thematic_style_client", propOrder = {"selection"})
@XmlRootElement(name = "SET_THEMATIC_STYLE")
public class SET_THEMATIC_STYLE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// The XML attribute is spelled drawinginfo in lowercase while the Java accessors say
	// DrawingInfo; only the annotation's name decides the wire format, so renaming the accessors
	// does not change the XML.
	@XmlAttribute(name = "drawinginfo")
	protected String drawinginfo;
	@XmlAttribute(name = "id_style")
	protected String id_Style;
	// Listed in propOrder as the sole child element; the two attributes are not ordered, and a
	// null selection writes no child.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getDrawingInfo() {
		return drawinginfo;
	}

	public void setDrawingInfo(String value) {
		this.drawinginfo = value;
	}

	public String getId_Style() {
		return id_Style;
	}

	public void setId_Style(String value) {
		this.id_Style = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
