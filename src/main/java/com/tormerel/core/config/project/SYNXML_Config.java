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
 * Configuration for the global project properties
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "common", "webgis", "internal" })
@XmlRootElement(name = "SYNXML")
public class SYNXML_Config extends ProjectConfigParameter implements Serializable {

	// Every class in these files uses the same serialVersionUID, so a change to the serialized
	// field set does not show up as an incompatible stream unless this number is changed too.
	private static final long serialVersionUID = 44441L;

	// COMMON, WEBGIS and INTERNAL are marked required and are written in the propOrder given on
	// the class, so all three are emitted in that order.
	@XmlElement(name = "COMMON", required = true)
	protected COMMON_Config common;

	@XmlElement(name = "WEBGIS", required = true)
	protected WEBGIS_Config webgis;

	@XmlElement(name = "INTERNAL", required = true)
	protected INTERNAL_Config internal;

	// Version stays null when the attribute is absent, and the getter then supplies a fixed
	// default. Because of that, a caller cannot tell a missing attribute from one set to the
	// default.
	@XmlAttribute(name = "version")
	protected String version;

	@XmlAttribute(name = "projecttype", required = true)
	protected Gui_View_List projecttype;

	// The disable flags are nullable Boolean fields so that an absent attribute stays absent when
	// written out, while the is-getters report it as false.
	@XmlAttribute(name = "disable_flex_client")
	protected Boolean disable_Flex_Client;

	@XmlAttribute(name = "disable_mobile_client")
	protected Boolean disable_Mobile_Client;

	@XmlAttribute(name = "disable_mapwidget_client")
	protected Boolean disable_Mapwidget_Client;

	@XmlAttribute(name = "disable_mobileplus_client")
	protected Boolean disable_Mobileplus_Client;

	// The default client fields may stay null; each getter substitutes a fixed enum constant, so
	// getters never return null for these four.
	@XmlAttribute(name = "default_desktop_client")
	protected Client_List default_Desktop_Client;

	@XmlAttribute(name = "default_mobile_client")
	protected Mobile_Client_List default_Mobile_Client;

	@XmlAttribute(name = "default_core_client")
	protected Core_Client_List default_Core_Client;

	@XmlAttribute(name = "default_flex_client")
	protected Flex_Client_List default_Flex_Client;


	// This is a static final constant with a JAXB attribute annotation. With FIELD access, JAXB
	// does not bind static fields, so the annotation has no effect on reading or writing.
	@XmlAttribute(name = "show_nyi")
	public static final boolean SHOW___NYI = false;


	@XmlAttribute(name = "webauthor_lic")
	protected String webauthor_Lic;

	// RowID is optional and is not given any default; null means no row identifier was supplied.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the common property.
	 * 
	 * @return possible object is {@link COMMON_Config }
	 * 
	 */
	public COMMON_Config getCOMMON() {
		return common;
	}

	/**
	 * Sets the value of the common property.
	 * 
	 * @param common
	 *            allowed object is {@link COMMON_Config }
	 * 
	 */
	public void setCOMMON(COMMON_Config common) {
		this.common = common;
	}

	/**
	 * Gets the value of the webgis property.
	 * 
	 * @return possible object is {@link WEBGIS_Config }
	 * 
	 */
	public WEBGIS_Config getWEBGIS() {
		return webgis;
	}

	/**
	 * Sets the value of the webgis property.
	 * 
	 * @param webgis
	 *            allowed object is {@link WEBGIS_Config }
	 * 
	 */
	public void setWEBGIS(WEBGIS_Config webgis) {
		this.webgis = webgis;
	}

	/**
	 * Gets the internal property
	 * 
	 * @return the internal possible object is {@link INTERNAL_Config }
	 */
	public INTERNAL_Config getINTERNAL() {
		return internal;
	}

	/**
	 * Sets the value for the internal property
	 * 
	 * @param internal
	 *            possible object is {@link INTERNAL_Config }
	 */
	public void setINTERNAL(INTERNAL_Config internal) {
		this.internal = internal;
	}

	/**
	 * Gets the value of the version property
	 * 
	 * @return possible object is {@link String }
	 */
	public String getVersion() {
		// A null version returns the literal "109.4.0" without storing it, so a marshalled
		// document still omits the attribute.
		if (version == null) {
			return "109.4.0";
		} else {
			return this.version;
		}
	}

	/**
	 * Sets the value of the version property
	 * 
	 * @param value
	 *            possible object is {@link String }
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the projecttype property
	 * 
	 * @return possible object is {@link Gui_View_List }
	 */
	public Gui_View_List getProjecttype() {
		return projecttype;
	}

	/**
	 * Sets the value of the projecttype property
	 * 
	 * @param value
	 *            possible object is {@link Gui_View_List }
	 */
	public void setProjecttype(Gui_View_List value) {
		this.projecttype = value;
	}

