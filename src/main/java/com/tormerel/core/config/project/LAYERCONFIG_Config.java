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
 * propOrder fixes the order in which child elements are written. Renaming a field without updating
 * this list breaks the JAXB context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "layerlist", "toc_CONFIG", "repmodels", "basemap_MODELS", "three_DIMENSIONAL_VIEWS",
		"snaplayers", "terrainlayers", "editlayers", "filter_FUNCTION", "trackview" })
@XmlRootElement(name = "LAYERCONFIG")
public class LAYERCONFIG_Config extends ProjectConfigParameter implements Serializable {
	private static final long serialVersionUID = 44441L;

	/**
	 * Gets the value of the layerlist property.
	 * 
	 * @return
	 * 					possible object is {@link LAYERLIST_Config }
	 * 
	 */
	public LAYERLIST_Config getLAYERLIST() {
		// Every child section below is optional and returned as is, so callers must handle null
		// for any section that was absent.
		return layerlist;
	}

	/**
	 * Sets the value of the layerlist property.
	 * 
	 * Object to set layerlist property
	 * 
	 *            allowed object is {@link LAYERLIST_Config }
	 * 
	 **/
	public void setLAYERLIST(LAYERLIST_Config layerlist) {
		this.layerlist = layerlist;
	}

	/**
	 * Gets the value of the toc_CONFIG property.
	 * 
	 * @return
	 * 					possible object is {@link TOC_CONFIG_Config }
	 * 
	 */
	public TOC_CONFIG_Config getTOC_CONFIG() {
		return toc_CONFIG;
	}

	/**
	 * Sets the value of the toc_CONFIG property.
	 * 
	 * Object to set toc_CONFIG property
	 * 
	 *            allowed object is {@link TOC_CONFIG_Config }
	 * 
	 **/
	public void setTOC_CONFIG(TOC_CONFIG_Config toc_CONFIG) {
		this.toc_CONFIG = toc_CONFIG;
	}

	/**
	 * Gets the value of the repmodels property.
	 * 
	 * @return
	 * 					possible object is {@link REPMODELS_Config }
	 * 
	 */
	public REPMODELS_Config getREPMODELS() {
		return repmodels;
	}

	/**
	 * Sets the value of the repmodels property.
	 * 
	 * Object to set repmodels property
	 * 
	 *            allowed object is {@link REPMODELS_Config }
	 * 
	 **/
	public void setREPMODELS(REPMODELS_Config repmodels) {
		this.repmodels = repmodels;
	}

	/**
	 * Gets the value of the basemap_MODELS property.
	 * 
	 * @return
	 * 					possible object is {@link BASEMAP_MODELS_Config }
	 * 
	 */
	public BASEMAP_MODELS_Config getBASEMAP_MODELS() {
		return basemap_MODELS;
	}

	/**
	 * Sets the value of the basemap_MODELS property.
	 * 
	 * Object to set basemap_MODELS property
	 * 
	 *            allowed object is {@link BASEMAP_MODELS_Config }
	 * 
	 **/
	public void setBASEMAP_MODELS(BASEMAP_MODELS_Config basemap_MODELS) {
		this.basemap_MODELS = basemap_MODELS;
	}

	/**
	 * Gets the value of the three_DIMENSIONAL_VIEWS property.
	 * 
	 * @return
	 * 					possible object is {@link THREE_DIMENSIONAL_VIEWS_Config }
	 * 
	 */
	public THREE_DIMENSIONAL_VIEWS_Config getTHREE_DIMENSIONAL_VIEWS() {
		return three_DIMENSIONAL_VIEWS;
	}

	/**
	 * Sets the value of the three_DIMENSIONAL_VIEWS property.
	 * 
	 * Object to set three_DIMENSIONAL_VIEWS property
	 * 
	 *            allowed object is {@link THREE_DIMENSIONAL_VIEWS_Config }
	 * 
	 **/
	public void setTHREE_DIMENSIONAL_VIEWS(THREE_DIMENSIONAL_VIEWS_Config three_DIMENSIONAL_VIEWS) {
		this.three_DIMENSIONAL_VIEWS = three_DIMENSIONAL_VIEWS;
	}

	/**
	 * Gets the value of the snaplayers property.
	 * 
	 * @return
	 * 					possible object is {@link SNAPLAYERS_Config }
	 * 
	 */
	public SNAPLAYERS_Config getSNAPLAYERS() {
		return snaplayers;
	}

