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
 * propOrder places POLE_HEIGHT first, then ALTITUDE and ALTITUDE_ACCURACY. Names must match the
 * fields exactly, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "gps_ATTRIBUTE_POLE_HEIGHT", "gps_ATTRIBUTE_ALTITUDE",
		"gps_ATTRIBUTE_ALTITUDE_ACCURACY" })
@XmlRootElement(name = "GPS_ATTRIBUTELIST_POLE")
public class GPS_ATTRIBUTELIST_POLE_Config extends ProjectConfigParameter implements Serializable {

	// Shared by every config class here; changing it breaks deserialization of earlier serialized
	// instances.
	private static final long serialVersionUID = 44441L;

	// required affects only the generated schema; without validation a missing element leaves this
	// null.
	@XmlElement(name = "GPS_ATTRIBUTE_POLE_HEIGHT", required = true)
	protected GPS_ATTRIBUTE_POLE_HEIGHT_Config gps_ATTRIBUTE_POLE_HEIGHT;
	@XmlElement(name = "GPS_ATTRIBUTE_ALTITUDE")
	protected GPS_ATTRIBUTE_ALTITUDE_Config gps_ATTRIBUTE_ALTITUDE;
	@XmlElement(name = "GPS_ATTRIBUTE_ALTITUDE_ACCURACY")
	protected GPS_ATTRIBUTE_ALTITUDE_ACCURACY_Config gps_ATTRIBUTE_ALTITUDE_ACCURACY;
	// Emitted as a constant lic attribute on marshalling and never read from input.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";
	// Null when RowID is absent.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the gPSATTRIBUTEPOLEHEIGHT property.
	 * 
	 * @return possible object is {@link GPS_ATTRIBUTE_POLE_HEIGHT_Config }
	 */
	public GPS_ATTRIBUTE_POLE_HEIGHT_Config getGPS_ATTRIBUTE_POLE_HEIGHT() {
		return gps_ATTRIBUTE_POLE_HEIGHT;
	}

	/**
	 * Sets the value of the gPSATTRIBUTEPOLEHEIGHT property.
	 * 
	 * @param value
	 *            allowed object is {@link GPS_ATTRIBUTE_POLE_HEIGHT_Config }
	 */
	public void setGPS_ATTRIBUTE_POLE_HEIGHT(GPS_ATTRIBUTE_POLE_HEIGHT_Config value) {
		this.gps_ATTRIBUTE_POLE_HEIGHT = value;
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
