/*
 * Maps the PROJECTCONFIG XML element to a Java object through JAXB field access: each child
 * element named in propOrder is read into or written from the matching protected field, and the
 * getters and setters expose those fields to the rest of the program. Most children are single
 * sub-configurations that stay null when their element is missing. EXTERNAL_MODULE may repeat and
 * is collected into a list that has a getter but no setter. The RowID attribute carries an access
 * key alongside the content.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB requires every name here to match a mapped field name, so renaming or adding a field
 * without updating this list makes JAXBContext creation fail; the listed order is also the order
 * in which child elements are written on marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "defaults_WEBGIS",
    "display",
    "initial_EXTENT",
    "full_EXTENT",
    "center_EXTENT",
    "geo_BOOKMARKS",
    "metadata_DISPLAY",
    "dynamicselection",
    "external_MODULES",
    "quicktools",
    "polling",
    "mobile",
    "mapwidget",
    "rss",
    "units",
    "measurement_TYPE"    
})
@XmlRootElement(name = "PROJECTCONFIG")

/*****************************************************************************
* 
* Type: Parameter
*       Profile
*       
* Specific configuration for project
*
* Example:
*<PROJECTCONFIG lic="WebOffice Basic" RowID="7452">
*    <DEFAULTS_WEBGIS default_tool="PAN" color="#000000"/>
*    <DISPLAY highlightcolor="#0000FF" highlightwidth="2"/>
*    <FULL_EXTENT bb_minx="2441267" bb_miny="5418071" bb_maxx="3630131" bb_maxy="6637135"/>
*    <METADATA_DISPLAY metadata_type="DIV"/>
*</PROJECTCONFIG>
* 
*****************************************************************************/
public class PROJECTCONFIG_Config extends ProjectConfigParameter implements Serializable
{
  // Kept equal to the sibling configuration classes; changing it makes earlier serialized
  // instances of this class unreadable.
  private static final long serialVersionUID = 44441L;
  
  // required only shapes a generated schema; plain unmarshalling does not enforce it, so
  // getDEFAULTS_WEBGIS can still return null for a document without this element.
  @XmlElement(name = "DEFAULTS_WEBGIS", required = true)
  protected DEFAULTS_WEBGIS_Config defaults_WEBGIS; // WebGIS default configurations

  @XmlElement(name = "DISPLAY", required = true)
  protected DISPLAY_Config display; // WebGIS parameter configurations
  
  // The three extent fields share the Extent type and differ only by element name, so exchanging
  // element names silently exchanges which getter returns which extent.
  @XmlElement(name = "INITIAL_EXTENT", required = false)
  protected Extent initial_EXTENT; // WebGIS initial display extent
  
  @XmlElement(name = "FULL_EXTENT", required = false)
  protected Extent full_EXTENT; // WebGIS full display extent
  
  @XmlElement(name = "CENTER_EXTENT", required = false)
  protected Extent center_EXTENT; // WebGIS extent for centering the display
  
  @XmlElement(name = "GEO_BOOKMARKS", required = false)
  protected GEO_BOOKMARKS_Config geo_BOOKMARKS; // WebGIS bookmarks
    
  @XmlElement(name = "METADATA_DISPLAY", required = false)
  protected METADATA_DISPLAY_Config metadata_DISPLAY; // metadata display

  @XmlElement(name = "DYNAMICSELECTION", required = false)
  protected DYNAMICSELECTION_Config dynamicselection; // dynamicselection configurations

  // Each repeated EXTERNAL_MODULE element is added to this list in document order; with no wrapper
  // element, the entries sit directly under PROJECTCONFIG.
  @XmlElement(name = "EXTERNAL_MODULE", required = false)
  protected List<EXTERNAL_MODULE_Config> external_MODULES = new FixedList<EXTERNAL_MODULE_Config>();
  
  @XmlElement(name = "QUICKTOOLS", required = false)
  protected QUICKTOOLS_Config quicktools; // quicktools configurations
    
  @XmlElement(name = "POLLING", required = false)
  protected POLLING_Config polling; // polling configurations
  
  @XmlElement(name = "MOBILE", required = false)
  protected MOBILE_Config mobile; // mobile configurations
  
  @XmlElement(name = "MAPWIDGET", required = false)
  protected MAPWIDGET_Config mapwidget; // mapwidget configurations

  @XmlElement(name = "RSS", required = false)
  protected RSS_Config rss;  // RSS configurations
  