	/**
	 * Gets the value of the disable_flex_client property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isDisable_Flex_Client() {
		// A null flag counts as not disabled. Unboxing the field directly would throw a
		// NullPointerException when the attribute is missing.
		if (disable_Flex_Client == null) {
			return false;
		} else {
			return disable_Flex_Client;
		}
	}

	/**
	 * Sets the value of the disable_flex_client property
	 * 
	 * @param value
	 *            possible object is {@link Boolean }
	 */
	public void setDisable_Flex_Client(Boolean value) {
		this.disable_Flex_Client = value;
	}

	/**
	 * Gets the value of the disable_mobile_client property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isDisable_Mobile_Client() {
		if (disable_Mobile_Client == null) {
			return false;
		} else {
			return disable_Mobile_Client;
		}
	}

	/**
	 * Sets the value of the disable_mobile_client property
	 * 
	 * @param value
	 *            possible object is {@link Boolean }
	 */
	public void setDisable_Mobile_Client(Boolean value) {
		this.disable_Mobile_Client = value;
	}

	/**
	 * Gets the value of the disable_mapwidget_client property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isDisable_Mapwidget_Client() {
		if (disable_Mapwidget_Client == null) {
			return false;
		} else {
			return disable_Mapwidget_Client;
		}
	}

	/**
	 * Sets the value of the disable_mapwidget_client property
	 * 
	 * @param value
	 *            possible object is {@link Boolean }
	 */
	public void setDisable_Mapwidget_Client(Boolean value) {
		this.disable_Mapwidget_Client = value;
	}

	/**
	 * Gets the value of the disable_mobileplus_client property
	 * 
	 * @return possible object is {@link Boolean }
	 */
	public boolean isDisable_Mobileplus_Client() {
		if (disable_Mobileplus_Client == null) {
			return false;
		} else {
			return disable_Mobileplus_Client;
		}
	}

	/**
	 * Sets the value of the disable_mobileplus_client property
	 * 
	 * @param value
	 *            possible object is {@link Boolean }
	 */
	public void setDisable_Mobileplus_Client(Boolean value) {
		this.disable_Mobileplus_Client = value;
	}

	/**
	 * Gets the value of the default_desktop_client property
	 * 
	 * @return possible object is {@link Client_List }
	 */
	public Client_List getDefault_Desktop_Client() {
		// A missing default_desktop_client attribute resolves to Client_List.CORE; the field
		// itself stays null.
		if (default_Desktop_Client == null) {
			return Client_List.CORE;
		} else {
			return this.default_Desktop_Client;
		}
	}

	/**
	 * Sets the value of the default_desktop_client property
	 * 
	 * @param value
	 *            possible object is {@link Client_List }
	 */
	public void setDefault_Desktop_Client(Client_List value) {
		this.default_Desktop_Client = value;
	}

	/**
	 * Gets the value of the default_mobile_client property
	 * 
	 * @return possible object is {@link Mobile_Client_List }
	 */
	public Mobile_Client_List getDefault_Mobile_Client() {
		// A missing default_mobile_client attribute resolves to Mobile_Client_List.MOBILE.
		if (default_Mobile_Client == null) {
			return Mobile_Client_List.MOBILE;
		} else {
			return this.default_Mobile_Client;
		}
	}

	/**
	 * Sets the value of the default_mobile_client property
	 * 
	 * @param value
	 *            possible object is {@link Mobile_Client_List }
	 */
	public void setDefault_Mobile_Client(Mobile_Client_List value) {
		this.default_Mobile_Client = value;
	}

	/**
	 * Gets the value of the default_core_client property
	 * 
	 * @return possible object is {@link Core_Client_List }
	 */
	public Core_Client_List getDefault_Core_Client() {
		// A missing default_core_client attribute resolves to Core_Client_List.ARC_GIS___JS___API.
		if (default_Core_Client == null) {
			return Core_Client_List.ARC_GIS___JS___API;
		} else {
			return this.default_Core_Client;
		}
	}

	/**
	 * Sets the value of the default_core_client property
	 * 
	 * @param value
	 *            possible object is {@link Core_Client_List }
	 */
	public void setDefault_Core_Client(Core_Client_List value) {
		this.default_Core_Client = value;
	}

	/**
	 * Gets the value of the default_flex_client property
	 * 
	 * @return possible object is {@link Flex_Client_List }
	 */
	public Flex_Client_List getDefault_Flex_Client() {
		// A missing default_flex_client attribute resolves to Flex_Client_List.ARC_GIS___JS___API.
		if (default_Flex_Client == null) {
			return Flex_Client_List.ARC_GIS___JS___API;
		} else {
			return this.default_Flex_Client;
		}
	}

	/**
	 * Sets the value of the default_flex_client property
	 * 
	 * @param value
	 *            possible object is {@link Flex_Client_List }
	 */
	public void setDefault_Flex_Client(Flex_Client_List value) {
		this.default_Flex_Client = value;
	}

	/**
	 * Gets the value of the webauthor_lic property
	 * 
	 * @return possible object is {@link String }
	 */
	public String getWebauthor_Lic() {
		return webauthor_Lic;
	}

	/**
	 * Sets the value of the webauthor_lic property
	 * 
	 * @param value
	 *            possible object is {@link String }
	 */
	public void setWebauthor_Lic(String value) {
		this.webauthor_Lic = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
