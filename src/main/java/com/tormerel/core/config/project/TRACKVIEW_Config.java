package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * TRACKVIEW definitions
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "imagelayer", "videolayer", "routelayer", "externalapp_TRACKVIEW" })
@XmlRootElement(name = "TRACKVIEW")
public class TRACKVIEW_Config extends ProjectConfigParameter implements Serializable {
	
	// This is the package-wide serialVersionUID. Keep it unchanged.
	private static final long serialVersionUID = 44441L;

	// The image, video and route layers are all optional, and each getter returns null when its
	// element is absent.
	@XmlElement(name = "IMAGELAYER")
	protected IMAGELAYER_Config imagelayer;
	
	@XmlElement(name = "VIDEOLAYER")
	protected VIDEOLAYER_Config videolayer;
	
	@XmlElement(name = "ROUTELAYER")
	protected ROUTELAYER_Config routelayer;
	
	// Required by the schema, but not checked here. getEXTERNALAPP_TRACKVIEW can still return null
	// for incomplete input.
	@XmlElement(name = "EXTERNALAPP_TRACKVIEW", required = true)
	protected EXTERNALAPP_TRACKVIEW_Config externalapp_TRACKVIEW;

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	
	// This is a nullable row ID. No default is applied.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * TRACKVIEW image layer definition
	 * 
	 * @return
	 *     possible object is
	 *     {@link IMAGELAYER_Config }
	 *     
	 */
	public IMAGELAYER_Config getIMAGELAYER() {
		return imagelayer;
	}

	/**
	 * TRACKVIEW image layer definition
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IMAGELAYER_Config }
	 *     
	 */
	public void setIMAGELAYER(IMAGELAYER_Config value) {
		this.imagelayer = value;
	}

	/**
	 * TRACKVIEW video layer definition
	 * 
	 * @return
	 *     possible object is
	 *     {@link VIDEOLAYER_Config }
	 *     
	 */
	public VIDEOLAYER_Config getVIDEOLAYER() {
		return videolayer;
	}

	/**
	 * TRACKVIEW video layer definition
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link VIDEOLAYER_Config }
	 *     
	 */
	public void setVIDEOLAYER(VIDEOLAYER_Config value) {
		this.videolayer = value;
	}

	/**
	 * TRACKVIEW route layer definition
	 * 
	 * @return
	 *     possible object is
	 *     {@link ROUTELAYER_Config }
	 *     
	 */
	public ROUTELAYER_Config getROUTELAYER() {
		return routelayer;
	}

	/**
	 * TRACKVIEW route layer definition
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ROUTELAYER_Config }
	 *     
	 */
	public void setROUTELAYER(ROUTELAYER_Config value) {
		this.routelayer = value;
	}

	/**
	 * Connection with external application
	 * 
	 * @return
	 *     possible object is
	 *     {@link EXTERNALAPP_TRACKVIEW_Config }
	 *     
	 */
	public EXTERNALAPP_TRACKVIEW_Config getEXTERNALAPP_TRACKVIEW() {
		return externalapp_TRACKVIEW;
	}

	/**
	 * Connection with external application
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link EXTERNALAPP_TRACKVIEW_Config }
	 *     
	 */
	public void setEXTERNALAPP_TRACKVIEW(EXTERNALAPP_TRACKVIEW_Config value) {
		this.externalapp_TRACKVIEW = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
