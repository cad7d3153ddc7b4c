package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "drawing_info_client", propOrder = {"layerid", "static_DrawingInfos"})
public class DRAWING_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "layerid")
	protected Q__GET_DRAWING_INFO_Client__Layerid layerid;
	@XmlAttribute(name = "selected")
	protected String selected;
	@XmlElement(name = "static_drawinginfos")
	protected List static_DrawingInfos;

	public void setLayerid(Q__GET_DRAWING_INFO_Client__Layerid value) {
		this.layerid = value;
	}

	public void setSelected(String value) {
		this.selected = value;
	}

	public List getStatic_DrawingInfos() {
		return static_DrawingInfos;
	}
}
