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
 * propOrder fixes the element order on output: LAT, LON, ACCURACY, ALTITUDE, ALTITUDE_ACCURACY,
 * TIMESTAMP, then POLE. Every entry must match a field name exactly, or JAXB context creation
 * fails. Adding a field also requires adding it here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "gps_ATTRIBUTE_LAT", "gps_ATTRIBUTE_LON", "gps_ATTRIBUTE_ACCURACY",
		"gps_ATTRIBUTE_ALTITUDE", "gps_ATTRIBUTE_ALTITUDE_ACCURACY", "gps_ATTRIBUTE_TIMESTAMP",
		"gps_ATTRIBUTELIST_POLE" })
@XmlRootElement(name = "GPS_ATTRIBUTELIST")
public class GPS_ATTRIBUTELIST_Config extends ProjectConfigParameter implements Serializable {

	// Shared by every config class here; changing it breaks deserialization of earlier serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// Every child element is optional, so each getter below may return null and callers must check
	// before use.
	@XmlElement(name = "GPS_ATTRIBUTE_LAT")
	protected GPS_ATTRIBUTE_LAT_Config gps_ATTRIBUTE_LAT;
	@XmlElement(name = "GPS_ATTRIBUTE_LON")
	protected GPS_ATTRIBUTE_LON_Config gps_ATTRIBUTE_LON;
	@XmlElement(name = "GPS_ATTRIBUTE_ACCURACY")
	protected GPS_ATTRIBUTE_ACCURACY_Config gps_ATTRIBUTE_ACCURACY;
	@XmlElement(name = "GPS_ATTRIBUTE_ALTITUDE")
	protected GPS_ATTRIBUTE_ALTITUDE_Config gps_ATTRIBUTE_ALTITUDE;
	// The same element type also appears under GPS_ATTRIBUTELIST_POLE. The two occurrences are
	// separate fields, and setting one does not affect the other.
	@XmlElement(name = "GPS_ATTRIBUTE_ALTITUDE_ACCURACY")
	protected GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config gps_ATTRIBUTE_ALTITUDE_ACCURACY;
	@XmlElement(name = "GPS_ATTRIBUTE_TIMESTAMP")
	protected GPS_ATTRIBUTE_TIMESTAMP_Config gps_ATTRIBUTE_TIMESTAMP;
	// Nested list; when absent this is null, not an empty object.
	@XmlElement(name = "GPS_ATTRIBUTELIST_POLE")
	protected GPS_ATTRIBUTELIST_POLE_Config gps_ATTRIBUTELIST_POLE;
	// A static final annotated field is emitted as a constant lic attribute on marshalling. It is
	// not populated from input.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";
	// Null when RowID is absent; do not unbox it unchecked.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the gPSATTRIBUTELAT property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_LAT_Config }
	 */
	public GPS_ATTRIBUTE_LAT_Config getGPS_ATTRIBUTE_LAT() {
		return gps_ATTRIBUTE_LAT;
	}

	/**
	 * Sets the value of the gPSATTRIBUTELAT property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_LAT_Config }
	 */
	public void setGPS_ATTRIBUTE_LAT(GPS_ATTRIBUTE_LAT_Config value) {
		this.gps_ATTRIBUTE_LAT = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTELON property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_LON_Config }
	 */
	public GPS_ATTRIBUTE_LON_Config getGPS_ATTRIBUTE_LON() {
		return gps_ATTRIBUTE_LON;
	}

	/**
	 * Sets the value of the gPSATTRIBUTELON property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_LON_Config }
	 */
	public void setGPS_ATTRIBUTE_LON(GPS_ATTRIBUTE_LON_Config value) {
		this.gps_ATTRIBUTE_LON = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTEACCURACY property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_ACCURACY_Config }
	 */
	public GPS_ATTRIBUTE_ACCURACY_Config getGPS_ATTRIBUTE_ACCURACY() {
		return gps_ATTRIBUTE_ACCURACY;
	}

	/**
	 * Sets the value of the gPSATTRIBUTEACCURACY property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_ACCURACY_Config }
	 */
	public void setGPS_ATTRIBUTE_ACCURACY(GPS_ATTRIBUTE_ACCURACY_Config value) {
		this.gps_ATTRIBUTE_ACCURACY = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTEALTITUDE property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_ALTITUDE_Config }
	 */
	public GPS_ATTRIBUTE_ALTITUDE_Config getGPS_ATTRIBUTE_ALTITUDE() {
		return gps_ATTRIBUTE_ALTITUDE;
	}

	/**
	 * Sets the value of the gPSATTRIBUTEALTITUDE property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_ALTITUDE_Config }
	 */
	public void setGPS_ATTRIBUTE_ALTITUDE(GPS_ATTRIBUTE_ALTITUDE_Config value) {
		this.gps_ATTRIBUTE_ALTITUDE = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTEALTITUDEACCURACY property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config
	 *         }
	 */
	public GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config getGPS_ATTRIBUTE_ALTITUDE_ACCURACY() {
		return gps_ATTRIBUTE_ALTITUDE_ACCURACY;
	}

	/**
	 * Sets the value of the gPSATTRIBUTEALTITUDEACCURACY property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config
	 *            }
	 */
	public void setGPS_ATTRIBUTE_ALTITUDE_ACCURACY(GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config value) {
		this.gps_ATTRIBUTE_ALTITUDE_ACCURACY = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTETIMESTAMP property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_TIMESTAMP_Config }
	 */
	public GPS_ATTRIBUTE_TIMESTAMP_Config getGPS_ATTRIBUTE_TIMESTAMP() {
		return gps_ATTRIBUTE_TIMESTAMP;
	}

	/**
	 * Sets the value of the gPSATTRIBUTETIMESTAMP property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_TIMESTAMP_Config }
	 */
	public void setGPS_ATTRIBUTE_TIMESTAMP(GPS_ATTRIBUTE_TIMESTAMP_Config value) {
		this.gps_ATTRIBUTE_TIMESTAMP = value;
	}

	/**
	 * Gets the value of the gPSATTRIBUTELISTPOLE property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTELIST_POLE_Config }
	 */
	public GPS_ATTRIBUTELIST_POLE_Config getGPS_ATTRIBUTELIST_POLE() {
		return gps_ATTRIBUTELIST_POLE;
	}

	/**
	 * Sets the value of the gPSATTRIBUTELISTPOLE property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTELIST_POLE_Config }
	 */
	public void setGPS_ATTRIBUTELIST_POLE(GPS_ATTRIBUTELIST_POLE_Config value) {
		this.gps_ATTRIBUTELIST_POLE = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
