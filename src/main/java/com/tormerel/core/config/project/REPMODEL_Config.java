package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java-Klasse für anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "mapservice_Reference_Element", "basemap_MODEL_REFERENCES",
    "legend", "repmodelname", "repmodelinfo", "metadata_Baseurl",
    "metadata_Shortinfo" })
@XmlRootElement(name = "REPMODEL")
public class REPMODEL_Config
    extends ProjectConfigParameter
    implements Serializable {

  // Shared serialVersionUID across the package.
  private static final long serialVersionUID = 44441L;

  // A single list holds four element kinds; on unmarshalling, the element name picks the class,
  // and on marshalling, the object's class picks the element name, so only these four types may be
  // added.
  @XmlElements({
      @XmlElement(name = "AGS_PORTAL_ITEM_REFERENCE", type = AGS_PORTAL_ITEM_REFERENCE_Config.class),
      @XmlElement(name = "MAPSERVICE_REFERENCE", type = MAPSERVICE_REFERENCE_Config.class),
      @XmlElement(name = "MAPSERVICE_REFERENCE_WMS", type = MAPSERVICE_REFERENCE_WMS_Config.class),
      @XmlElement(name = "MAPSERVICE_GROUP", type = MAPSERVICE_GROUP_Config.class)
  })
  protected List<ProjectConfigParameter> mapservice_Reference_Element = new FixedList<>();

  // Optional repeated element; an empty list writes nothing.
  @XmlElement(name = "BASEMAP_MODEL_REFERENCE")
  protected List<BASEMAP_MODEL_REFERENCE_Config> basemap_MODEL_REFERENCES = new FixedList<>();

  @XmlElement(name = "LEGEND")
  protected LEGEND_Config legend;

  // The only required child element besides the mapservice list; its name defaults to the field
  // name repmodelname.
  @XmlElement(required = true)
  protected Repmodelname_Config repmodelname;

  // Unannotated, so it maps to the optional element repmodelinfo.
  protected Repmodelinfo_Config repmodelinfo;

  @XmlElement(name = "metadata_baseurl")
  protected Metadata_Baseurl_Config metadata_Baseurl;

  @XmlElement(name = "metadata_shortinfo")
  protected Metadata_Shortinfo_Config metadata_Shortinfo;

  // Absent means true in the getter below, not false like most Boolean attributes here.
  @XmlAttribute(name = "metadata_baseurl_encode")
  protected Boolean metadata_Baseurl_Encode;

  // Required id kept as Object through the adapter; ref_repmodel_category below uses the same
  // form, so comparisons between the two should use the adapted values.
  @XmlAttribute(name = "id_repmodel", required = true)
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Repmodel;

  // A required String attribute with no getter default; null is returned if it was never set.
  @XmlAttribute(name = "extcallid", required = true)
  protected String extcallid;

  @XmlAttribute(name = "ref_repmodel_category")
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object ref_Repmodel_Category;

  @XmlAttribute(name = "thumbnail_url")
  protected String thumbnail_Url;

  // A constant shared by every instance, never set per object.
  @XmlAttribute(name = "lic")
  public final static String LIC = "WebOffice Basic";

  @XmlAttribute(name = "use_in_clients_without_TOC")
  protected Boolean use_In_Clients_Without_TOC;

  @XmlAttribute(name = "visible_in_UI")
  protected Boolean visible_In_UI;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the mapservice_Reference_Element property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the mapservice_Reference_Element property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getMapservice_Reference_Element().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link AGS_PORTAL_ITEM_REFERENCE_Config }
   * {@link MAPSERVICE_REFERENCE_Config }
   * {@link MAPSERVICE_REFERENCE_WMS_Config }
   * {@link MAPSERVICE_GROUP_Config }
   *
   *
   */
  public List<ProjectConfigParameter> getMapservice_Reference_Element() {
    // Null-guard so the live list returned is never null, even if the field was cleared.
    if (mapservice_Reference_Element == null) {
      mapservice_Reference_Element = new FixedList<>();
    }
    return this.mapservice_Reference_Element;
  }

  /**
   * Gets the value of the BASEMAP_MODEL_REFERENCES property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the BASEMAP_MODEL_REFERENCES property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getBASEMAP_MODEL_REFERENCES().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link BASEMAP_MODEL_REFERENCE_Config }
   *
   *
   */
  public List<BASEMAP_MODEL_REFERENCE_Config> getBASEMAP_MODEL_REFERENCES() {
    // Null-guard on the same pattern as the mapservice list.
    if (basemap_MODEL_REFERENCES == null) {
      basemap_MODEL_REFERENCES = new FixedList<>();
    }
    return this.basemap_MODEL_REFERENCES;
  }

  /**
   * Ruft den Wert der lEGEND-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link LEGEND_Config }
   *
   */
  public LEGEND_Config getLEGEND() {
    return legend;
  }

  /**
   * Legt den Wert der lEGEND-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link LEGEND_Config }
   *
   */
  public void setLEGEND(LEGEND_Config value) {
    this.legend = value;
  }

  /**
   * Ruft den Wert der repmodelname-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodelname_Config }
   *
   */
  public Repmodelname_Config getRepmodelname() {
    return repmodelname;
  }

  /**
   * Legt den Wert der repmodelname-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodelname_Config }
   *
   */
  public void setRepmodelname(Repmodelname_Config value) {
    this.repmodelname = value;
  }

  /**
   * Ruft den Wert der repmodelinfo-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodelinfo_Config }
   *
   */
  public Repmodelinfo_Config getRepmodelinfo() {
    return repmodelinfo;
  }

  /**
   * Legt den Wert der repmodelinfo-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodelinfo_Config }
   *
   */
  public void setRepmodelinfo(Repmodelinfo_Config value) {
    this.repmodelinfo = value;
  }

  /**
   * Ruft den Wert der metadata_Baseurl-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Metadata_Baseurl_Config }
   *
   */
  public Metadata_Baseurl_Config getMetadata_Baseurl() {
    return metadata_Baseurl;
  }

  /**
   * Legt den Wert der metadata_Baseurl-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Metadata_Baseurl_Config }
   *
   */
  public void setMetadata_Baseurl(Metadata_Baseurl_Config value) {
    this.metadata_Baseurl = value;
  }

  /**
   * Ruft den Wert der metadata_Shortinfo-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Metadata_Shortinfo_Config }
   *
   */
  public Metadata_Shortinfo_Config getMetadata_Shortinfo() {
    return metadata_Shortinfo;
  }

  /**
   * Legt den Wert der metadata_Shortinfo-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Metadata_Shortinfo_Config }
   *
   */
  public void setMetadata_Shortinfo(Metadata_Shortinfo_Config value) {
    this.metadata_Shortinfo = value;
  }

  /**
   * Ruft den Wert der metadata_Baseurl_Encode-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Boolean }
   *
   */
  public boolean isMetadata_Baseurl_Encode() {
    // Defaults to true when the attribute is missing.
    if (metadata_Baseurl_Encode == null) {
      return true;
    } else {
      return metadata_Baseurl_Encode;
    }
  }

  /**
   * Legt den Wert der metadata_Baseurl_Encode-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *
   */
  public void setMetadata_Baseurl_Encode(Boolean value) {
    this.metadata_Baseurl_Encode = value;
  }

  /**
   * Ruft den Wert der id_Repmodel-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Object }
   *
   */
  public Object getId_Repmodel() {
    return id_Repmodel;
  }

  /**
   * Legt den Wert der id_Repmodel-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Object }
   *
   */
  public void setId_Repmodel(Object value) {
    this.id_Repmodel = value;
  }

  /**
   * Ruft den Wert der extcallid-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getExtcallid() {
    return extcallid;
  }

  /**
   * Legt den Wert der extcallid-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setExtcallid(String value) {
    this.extcallid = value;
  }

  /**
   * Ruft den Wert der ref_Repmodel_Category-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Object }
   *
   */
  public Object getRef_Repmodel_Category() {
    return ref_Repmodel_Category;
  }

  /**
   * Legt den Wert der ref_Repmodel_Category-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Object }
   *
   */
  public void setRef_Repmodel_Category(Object value) {
    this.ref_Repmodel_Category = value;
  }

  /**
   * Ruft den Wert der thumbnail_Url-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getThumbnail_Url() {
    return thumbnail_Url;
  }

  /**
   * Legt den Wert der thumbnail_Url-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setThumbnail_Url(String value) {
    this.thumbnail_Url = value;
  }

  /**
   * Ruft den Wert der use_In_Clients_Without_TOC-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Boolean }
   *
   */
  public boolean isUse_In_Clients_Without_TOC() {
    // Defaults to true when absent, so models appear in clients without a table of contents unless
    // explicitly set to false.
    if (use_In_Clients_Without_TOC == null) {
      return true;
    } else {
      return use_In_Clients_Without_TOC;
    }
  }

  /**
   * Legt den Wert der use_In_Clients_Without_TOC-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *
   */
  public void setUse_In_Clients_Without_TOC(Boolean value) {
    this.use_In_Clients_Without_TOC = value;
  }

  /**
   * Ruft den Wert der visible_In_UI-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Boolean }
   *
   */
  public boolean isVisible_In_UI() {
    // Defaults to true when absent.
    if (visible_In_UI == null) {
      return true;
    } else {
      return visible_In_UI;
    }
  }

  /**
   * Legt den Wert der visible_In_UI-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *
   */
  public void setVisible_In_UI(Boolean value) {
    this.visible_In_UI = value;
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
