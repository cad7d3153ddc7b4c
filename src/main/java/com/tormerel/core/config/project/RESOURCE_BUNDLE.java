package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für RESOURCE_BUNDLE complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE_BUNDLE", propOrder = { "resources" })
@XmlSeeAlso({ Imageelement_Field_Config.class,
    Imageelement_Caption_Config.class, Mapservice_Group_Name_Config.class,
    Lynamewms_Config.class, Inputfield_Group_Name_Config.class,
    Replaced_Message_Config.class, Dynamic_Field_Caption_Config.class,
    Static_Content_Config.class, Textelement_Field_Config.class,
    Textelement_Caption_Config.class, Ribbon_Main_Alias_Config.class,
    Ribbon_Section_Alias_Config.class, Ribbon_Tool_Alias_Config.class,
    Quicktool_Alias_Config.class, Legend_Image_Config.class,
    Ags_Portal_Item_Alias_Config.class, Service_Category_Alias_Config.class,
    Projection_Category_Alias_Config.class,
    Filter_Category_Alias_Config.class, Plotcategory_Alias_Config.class,
    Layer_Category_Alias_Config.class,
    Basemap_Model_Category_Alias_Config.class,
    Repmodel_Category_Alias_Config.class, Searchcategory_Alias_Config.class,
    Routing_Profile_Alias_Config.class, Thematic_Fts_Name_Config.class,
    Relate_Name_Config.class, Thematic_Fts_Group_Name_Config.class,
    Input_List_Advanced_Tooltip_Config.class, Queryresult_Name_Config.class,
    Range_Slider_Label_Postfix_Config.class, Range_Slider_Name_Config.class,
    Time_Slider_Profile_Name_Config.class, M_Value_L10N_Between_Config.class,
    M_Value_L10N_To_Config.class, M_Value_L10N_From_Config.class,
    Geo_Bookmark_Name_Config.class, Parameter_Name_Config.class,
    Parameter_Note_Config.class, Analysis_Style_Name_Config.class,
    Analysis_Usecase_Nettrace_Name_Config.class, Filter_Name_Config.class,
    Unit_Label_Config.class, Snaplayerprofile_Name_Config.class,
    Basemapinfo_Config.class, Repmodelinfo_Config.class,
    Basemapname_Config.class, Repmodelname_Config.class,
    Geo_Bookmarks_Alias_Config.class, Standardmodelname_Config.class,
    Inputfieldalias_Config.class, Editlayer_Hint_Config.class,
    Editlayernamealias_Config.class, Lookup_Sortfield_Config.class,
    Lookup_Descfield_Config.class, Dispfieldalias_Config.class,
    Selfieldalias_Config.class, Table_Name_Config.class,
    Storedquery_Name_Config.class, Query_Name_Config.class,
    Geoprcessing_Tool_Name_Config.class, Label_Style_Name_Config.class,
    Markup_Style_Name_Config.class, Custom_Tool_Name_Config.class,
    Externappname_Config.class, Servicename_Config.class,
    Copyrighttext_Config.class, Copyrightpage_Config.class,
    Helppage_Flex_Config.class, Gp_Output_Parameter_Alias_Config.class,
    Terrainlayergroup_Alias_Config.class, Layeralias_Config.class,
    Lyname_Config.class, Analysis_Name_Config.class,
    Epaperpage_Alias_Config.class, Printpage_Alias_Config.class,
    Extractprofile_Profilename_Config.class,
    Wms_Service_Source_Url_Config.class, Wms_Service_Source_Name_Config.class,
    Wms_Service_Name_Config.class, Main_Projection_Name_Config.class,
    Projection_Name_Config.class, Metadata_Shortinfo_Config.class,
    Service_Copyright_Config.class, Metadata_Baseurl_Config.class,
    Projectname_Config.class, Partnername_Config.class,
    Customername_Config.class, Tool_Description_Config.class })
public abstract class RESOURCE_BUNDLE
    extends ProjectConfigParameter
    implements Serializable {

  // Shared serialVersionUID; all concrete bundle subclasses inherit this class's serialized form.
  private static final long serialVersionUID = 44441L;

  // Eagerly created; getRESOURCES also recreates it when null, so callers always get a mutable
  // live list.
  @XmlElement(name = "RESOURCE", required = true)
  protected List<RESOURCE_Config> resources = new FixedList<>();

  // Nullable Long; absent in XML when null.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the resources property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the resources property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getRESOURCES().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link RESOURCE_Config }
   *
   *
   */
  public List<RESOURCE_Config> getRESOURCES() {
    // Guards against a null field so adding to the returned list always works.
    if (resources == null) {
      resources = new FixedList<>();
    }
    return this.resources;
  }

  /**
   * Ruft den Wert der rowID-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Long }
   *
   */
  public Long getRowID() {
    return rowID;
  }

  /**
   * Legt den Wert der rowID-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Long }
   *
   */
  public void setRowID(Long value) {
    this.rowID = value;
  }

}
