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
 * propOrder lists field names, not XML element names. Renaming a field without updating this list
 * makes the JAXB context fail to build, and reordering the list changes the order of elements
 * written out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "project", "dbconnects", "tables",
        "wfs_SERVICES", "geolocators", "network_ANALYSIS",
        "defaults_COMMON", "generic_SEARCH_CONFIG", "custom",
        "fuzzy_SEARCH", "fulltext_SEARCH", "locales" })
@XmlRootElement(name = "COMMON")
public class COMMON_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	// PROJECT, DEFAULTS_COMMON and LOCALES are marked required, and the remaining sections are
	// optional. No getter in this class supplies defaults, so every section getter can return
	// null.
	@XmlElement(name = "PROJECT", required = true)
	protected PROJECT_Config project;
	@XmlElement(name = "DBCONNECTS")
	protected DBCONNECTS_Config dbconnects;
	@XmlElement(name = "TABLES")
	protected TABLES_Config tables;
	@XmlElement(name = "WFS_SERVICES")
	protected WFS_SERVICES_Config wfs_SERVICES;
	@XmlElement(name = "GEOLOCATORS")
	protected GEOLOCATORS_Config geolocators;
	@XmlElement(name = "NETWORK_ANALYSIS")
	protected NETWORK_ANALYSIS_Config network_ANALYSIS;
	@XmlElement(name = "DEFAULTS_COMMON", required = true)
	protected DEFAULTS_COMMON_Config defaults_COMMON;
	// GENERIC_SEARCH_CONFIG is bound to Input_List_Advanced rather than to a _Config type like the
	// other sections.
	@XmlElement(name = "GENERIC_SEARCH_CONFIG")
	protected Input_List_Advanced generic_SEARCH_CONFIG;
	@XmlElement(name = "CUSTOM")
	protected CUSTOM_Config custom;
	@XmlElement(name = "FUZZY_SEARCH")
	protected FUZZY_SEARCH_Config fuzzy_SEARCH;
	@XmlElement(name = "FULLTEXT_SEARCH")
	protected FULLTEXT_SEARCH_Config fulltext_SEARCH;
	@XmlElement(name = "LOCALES", required = true)
	protected LOCALES_Config locales;

	/**
	 * The PK of this elementary object. Typically a {@link Long} value.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;


	/**
	 * Gets the value of the project property.
	 * 
	 * @return possible object is
	 *         {@link PROJECT_Config }
	 * 
	 */
	public PROJECT_Config getPROJECT() {
		return project;
	}

	/**
	 * Sets the value of the project property.
	 * 
	 * @param project
	 *            allowed object is
	 *            {@link PROJECT_Config }
	 * 
	 */
	public void setPROJECT(PROJECT_Config project) {
		this.project = project;
	}

	/**
	 * Gets the value of the dbconnects property.
	 * 
	 * @return possible object is
	 *         {@link DBCONNECTS_Config }
	 * 
	 */
	public DBCONNECTS_Config getDBCONNECTS() {
		return dbconnects;
	}

	/**
	 * Sets the value of the dbconnects property.
	 * 
	 * @param dbconnects
	 *            allowed object is
	 *            {@link DBCONNECTS_Config }
	 * 
	 */
	public void setDBCONNECTS(DBCONNECTS_Config dbconnects) {
		this.dbconnects = dbconnects;
	}

	/**
	 * Gets the value of the TABLES property.
	 * 
	 * @return possible object is
	 *         {@link TABLES_Config }
	 * 
	 */
	public TABLES_Config getTABLES() {
		return tables;
	}

	/**
	 * Sets the value of the TABLES property.
	 * 
	 * @param tables
	 *            allowed object is
	 *            {@link TABLES_Config }
	 * 
	 */
	public void setTABLES(TABLES_Config tables) {
		this.tables = tables;
	}

	/**
	 * Gets the value of the WFS_SERVICES property.
	 * 
	 * @return possible object is
	 *         {@link WFS_SERVICES_Config }
	 * 
	 */
	public WFS_SERVICES_Config getWFS_SERVICES() {
		return wfs_SERVICES;
	}

	/**
	 * Sets the value of the WFS_SERVICES property.
	 * 
	 * @param wfs_SERVICES
	 *            allowed object is
	 *            {@link WFS_SERVICES_Config }
	 * 
	 */
	public void setWFS_SERVICES(WFS_SERVICES_Config wfs_SERVICES) {
		this.wfs_SERVICES = wfs_SERVICES;
	}

	/**
	 * Gets the value of the geolocators property.
	 * 
	 * @return possible object is
	 *         {@link GEOLOCATORS_Config }
	 * 
	 */
	public GEOLOCATORS_Config getGEOLOCATORS() {
		return geolocators;
	}

	/**
	 * Sets the value of the geolocators property.
	 * 
	 * @param geolocators
	 *            allowed object is
	 *            {@link GEOLOCATORS_Config }
	 * 
	 */
	public void setGEOLOCATORS(GEOLOCATORS_Config geolocators) {
		this.geolocators = geolocators;
	}

	/**
	 * Gets the value of the NETWORK_ANALYSIS property.
	 * 
	 * @return possible object is
	 *         {@link NETWORK_ANALYSIS_Config }
	 * 
	 */
	public NETWORK_ANALYSIS_Config getNETWORK_ANALYSIS() {
		return network_ANALYSIS;
	}

	/**
	 * Sets the value of the NETWORK_ANALYSIS property.
	 * 
	 * @param network_ANALYSIS
	 *            allowed object is
	 *            {@link NETWORK_ANALYSIS_Config }
	 * 
	 */
	public void setNETWORK_ANALYSIS(NETWORK_ANALYSIS_Config network_ANALYSIS) {
		this.network_ANALYSIS = network_ANALYSIS;
	}

	/**
	 * Gets the value of the DEFAULTS_COMMON property.
	 * 
	 * @return possible object is
	 *         {@link DEFAULTS_COMMON_Config }
	 * 
	 */
	public DEFAULTS_COMMON_Config getDEFAULTS_COMMON() {
		return defaults_COMMON;
	}

	/**
	 * Sets the value of the DEFAULTS_COMMON property.
	 * 
	 * @param defaults_COMMON
	 *            allowed object is
	 *            {@link DEFAULTS_COMMON_Config }
	 * 
	 */
	public void setDEFAULTS_COMMON(DEFAULTS_COMMON_Config defaults_COMMON) {
		this.defaults_COMMON = defaults_COMMON;
	}

	/**
	 * Gets the value of the generic_SEARCH_CONFIG property.
	 * 
	 * @return possible object is
	 *         {@link Input_List_Advanced }
	 * 
	 */
	public Input_List_Advanced getGENERIC_SEARCH_CONFIG() {
		return generic_SEARCH_CONFIG;
	}

	/**
	 * Sets the value of the generic_SEARCH_CONFIG property.
	 * 
	 * @param generic_SEARCH_CONFIG
	 *            allowed object is
	 *            {@link Input_List_Advanced }
	 * 
	 */
	public void setGENERIC_SEARCH_CONFIG(
	        Input_List_Advanced generic_SEARCH_CONFIG) {
		this.generic_SEARCH_CONFIG = generic_SEARCH_CONFIG;
	}

	/**
	 * Gets the value of the CUSTOM property.
	 * 
	 * @return possible object is
	 *         {@link CUSTOM_Config }
	 * 
	 */
	public CUSTOM_Config getCUSTOM() {
		return custom;
	}

	/**
	 * Sets the value of the CUSTOM property.
	 * 
	 * @param custom
	 *            allowed object is
	 *            {@link CUSTOM_Config }
	 * 
	 */
	public void setCUSTOM(CUSTOM_Config custom) {
		this.custom = custom;
	}

	/**
	 * Gets the value of the FUZZY_SEARCH property.
	 * 
	 * @return possible object is
	 *         {@link FUZZY_SEARCH_Config }
	 * 
	 */
	public FUZZY_SEARCH_Config getFUZZY_SEARCH() {
		return fuzzy_SEARCH;
	}

	/**
	 * Sets the value of the FUZZY_SEARCH property.
	 * 
	 * @param fuzzy_SEARCH
	 *            allowed object is
	 *            {@link FUZZY_SEARCH_Config }
	 * 
	 */
	public void setFUZZY_SEARCH(FUZZY_SEARCH_Config fuzzy_SEARCH) {
		this.fuzzy_SEARCH = fuzzy_SEARCH;
	}

	/**
	 * Gets the value of the FULLTEXT_SEARCH property.
	 * 
	 * @return possible object is
	 *         {@link FULLTEXT_SEARCH_Config }
	 * 
	 */
	public FULLTEXT_SEARCH_Config getFULLTEXT_SEARCH() {
		return fulltext_SEARCH;
	}

	/**
	 * Sets the value of the FULLTEXT_SEARCH property.
	 * 
	 * @param fulltext_SEARCH
	 *            allowed object is
	 *            {@link FULLTEXT_SEARCH_Config }
	 * 
	 */
	public void setFULLTEXT_SEARCH(FULLTEXT_SEARCH_Config fulltext_SEARCH) {
		this.fulltext_SEARCH = fulltext_SEARCH;
	}

	/**
	 * Gets the value of the locales property.
	 * 
	 * @return possible object is
	 *         {@link LOCALES_Config }
	 * 
	 */
	public LOCALES_Config getLOCALES() {
		return locales;
	}

	/**
	 * Sets the value of the locales property.
	 * 
	 * @param locales
	 *            allowed object is
	 *            {@link LOCALES_Config }
	 * 
	 */
	public void setLOCALES(LOCALES_Config locales) {
		this.locales = locales;
	}

	/**
	 * @return the rowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * @param rowID the rowID to set
	 */
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

}
