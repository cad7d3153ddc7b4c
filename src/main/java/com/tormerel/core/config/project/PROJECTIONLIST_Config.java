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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "projections",
    "main_Projection_Name"
})
@XmlRootElement(name = "PROJECTIONLIST")

/*****************************************************************************
* 
* Type: Parameter (List)
*       Profile
*       
* Specific configuration for available usable projections in the client.
*       
* Example:
* <PROJECTIONLIST>
*  <PROJECTION resultprecision="1" format="DECIMAL" projection_string="+proj=utm +zone=31 +ellps=bessel +datum=potsdam +units=m +no_defs" datum_string="+ellps=bessel +datum=potsdam" id_projection="2388" display_height_width="true" ref_projection_category="2">
*    <projection_name>Gauß-Krüger Zone 5</projection_name>
*  </PROJECTION>
*  <PROJECTION resultprecision="1" format="DECIMAL" projection_string="+proj=utm +zone=33 +ellps=WGS84 +datum=WGS84 +units=m +no_defs" datum_string="+ellps=WGS84 +datum=WGS84" id_projection="32633" display_height_width="true" ref_projection_category="1">
*    <projection_name>WGS84 / UTM zone 33N</projection_name>
*  </PROJECTION>
* </PROJECTIONLIST>
* 
* OR for OnTheFly
* <PROJECTIONLIST>
*   <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_1" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 116.71 0 0" onthefly_proj_default="false">
*     <projection_name>Gauß-Krüger Zone 4</projection_name>
*   </PROJECTION>
*   <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_2" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 119.46 0 0" onthefly_proj_default="false">
*     <projection_name>Gauß-Krüger Zone 5</projection_name>
*   </PROJECTION>
*   <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_3" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 122.21 0 0" onthefly_proj_default="false">
*     <projection_name>Gauß-Krüger Zone 6</projection_name>
*   </PROJECTION>
* </PROJECTIONLIST>   
*      
*****************************************************************************/
public class PROJECTIONLIST_Config extends ProjectConfigParameter implements Serializable
{
  // All configuration classes in this package share the serialVersionUID 44441, so changing the
  // serialized fields of this class breaks previously serialized instances unless this value is
  // changed too.
  private static final long serialVersionUID = 44441L;
  
  // Each PROJECTION child becomes one entry in this list, in document order; required is only a
  // schema hint, so an XML without any PROJECTION unmarshals to an empty list.
  @XmlElement(name = "PROJECTION", required = true)
  protected List<PROJECTION_Config> projections = new FixedList<PROJECTION_Config>();
  
  // Holds the projection name that marks the main entry among the PROJECTION elements; nothing
  // here checks that this name actually matches one of them.
  @XmlElement(name = "main_projection_name") // identification of main projection_name in <PROJECTION> tree
  protected Main_Projection_Name_Config main_Projection_Name;

  // Static fields are not bound by field access, so this license value is constant and cannot be
  // read from or changed by the XML.
  @XmlAttribute(name = "lic")
  public final static String LIC = "WebOffice Standard";  // necessary license
  
  @XmlAttribute(name = "RowID")
  protected Long rowID; // access key
  
  // Never returns null: a list cleared to null is replaced with a new empty FixedList, and the
  // live list is returned, so changes to it change this configuration.
  public List<PROJECTION_Config> getPROJECTIONS() {
    if (this.projections == null) {
    	this.projections = new FixedList<PROJECTION_Config>();
    }
    return this.projections;
  }

  public Main_Projection_Name_Config getMain_Projection_Name() {
    return main_Projection_Name;
  }

  public void setMain_Projection_Name(Main_Projection_Name_Config value) {
    this.main_Projection_Name = value;
  }
  
  public Long getRowID() {
    return rowID;
  }
  public void setRowID(Long value) {
    this.rowID = value;
  }
}
