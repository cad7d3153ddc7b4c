package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_maptip_client", propOrder = {"centerpoint_SCALE", "selection"})
@XmlRootElement(name = "GET_MAPTIP")
public class GET_MAPTIP_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "maptip_index")
	protected Long maptip_Index;
	@XmlAttribute(name = "multilayer_select")
	protected Boolean multilayer_Select;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setMaptip_Index(Long value) {
		this.maptip_Index = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isMultilayer_Select() {
		return multilayer_Select != null && multilayer_Select;
	}

	public void setMultilayer_Select(Boolean value) {
		this.multilayer_Select = value;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}
}
