package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder names the Java field, not the XML element name, so it must follow any rename of
 * projection_Category_Alias.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "projection_Category_Alias"
})
@XmlRootElement(name = "PROJECTION_CATEGORY")

/*****************************************************************************
* 
* Type: Parameter (List)
*
* For PROJECTION_CATEGORIES configuration
*       Profile
*       
* Specific Configuration for a projection category.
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
public class PROJECTION_CATEGORY_Config extends ProjectConfigParameter implements Serializable
{
  private static final long serialVersionUID = 44441L;
  
  // The alias is the label that groups projections under this category; it is required by the
  // schema but may still be null after unmarshalling.
  @XmlElement(name = "projection_category_alias", required = true)
  protected Projection_Category_Alias_Config projection_Category_Alias; // name of projection category

  // The id is typed as Object through AnySimpleTypeAdapter, so it can be a number or text such as
  // "1"; it is what PROJECTION ref_projection_category values are matched against, and both sides
  // must use the same form.
  @XmlAttribute(name = "id_projection_category", required = true)
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Projection_Category; // reference key for projection category

  @XmlAttribute(name = "RowID")
  protected Long rowID; // access key
  
  public Projection_Category_Alias_Config getProjection_Category_Alias() {
    return projection_Category_Alias;
  }
  public void setProjection_Category_Alias(Projection_Category_Alias_Config value) {
    this.projection_Category_Alias = value;
  }

  // The id comes back untyped, so callers must compare it by value in the same representation used
  // by ref_projection_category.
  public Object getId_Projection_Category() {
    return id_Projection_Category;
  }
  public void setId_Projection_Category(Object value) {
    this.id_Projection_Category = value;
  }
  
  public Long getRowID() {
    return rowID;
  }
  public void setRowID(Long value) {
    this.rowID = value;
  }
}