  @XmlElement(name = "UNITS", required = false)
  protected UNITS_Config units; // map units configurations
  
  @XmlElement(name = "MEASUREMENT_TYPE", required = false)
  protected MEASUREMENT_TYPE_Config measurement_TYPE; // map MEASUREMENT configurations
  
  @XmlAttribute(name = "lic")
  public final static String LIC = "WebOffice Basic";  // necessary license

  // A boxed Long, so a missing RowID attribute stays null rather than becoming 0.
  @XmlAttribute(name = "RowID")
  protected Long rowID; // access key

  public DEFAULTS_WEBGIS_Config getDEFAULTS_WEBGIS() {
    return defaults_WEBGIS;
  }

  public void setDEFAULTS_WEBGIS(DEFAULTS_WEBGIS_Config value) {
    this.defaults_WEBGIS = value;
  }

  public DISPLAY_Config getDISPLAY() {
    return display;
  }

  public void setDISPLAY(DISPLAY_Config value) {
    this.display = value;
  }
  // Returns null when no INITIAL_EXTENT element was given; unlike getResultprecision in
  // PROJECTION_Config, no default is substituted.
  public Extent getINITIAL_EXTENT() {
    return initial_EXTENT;
  }
  public void setINITIAL_EXTENT(Extent value) {
    this.initial_EXTENT = value;
  }
  public Extent getFULL_EXTENT() {
	return full_EXTENT;
  }
  public void setFULL_EXTENT(Extent value) {
	this.full_EXTENT = value;
  }
  public Extent getCENTER_EXTENT() {
	return center_EXTENT;
  }
  public void setCENTER_EXTENT(Extent value) {
	this.center_EXTENT = value;
  }   
  public GEO_BOOKMARKS_Config getGEO_BOOKMARKS() {
    return geo_BOOKMARKS;
  }
  public void setGEO_BOOKMARKS(GEO_BOOKMARKS_Config value) {
    this.geo_BOOKMARKS = value;
  }
  public METADATA_DISPLAY_Config getMETADATA_DISPLAY() {
    return metadata_DISPLAY;
  }
  public void setMETADATA_DISPLAY(METADATA_DISPLAY_Config value) {
    this.metadata_DISPLAY = value;
  }
  public DYNAMICSELECTION_Config getDYNAMICSELECTION() {
	  return dynamicselection;
  }
  public void setDYNAMICSELECTION(DYNAMICSELECTION_Config value) {
	  this.dynamicselection = value;
  } 
  
  // Recreates an empty list when the field is null, so callers always receive a non-null list; the
  // returned object is the field itself, so modules added to it are kept in this configuration.
  public List<EXTERNAL_MODULE_Config> getEXTERNAL_MODULES() {
    if (this.external_MODULES == null) {
    	this.external_MODULES = new FixedList<EXTERNAL_MODULE_Config>();
    }
    return this.external_MODULES;
  }
  
  public QUICKTOOLS_Config getQUICKTOOLS() {
    return quicktools;
  }

  public void setQUICKTOOLS(QUICKTOOLS_Config value) {
    this.quicktools = value;
  }
  
  public POLLING_Config getPOLLING() {
    return polling;
  }

  public void setPOLLING(POLLING_Config value) {
    this.polling = value;
  }
  
  public MOBILE_Config getMOBILE() {
    return mobile;
  }

  public void setMOBILE(MOBILE_Config value) {
    this.mobile = value;
  }
  
  public MAPWIDGET_Config getMAPWIDGET() {
	  return mapwidget;
  }
  public void setMAPWIDGET(MAPWIDGET_Config value) {
	  this.mapwidget = value;
  }
  
  public RSS_Config getRSS() {
    return rss;
  }
  
  public void setRSS(RSS_Config value) {
    this.rss = value;
  }
  
  public UNITS_Config getUNITS() {
    return units;
  }

  public void setUNITS(UNITS_Config value) {
    this.units = value;
  }  
  
  public MEASUREMENT_TYPE_Config getMEASUREMENT_TYPE() {
	  return measurement_TYPE;
  }

  public void setMEASUREMENT_TYPE(MEASUREMENT_TYPE_Config value) {
	  this.measurement_TYPE = value;
  }
  
  // Returns null when the RowID attribute was absent, so callers that unbox it must check first.
  public Long getRowID() {
    return rowID;
  }

  public void setRowID(Long value) {
    this.rowID = value;
  }
}
