/*
 * Describes how one layer is drawn, as the DRAWING_INFO root element: layerid and selected are
 * attributes, and the custom and default Type_Drawing_Info children come before the repeated
 * static_drawinginfos strings, in propOrder sequence. Any field left null is omitted on marshal.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code DRAWING_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "drawing_info_client", propOrder = {"custom_DrawingInfo", "default_DrawingInfo", "static_DrawingInfos"})
@XmlRootElement(name = "DRAWING_INFO")
public class DRAWING_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Optional; when null, no custom_drawinginfo element is written.
	@XmlElement(name = "custom_drawinginfo")
	protected Type_Drawing_Info custom_DrawingInfo;
	@XmlElement(name = "default_drawinginfo")
	protected Type_Drawing_Info default_DrawingInfo;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	// Held as text rather than a Boolean, so the attribute is kept exactly as sent.
	@XmlAttribute(name = "selected")
	protected String selected;
	@XmlElement(name = "static_drawinginfos")
	protected List<String> static_DrawingInfos;

	public void setCustom_DrawingInfo(Type_Drawing_Info value) {
		this.custom_DrawingInfo = value;
	}

	public void setDefault_DrawingInfo(Type_Drawing_Info value) {
		this.default_DrawingInfo = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setSelected(String value) {
		this.selected = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getStatic_DrawingInfos() {
		// JAXB leaves the field null when no static_drawinginfos elements appear, so the list is
		// created here on first access.
		if (static_DrawingInfos == null) {
			static_DrawingInfos = new ArrayList<>();
		}
		return this.static_DrawingInfos;
	}
}
