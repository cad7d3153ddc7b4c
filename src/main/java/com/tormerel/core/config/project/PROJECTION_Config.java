package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "projection_Name"
})
@XmlRootElement(name = "PROJECTION")

/*****************************************************************************
* 
* Type: Parameter (List)
*
* For PROJECTIONLIST configuration
*       Profile
*       
* Specific configuration for a projection.
*       
* Example:
* <PROJECTIONLIST>
*  <PROJECTION resultprecision="1" format="DECIMAL" projection_string="+proj=utm +zone=31 +ellps=bessel +datum=potsdam +units=m +no_defs" datum_string="+ellps=bessel +datum=potsdam" id_projection="2388" ref_projection_category="2" display_height_width="true">
*    <projection_name>Gauß-Krüger Zone 5</projection_name>
*  </PROJECTION>
*  <PROJECTION resultprecision="1" format="DECIMAL" projection_string="+proj=utm +zone=33 +ellps=WGS84 +datum=WGS84 +units=m +no_defs" datum_string="+ellps=WGS84 +datum=WGS84" id_projection="32633" ref_projection_category="1" display_height_width="true">
*    <projection_name>WGS84 / UTM zone 33N</projection_name>
*  </PROJECTION>
* </PROJECTIONLIST>
* 
* OR for OnTheFly
*    <PROJECTIONLIST RowID="2">
*      <PROJECTION_CATEGORIES>
*        <PROJECTION_CATEGORY id_projection_category="1">
*            <projection_category_alias>my Special Coordinate Reference System List</projection_category_alias>
*        </PROJECTION_CATEGORY>
*      </PROJECTION_CATEGORIES>
*      <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_1" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 116.71 0 0" onthefly_proj_default="false">
*         <projection_name>Gauß-Krüger Zone 4</projection_name>
*       </PROJECTION>
*    <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_2" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 119.46 0 0" onthefly_proj_default="false">
*      <projection_name>Gauß-Krüger Zone 5</projection_name>
*    </PROJECTION>
*    <PROJECTION resultprecision="1" format="DECIMAL" datum_string="+ellps=bessel +datum=potsdam" id_projection="onthefly_3" display_height_width="true" ref_projection_category="1" onthefly_proj_params="39 19 122.21 0 0" onthefly_proj_default="false">
*      <projection_name>Gauß-Krüger Zone 6</projection_name>
*    </PROJECTION>
*  </PROJECTIONLIST>
* 
*             
*****************************************************************************/
public class PROJECTION_Config extends ProjectConfigParameter implements Serializable
{
  // All configuration classes in this package share the serialVersionUID 44441, so changing the
  // serialized fields of this class breaks previously serialized instances unless this value is
  // changed too.
  private static final long serialVersionUID = 44441L;
  
  @XmlElement(name = "projection_name", required = true)
  protected Projection_Name_Config projection_Name; // name of projection

  // Marked required, but the on-the-fly examples leave it out and use onthefly_proj_params
  // together with datum_string instead, so this can be null.
  @XmlAttribute(name = "projection_string", required = true)
  protected String projection_String; // coordinate reference system definition of projection

  @XmlAttribute(name = "datum_string")
  protected String datum_String; // possibility for changing datum instead of projection
  
  @XmlAttribute(name = "resultprecision")
  protected BigInteger resultprecision; // significant digits in display (default 2)

  @XmlAttribute(name = "format")
  protected Coords_Display_List format; // coordinate display format (default: DECIMAL)

  @XmlAttribute(name = "onthefly_proj_params")
  protected String onthefly_Proj_Params; // parameters for the dynamic onthefly projection
  
  @XmlAttribute(name = "onthefly_proj_default")
  protected Boolean onthefly_Proj_Default; // flag for the activation of the initial projection configuration for the dynamic onthefly projection component (default: false)

  @XmlAttribute(name = "display_height_width")
  protected Boolean display_Height_Width; // flag for displaying the height and width of a selected rectangular area

  // An untyped id lets both numeric ids such as "2388" and text ids such as "onthefly_1" be stored
  // without a conversion failure.
  @XmlAttribute(name = "id_projection", required = true)
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Projection; // reference key for projection

  // This must equal an id_projection_category of some PROJECTION_CATEGORY, compared in the same
  // untyped form; nothing in this class checks that the link resolves.
  @XmlAttribute(name = "ref_projection_category")
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object ref_Projection_Category; // reference key for projection category

  @XmlAttribute(name = "lic")
  public static final String LIC = "WebOffice Standard";  // necessary license
  
  @XmlAttribute(name = "RowID")
  protected Long rowID; // access key
  
  public Projection_Name_Config getProjection_Name() {
    return projection_Name;
  }
  public void setProjection_Name(Projection_Name_Config value) {
    this.projection_Name = value;
  }

  public String getProjection_String() {
    return projection_String;
  }
  public void setProjection_String(String value) {
    this.projection_String = value;
  }

  public String getDatum_String() {
    return datum_String;
  }
  public void setDatum_String(String value) {
    this.datum_String = value;
  }
  
  // A missing attribute gives 2, and each such call creates a new BigInteger; setting null
  // restores this default.
  public BigInteger getResultprecision() {
    if (resultprecision == null) {
    	return new BigInteger("2"); // default: 2
    } else {
    	return resultprecision;
    }
  }
  public void setResultprecision(BigInteger value) {
    this.resultprecision = value;
  }
  
  // A missing format gives DECIMAL; the stored field stays null, so the attribute is still left
  // out on marshalling.
  public Coords_Display_List getFormat() {
    if (format == null) {
      return Coords_Display_List.DECIMAL; //default: DECIMAL
    } else {
      return format;
    }
  }

  public void setFormat(Coords_Display_List value) {
    this.format = value;
  }

  public String getOnthefly_Proj_Params() {
	return onthefly_Proj_Params;
  }
  public void setOnthefly_Proj_Params(String value) {
	this.onthefly_Proj_Params = value;
  }
  
  // An absent attribute counts as false, so only an explicit "true" makes this the initial
  // on-the-fly projection.
  public boolean isOnthefly_Proj_Default() {
	if (onthefly_Proj_Default == null) { return false; } else { return onthefly_Proj_Default.booleanValue(); }
  }
  public void setOnthefly_Proj_Default(Boolean value) {
	this.onthefly_Proj_Default = value;
  }
  
  // An absent attribute counts as false, so the height and width are shown only when this is
  // explicitly enabled.
  public boolean isDisplay_Height_Width() {
    if (display_Height_Width == null) { return false; } else { return display_Height_Width.booleanValue(); }
  }

  public void setDisplay_Height_Width(Boolean value) {
    this.display_Height_Width = value;
  }

  public Object getId_Projection() {
    return id_Projection;
  }
  public void setId_Projection(Object value) {
    this.id_Projection = value;
  }

  public Object getRef_Projection_Category() {
    return ref_Projection_Category;
  }
  public void setRef_Projection_Category(Object value) {
    this.ref_Projection_Category = value;
  }
  
  public Long getRowID() {
    return rowID;
  }
  public void setRowID(Long value) {
    this.rowID = value;
  }
}
