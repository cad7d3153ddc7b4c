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
 * Every attribute in this class is a boxed type so that "missing" can be told apart from a real
 * value; the getters then fill in defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rotation" })
@XmlRootElement(name = "DISPLAY")
public class DISPLAY_Config extends ProjectConfigParameter implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	// Unlike the attribute getters, getROTATION returns null when the element is absent.
	@XmlElement(name = "ROTATION")
	protected ROTATION_Config rotation;
	
	@XmlAttribute(name = "scale")
	protected BigInteger scale;

	@XmlAttribute(name = "maxscale")
	protected BigInteger maxscale;

	// The Java field name uses a capitalised suffix but the XML attribute stays lower case; only
	// the name in the annotation matters for binding.
	@XmlAttribute(name = "displaymargin_factor")
	protected Double displaymargin_Factor;

	@XmlAttribute(name = "panfactor")
	protected Double panfactor;

	@XmlAttribute(name = "zoomfactor")
	protected Double zoomfactor;

	@XmlAttribute(name = "show_zoominfos")
	protected Boolean show_Zoominfos;

	@XmlAttribute(name = "extent_history_length")
	protected Long extent_History_Length;

	@XmlAttribute(name = "show_lodlist")
	protected Boolean show_Lodlist;

	@XmlAttribute(name = "mapupdate_seamless")
	protected Boolean mapupdate_Seamless;

	@XmlAttribute(name = "mapupdate_showonpan")
	protected Boolean mapupdate_Showonpan;

	// Static fields are never bound by JAXB even with this annotation, so "lic" is neither written
	// nor read; the constant is reachable only from code.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";

	// RowID has no default and may be null.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the rOTATION property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ROTATION_Config }
	 *     
	 */
	public ROTATION_Config getROTATION() {
		return rotation;
	}

	/**
	 * Sets the value of the rOTATION property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ROTATION_Config }
	 *     
	 */
	public void setROTATION(ROTATION_Config value) {
		this.rotation = value;
	}

	/**
	 * Gets the value of the scale property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getScale() {
		// A new BigInteger is built on every call when unset, so callers may not rely on getting
		// the same instance back; compare with equals.
		if (scale == null) {
			// Default scale when the attribute is missing is 5000.
			return new BigInteger("5000");
		}
		return scale;
	}

	/**
	 * Sets the value of the scale property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setScale(BigInteger value) {
		this.scale = value;
	}

	/**
	 * Gets the value of the maxscale property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getMaxscale() {
		if (maxscale == null) {
			// Default maxscale is 250, which is smaller than the default scale of 5000.
			return new BigInteger("250");
		}
		return maxscale;
	}

	/**
	 * Sets the value of the maxscale property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setMaxscale(BigInteger value) {
		this.maxscale = value;
	}

	/**
	 * Gets the value of the displaymargin_Factor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Double }
	 *     
	 */
	public double getDisplaymargin_Factor() {
		// Unboxes to a primitive; a missing attribute yields 0.1 rather than null, so callers
		// cannot detect absence through this getter.
		if (displaymargin_Factor == null) {
			return  0.1;
		}
		return displaymargin_Factor;
	}

	/**
	 * Sets the value of the displaymargin_Factor property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Double }
	 *     
	 */
	public void setDisplaymargin_Factor(Double value) {
		this.displaymargin_Factor = value;
	}

	/**
	 * Gets the value of the panfactor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Double }
	 *     
	 */
	public double getPanfactor() {
		if (panfactor == null) {
			// A missing panfactor yields 0.3.
			return  0.3;
		}
		return panfactor;
	}

	/**
	 * Sets the value of the panfactor property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Double }
	 *     
	 */
	public void setPanfactor(Double value) {
		this.panfactor = value;
	}

	/**
	 * Gets the value of the zoomfactor property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Double }
	 *     
	 */
	public double getZoomfactor() {
		if (zoomfactor == null) {
			// A missing zoomfactor yields 2.0.
			return  2.0;
		}
		return zoomfactor;
	}

	/**
	 * Sets the value of the zoomfactor property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Double }
	 *     
	 */
	public void setZoomfactor(Double value) {
		this.zoomfactor = value;
	}

	/**
	 * Gets the value of the show_Zoominfos property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isShow_Zoominfos() {
		if (show_Zoominfos == null) {
			// A missing show_zoominfos means on.
			return  true;
		}
		return show_Zoominfos;
	}

	/**
	 * Sets the value of the show_Zoominfos property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setShow_Zoominfos(Boolean value) {
		this.show_Zoominfos = value;
	}

	/**
	 * Gets the value of the extent_History_Length property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public long getExtent_History_Length() {
		if (extent_History_Length == null) {
			// A missing extent_history_length yields 3.
			return 3;
		}
		return extent_History_Length;
	}

	/**
	 * Sets the value of the extent_History_Length property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setExtent_History_Length(Long value) {
		this.extent_History_Length = value;
	}

	/**
	 * Gets the value of the show_Lodlist property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isShow_Lodlist() {
		if (show_Lodlist == null) {
			// A missing show_lodlist means on.
			return  true;
		}
		return show_Lodlist;
	}

	/**
	 * Sets the value of the show_Lodlist property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setShow_Lodlist(Boolean value) {
		this.show_Lodlist = value;
	}

	/**
	 * Gets the value of the mapupdate_Seamless property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isMapupdate_Seamless() {
		if (mapupdate_Seamless == null) {
			// A missing mapupdate_seamless means on.
			return  true;
		}
		return mapupdate_Seamless;
	}

	/**
	 * Sets the value of the mapupdate_Seamless property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setMapupdate_Seamless(Boolean value) {
		this.mapupdate_Seamless = value;
	}

	/**
	 * Gets the value of the mapupdate_Showonpan property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isMapupdate_Showonpan() {
		if (mapupdate_Showonpan == null) {
			// Unlike the other flags, a missing mapupdate_showonpan means off.
			return  false;
		}
		return mapupdate_Showonpan;
	}

	/**
	 * Sets the value of the mapupdate_Showonpan property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setMapupdate_Showonpan(Boolean value) {
		this.mapupdate_Showonpan = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		// No default; returns null when the attribute is missing.
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}
}