	/**
	 * Sets the value of the snaplayers property.
	 * 
	 * Object to set snaplayers property
	 * 
	 *            allowed object is {@link SNAPLAYERS_Config }
	 * 
	 **/
	public void setSNAPLAYERS(SNAPLAYERS_Config snaplayers) {
		this.snaplayers = snaplayers;
	}

	/**
	 * Gets the value of the terrainlayers property.
	 * 
	 * @return
	 * 					possible object is {@link TERRAINLAYERS_Config }
	 * 
	 */
	public TERRAINLAYERS_Config getTERRAINLAYERS() {
		return terrainlayers;
	}

	/**
	 * Sets the value of the terrainlayers property.
	 * 
	 * Object to set terrainlayers property
	 * 
	 *            allowed object is {@link TERRAINLAYERS_Config }
	 * 
	 **/
	public void setTERRAINLAYERS(TERRAINLAYERS_Config terrainlayers) {
		this.terrainlayers = terrainlayers;
	}

	/**
	 * Gets the value of the editlayers property.
	 * 
	 * @return
	 * 					possible object is {@link EDITLAYERS_Config }
	 * 
	 */
	public EDITLAYERS_Config getEDITLAYERS() {
		return editlayers;
	}

	/**
	 * Sets the value of the editlayers property.
	 * 
	 * Object to set editlayers property
	 * 
	 *            allowed object is {@link EDITLAYERS_Config }
	 * 
	 **/
	public void setEDITLAYERS(EDITLAYERS_Config editlayers) {
		this.editlayers = editlayers;
	}

	/**
	 * Gets the value of the filter_FUNCTION property.
	 * 
	 * @return
	 * 					possible object is {@link FILTER_FUNCTION_Config }
	 * 
	 */
	public FILTER_FUNCTION_Config getFILTER_FUNCTION() {
		return filter_FUNCTION;
	}

	/**
	 * Sets the value of the filter_FUNCTION property.
	 * 
	 * Object to set filter_FUNCTION property
	 * 
	 *            allowed object is {@link FILTER_FUNCTION_Config }
	 * 
	 **/
	public void setFILTER_FUNCTION(FILTER_FUNCTION_Config filter_FUNCTION) {
		this.filter_FUNCTION = filter_FUNCTION;
	}

	/**
	 * Gets the value of the trackview property.
	 * 
	 * @return
	 * 					possible object is {@link TRACKVIEW_Config }
	 * 
	 */
	public TRACKVIEW_Config getTRACKVIEW() {
		return trackview;
	}

	/**
	 * Sets the value of the trackview property.
	 * 
	 * Object to set trackview property
	 * 
	 *            allowed object is {@link TRACKVIEW_Config }
	 * 
	 **/
	public void setTRACKVIEW(TRACKVIEW_Config trackview) {
		this.trackview = trackview;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 * 					possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * Object to set rowID property
	 * 
	 *            allowed object is {@link Long }
	 * 
	 **/
	public void setRowID(Long rowID) {
		this.rowID = rowID;
	}

	// Each child element name is uppercase in XML, while the Java field is lowercase. The
	// propOrder entries must use the field names.
	@XmlElement(name = "LAYERLIST")
	protected LAYERLIST_Config layerlist;
	@XmlElement(name = "TOC_CONFIG")
	protected TOC_CONFIG_Config toc_CONFIG;
	@XmlElement(name = "REPMODELS")
	protected REPMODELS_Config repmodels;
	@XmlElement(name = "BASEMAP_MODELS")
	protected BASEMAP_MODELS_Config basemap_MODELS;
	@XmlElement(name = "THREE_DIMENSIONAL_VIEWS")
	protected THREE_DIMENSIONAL_VIEWS_Config three_DIMENSIONAL_VIEWS;
	@XmlElement(name = "SNAPLAYERS")
	protected SNAPLAYERS_Config snaplayers;
	@XmlElement(name = "TERRAINLAYERS")
	protected TERRAINLAYERS_Config terrainlayers;
	@XmlElement(name = "EDITLAYERS")
	protected EDITLAYERS_Config editlayers;
	@XmlElement(name = "FILTER_FUNCTION")
	protected FILTER_FUNCTION_Config filter_FUNCTION;
	@XmlElement(name = "TRACKVIEW")
	protected TRACKVIEW_Config trackview;
	// This is a static final constant shared by all instances. It cannot be changed per project
	// through a setter.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	// RowID is an optional attribute and stays null when absent.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

}
