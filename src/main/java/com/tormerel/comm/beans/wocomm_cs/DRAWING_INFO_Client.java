package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "drawing_info_client", propOrder = {"static_DrawingInfos"})
@XmlRootElement(name = "DRAWING_INFO")
public class DRAWING_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "selected")
	protected String selected;
	@XmlElement(name = "static_drawinginfos")
	protected List<String> static_DrawingInfos;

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
		if (static_DrawingInfos == null) {
			static_DrawingInfos = new ArrayList<>();
		}
		return this.static_DrawingInfos;
	}
}
