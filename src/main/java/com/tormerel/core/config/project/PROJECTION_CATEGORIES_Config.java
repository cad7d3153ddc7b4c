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
    "projection_CATEGORIES"
})
@XmlRootElement(name = "PROJECTION_CATEGORIES")

/*****************************************************************************
* 
* Type: Parameter (List)
*
* For PROJECTIONLIST configuration
*       Profile
*       
* Specific configuration for projection categories.
*
* Example: 
* 
* Categories are to be used for better organisation in the client of
* projection selection for maps in localized areas.
* 
* Every projection for use in the client has a projection category link
* "ref_projection_category" from the <PROJECTION> definition list in
* <PROJECTIONLIST>.
* 
* The category information can be provided by <PROJECTION_CATEGORIES>
* 
* <PROJECTIONLIST>
*  <PROJECTION_CATEGORIES RowID="2">
*   <PROJECTION_CATEGORY id_projection_category="2" RowID="2">
*    <projection_category_alias>Gauß-Krüger</projection_category_alias>
*   </PROJECTION_CATEGORY>
*   <PROJECTION_CATEGORY id_projection_category="1" RowID="1">
*    <projection_category_alias>UTM-WGS84</projection_category_alias>
*   </PROJECTION_CATEGORY>
*  </PROJECTION_CATEGORIES>
*  <PROJECTION display_height_width="false" projection_string="+proj=utm +zone=31 +ellps=bessel +datum=potsdam +units=m +no_defs" datum_string="+ellps=bessel +datum=potsdam" resultprecision="2" format="DECIMAL" id_projection="2388" ref_projection_category="2" RowID="48">
*   <projection_name>Gauß-Krüger Zone 5</projection_name>
*  </PROJECTION>
* </PROJECTIONLIST>
* 
* OR for OnTheFly
*     <PROJECTION_CATEGORIES>
*        <PROJECTION_CATEGORY id_projection_category="1">
*            <projection_category_alias>my Special Coordinate Reference System List</projection_category_alias>
*        </PROJECTION_CATEGORY>
*    </PROJECTION_CATEGORIES>
*    <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_1" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 116.71 0 0" onthefly_proj_default="false">
*      <projection_name>Gauß-Krüger Zone 4</projection_name>
*    </PROJECTION>
*    <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_2" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 119.46 0 0" onthefly_proj_default="false">
*      <projection_name>Gauß-Krüger Zone 5</projection_name>
*    </PROJECTION>
*    <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_3" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 122.21 0 0" onthefly_proj_default="false">
*      <projection_name>Gauß-Krüger Zone 6</projection_name>
*    </PROJECTION>
*    <main_projection_name>Gauß-Krüger Zone 4</main_projection_name>
*             
*****************************************************************************/
public class PROJECTION_CATEGORIES_Config extends ProjectConfigParameter implements Serializable
{
  // All configuration classes in this package share the serialVersionUID 44441, so changing the
  // serialized fields of this class breaks previously serialized instances unless this value is
  // changed too.
  private static final long serialVersionUID = 44441L;
  
  // Each PROJECTION_CATEGORY child is collected here in document order; an empty container
  // unmarshals to an empty list rather than null.
  @XmlElement(name = "PROJECTION_CATEGORY", required = true)
  protected List<PROJECTION_CATEGORY_Config> projection_CATEGORIES = new FixedList<PROJECTION_CATEGORY_Config>();

  @XmlAttribute(name = "RowID")
  protected Long rowID; // access key
  
  // Never returns null: a list cleared to null is replaced with a new empty FixedList, and the
  // live list is returned for callers to modify.
  public List<PROJECTION_CATEGORY_Config> getPROJECTION_CATEGORIES() {
    if (this.projection_CATEGORIES == null) {
    	this.projection_CATEGORIES = new FixedList<PROJECTION_CATEGORY_Config>();
    }
    return this.projection_CATEGORIES;
  }

  public Long getRowID() {
    return rowID;
  }
  public void setRowID(Long value) {
    this.rowID = value;
  }
}
