/*
 * Binds the METADATA_DISPLAY XML element to a Java object through JAXB, which reads and writes the
 * fields directly rather than going through the accessors. Ten child elements hold iframe and
 * popup display modes for the project, map view, layer group, layer and WMS legend levels. Popup
 * size, the two CSW settings and a row ID travel as attributes. Getters return stored values
 * unchanged, except the popup size getters, which substitute fixed defaults when no attribute was
 * read. Each getter and setter touches only its own field, so setters may be called in any order.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because access is by field, JAXB marshals what the fields hold, not what the getters return, so
 * a null popupwidth is written as no attribute even though getPopupwidth reports 300. The
 * propOrder entries name Java fields, not XML element names, and they fix the order in which the
 * ten children are written. Renaming a field without updating this list makes JAXB context
 * creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "display_MODE_IFRAME_PROJECT",
		"display_MODE_IFRAME_MAPVIEW",
		"display_MODE_IFRAME_LAYERGROUP",
		"display_MODE_IFRAME_LAYER",
		"display_MODE_IFRAME_WMS_LEGEND",
		"display_MODE_POPUP_PROJECT",
		"display_MODE_POPUP_MAPVIEW",
		"display_MODE_POPUP_LAYERGROUP",
		"display_MODE_POPUP_LAYER",
        "display_MODE_POPUP_WMS_LEGEND"})
@XmlRootElement(name = "METADATA_DISPLAY")
public class METADATA_DISPLAY_Config extends ProjectConfigParameter implements Serializable{

	// Changing this value makes instances serialized under the current value fail to deserialize
	// with an InvalidClassException.
	private static final long serialVersionUID = 44441L;
	
	// Each iframe and popup field stays null when its element is absent from the XML, and its
	// getter passes that null straight through, so callers must check for it.
	@XmlElement(name="DISPLAY_MODE_IFRAME_PROJECT")
	protected Display_Mode_Iframe display_MODE_IFRAME_PROJECT;
	@XmlElement(name="DISPLAY_MODE_IFRAME_MAPVIEW")
	protected Display_Mode_Iframe display_MODE_IFRAME_MAPVIEW;
	@XmlElement(name="DISPLAY_MODE_IFRAME_LAYERGROUP")
	protected Display_Mode_Iframe display_MODE_IFRAME_LAYERGROUP;
	@XmlElement(name="DISPLAY_MODE_IFRAME_LAYER")
	protected Display_Mode_Iframe display_MODE_IFRAME_LAYER;
	@XmlElement(name="DISPLAY_MODE_IFRAME_WMS_LEGEND")
    protected Display_Mode_Iframe display_MODE_IFRAME_WMS_LEGEND;	
	
	@XmlElement(name="DISPLAY_MODE_POPUP_PROJECT")
	protected Display_Mode_Popup display_MODE_POPUP_PROJECT;
	@XmlElement(name="DISPLAY_MODE_POPUP_MAPVIEW")
	protected Display_Mode_Popup display_MODE_POPUP_MAPVIEW;
	@XmlElement(name="DISPLAY_MODE_POPUP_LAYERGROUP")
	protected Display_Mode_Popup display_MODE_POPUP_LAYERGROUP;
	@XmlElement(name="DISPLAY_MODE_POPUP_LAYER")
	protected Display_Mode_Popup display_MODE_POPUP_LAYER;	
	@XmlElement(name="DISPLAY_MODE_POPUP_WMS_LEGEND")
    protected Display_Mode_Popup display_MODE_POPUP_WMS_LEGEND;	
	
	// Both size attributes are integers of any magnitude, and nothing here limits their range or
	// sign.
	@XmlAttribute(name = "popupwidth")
	protected BigInteger popupwidth;
	@XmlAttribute(name = "popupheight")
	protected BigInteger popupheight;
	// Neither CSW string has a default, so an absent attribute leaves it null.
	@XmlAttribute(name = "csw_url")
	protected String csw_Url;
	@XmlAttribute(name = "csw_action")
	protected String csw_Action;
	
	// Being static and final, LIC is shared by all instances and cannot be changed through any
	// setter.
	@XmlAttribute(name="lic")
	public static final String LIC = "WebOffice Basic";
	// RowID is a boxed Long and stays null until it is set or read from the XML.
	@XmlAttribute(name = "RowID")
	protected Long rowID;
		
	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME_PROJECT() {
		return display_MODE_IFRAME_PROJECT;
	}
	public void setDISPLAY_MODE_IFRAME_PROJECT(
			Display_Mode_Iframe display_MODE_IFRAME_TARGET_PROJECT) {
		this.display_MODE_IFRAME_PROJECT = display_MODE_IFRAME_TARGET_PROJECT;
	}
	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME_MAPVIEW() {
		return display_MODE_IFRAME_MAPVIEW;
	}
	public void setDISPLAY_MODE_IFRAME_MAPVIEW(
			Display_Mode_Iframe display_MODE_IFRAME_TARGET_MAPVIEW) {
		this.display_MODE_IFRAME_MAPVIEW = display_MODE_IFRAME_TARGET_MAPVIEW;
	}
	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME_LAYERGROUP() {
		return display_MODE_IFRAME_LAYERGROUP;
	}
	public void setDISPLAY_MODE_IFRAME_LAYERGROUP(
			Display_Mode_Iframe display_MODE_IFRAME_TARGET_LAYERGROUP) {
		this.display_MODE_IFRAME_LAYERGROUP = display_MODE_IFRAME_TARGET_LAYERGROUP;
	}
	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME_LAYER() {
		return display_MODE_IFRAME_LAYER;
	}
	public void setDISPLAY_MODE_IFRAME_LAYER(
			Display_Mode_Iframe display_MODE_IFRAME_TARGET_LAYER) {
		this.display_MODE_IFRAME_LAYER = display_MODE_IFRAME_TARGET_LAYER;
	}
	
	public Display_Mode_Iframe getDISPLAY_MODE_IFRAME_WMS_LEGEND() {
        return display_MODE_IFRAME_WMS_LEGEND;
    }
    public void setDISPLAY_MODE_IFRAME_WMS_LEGEND(
            Display_Mode_Iframe display_MODE_IFRAME_TARGET_WMS_LEGEND) {
        this.display_MODE_IFRAME_WMS_LEGEND = display_MODE_IFRAME_TARGET_WMS_LEGEND;
    }
	
	public Display_Mode_Popup getDISPLAY_MODE_POPUP_PROJECT() {
		return display_MODE_POPUP_PROJECT;
	}
	public void setDISPLAY_MODE_POPUP_PROJECT(
			Display_Mode_Popup display_MODE_POPUP_TARGET_PROJECT) {
		this.display_MODE_POPUP_PROJECT = display_MODE_POPUP_TARGET_PROJECT;
	}
	public Display_Mode_Popup getDISPLAY_MODE_POPUP_MAPVIEW() {
		return display_MODE_POPUP_MAPVIEW;
	}
	public void setDISPLAY_MODE_POPUP_MAPVIEW(
			Display_Mode_Popup display_MODE_POPUP_TARGET_MAPVIEW) {
		this.display_MODE_POPUP_MAPVIEW = display_MODE_POPUP_TARGET_MAPVIEW;
	}
	public Display_Mode_Popup getDISPLAY_MODE_POPUP_LAYERGROUP() {
		return display_MODE_POPUP_LAYERGROUP;
	}
	public void setDISPLAY_MODE_POPUP_LAYERGROUP(
			Display_Mode_Popup display_MODE_POPUP_TARGET_LAYERGROUP) {
		this.display_MODE_POPUP_LAYERGROUP = display_MODE_POPUP_TARGET_LAYERGROUP;
	}
	public Display_Mode_Popup getDISPLAY_MODE_POPUP_LAYER() {
		return display_MODE_POPUP_LAYER;
	}
	public void setDISPLAY_MODE_POPUP_LAYER(
			Display_Mode_Popup display_MODE_POPUP_TARGET_LAYER) {
		this.display_MODE_POPUP_LAYER = display_MODE_POPUP_TARGET_LAYER;
	}
	public Display_Mode_Popup getDISPLAY_MODE_POPUP_WMS_LEGEND() {
        return display_MODE_POPUP_WMS_LEGEND;
    }
    public void setDISPLAY_MODE_POPUP_WMS_LEGEND(
            Display_Mode_Popup display_MODE_POPUP_TARGET_WMS_LEGEND) {
        this.display_MODE_POPUP_WMS_LEGEND = display_MODE_POPUP_TARGET_WMS_LEGEND;
    }
    
	// Returns 300 when the attribute was never set or was set to null, building a new BigInteger
	// on each such call, so the default is not a shared object. For example, after
	// setPopupwidth(null) this yields 300, while the stored field and the marshalled XML stay
	// empty.
	public BigInteger getPopupwidth() {
		if (this.popupwidth == null) {
			return new BigInteger("300");
		} else {
			return popupwidth;
		}
	}
	// Passing null clears any stored width and brings back the getter's default.
	public void setPopupwidth(BigInteger popupwidth) {
		this.popupwidth = popupwidth;
	}
	// Uses the same fallback as getPopupwidth, but with 400 as the default height.
	public BigInteger getPopupheight() {
		if (this.popupheight == null) {
			return new BigInteger("400");
		} else {
			return popupheight;
		}
	}
	public void setPopupheight(BigInteger popupheight) {
		this.popupheight = popupheight;
	}
	public String getCsw_Url() {
		return csw_Url;
	}
	public void setCsw_Url(String csw_Url) {
		this.csw_Url = csw_Url;
	}
	public String getCsw_Action() {
		return csw_Action;
	}
	public void setCsw_Action(String csw_Action) {
		this.csw_Action = csw_Action;
	}
	public Long getRowID() {
		return rowID;
	}
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}
	
}
