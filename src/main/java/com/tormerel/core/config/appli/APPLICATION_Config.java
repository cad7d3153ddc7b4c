package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Child order follows propOrder: COMMON, WEBGIS, LANDING_PAGE, INTERNAL. LANDING_PAGE is the only
 * optional child.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "common", "webgis", "landing_PAGE", "internal" })
@XmlRootElement(name = "APPLICATION")
public class APPLICATION_Config extends BundleConfigParameter implements Serializable {

	private static final long SERIAL_VERSION = 44442L;
	@XmlElement(name = "COMMON", required = true)
	protected COMMON_Config common;
	@XmlElement(name = "WEBGIS", required = true)
	protected WEBGIS_Config webgis;
	@XmlElement(name = "LANDING_PAGE")
	protected LANDING_PAGE_Config landing_PAGE;
	@XmlElement(name = "INTERNAL", required = true)
	protected INTERNAL_Config internal;
	// The version attribute is stored as read. The default is applied only in the getter, so
	// marshalling an unset version omits it.
	@XmlAttribute(name = "version")
	protected String version;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the common property.
	 *
	 * @return possible object is {@link COMMON_Config }
	 *
	 */
	public COMMON_Config getCOMMON() {
		return this.common;
	}

	/**
	 * Sets the value of the common property.
	 *
	 * @param value
	 *            allowed object is {@link COMMON_Config }
	 *
	 */
	public void setCOMMON(COMMON_Config value) {
		this.common = value;
	}

	/**
	 * Gets the value of the webgis property.
	 *
	 * @return possible object is {@link WEBGIS_Config }
	 *
	 */
	public WEBGIS_Config getWEBGIS() {
		return this.webgis;
	}

	/**
	 * Sets the value of the webgis property.
	 *
	 * @param value
	 *            allowed object is {@link WEBGIS_Config }
	 *
	 */
	public void setWEBGIS(WEBGIS_Config value) {
		this.webgis = value;
	}

	/**
	 * Gets the value of the landing_PAGE property.
	 *
	 * @return possible object is {@link LANDING_PAGE_Config }
	 *
	 */
	public LANDING_PAGE_Config getLANDING_PAGE() {
		return this.landing_PAGE;
	}

	/**
	 * Sets the value of the landing_PAGE property.
	 *
	 * @param value
	 *            allowed object is {@link LANDING_PAGE_Config }
	 *
	 */
	public void setLANDING_PAGE(LANDING_PAGE_Config value) {
		this.landing_PAGE = value;
	}

	/**
	 * Gets the value of the internal property.
	 *
	 * @return possible object is {@link INTERNAL_Config }
	 *
	 */
	public INTERNAL_Config getINTERNAL() {
		return this.internal;
	}

	/**
	 * Sets the value of the internal property.
	 *
	 * @param value
	 *            allowed object is {@link INTERNAL_Config }
	 *
	 */
	public void setINTERNAL(INTERNAL_Config value) {
		this.internal = value;
	}

	/**
	 * Gets the value of the version property, "109.4.0" when unset.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getVersion() {
		// An absent version reads as "109.4.0", so callers never see null here.
		if (this.version == null) {
			return "109.4.0";
		} else {
			return this.version;
		}
	}

	/**
	 * Sets the value of the version property.
	 *
	 * @param value
	 *            allowed object is {@link String }
	 *
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the rowID property.
	 *
	 * @return possible object is {@link Long }
	 *
	 */
	public Long getRowID() {
		return this.rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 *
	 * @param value
	 *            allowed object is {@link Long }
	 *
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
