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
 * <p>
 * Java-Klasse für anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "repmodels", "standardmodelname" })
@XmlRootElement(name = "REPMODELS")
public class REPMODELS_Config
    extends ProjectConfigParameter
    implements Serializable {

  // Same serialVersionUID as the other configuration classes in this package.
  private static final long serialVersionUID = 44441L;

  // Initialised eagerly so the list is never null after construction; the getter repeats the null
  // check for instances where the field was cleared.
  @XmlElement(name = "REPMODEL", required = true)
  protected List<REPMODEL_Config> repmodels = new FixedList<>();

  // Without an annotation the element name defaults to the field name, standardmodelname.
  protected Standardmodelname_Config standardmodelname;

  // Attribute fields stay null when absent; the getters below substitute defaults, so a null here
  // and the default value marshal differently.
  @XmlAttribute(name = "repmodelswitch_type")
  protected Repmodelswitch_Type_List repmodelswitch_Type;

  @XmlAttribute(name = "repmodelswitch_type_core")
  protected Repmodelswitch_Type_List_Core repmodelswitch_Type_Core;

  @XmlAttribute(name = "repmodel_search")
  protected Boolean repmodel_Search;

  @XmlAttribute(name = "repmodel_favorites")
  protected Boolean repmodel_Favorites;

  @XmlAttribute(name = "repmodels_guiposition")
  protected Repmodels_Guiposition_List repmodels_Guiposition;

  @XmlAttribute(name = "lic")
  public final static String LIC = "WebOffice Basic";

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the repmodels property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the repmodels property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getREPMODELS().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link REPMODEL_Config }
   *
   *
   */
  public List<REPMODEL_Config> getREPMODELS() {
    // Lazily recreates the list if deserialization or a subclass left it null, so callers can
    // always add to the returned list.
    if (repmodels == null) {
      repmodels = new FixedList<>();
    }
    return this.repmodels;
  }

  /**
   * Ruft den Wert der standardmodelname-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Standardmodelname_Config }
   *
   */
  public Standardmodelname_Config getStandardmodelname() {
    return standardmodelname;
  }

  /**
   * Legt den Wert der standardmodelname-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Standardmodelname_Config }
   *
   */
  public void setStandardmodelname(Standardmodelname_Config value) {
    this.standardmodelname = value;
  }

  /**
   * Ruft den Wert der repmodelswitch_Type-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodelswitch_Type_List }
   *
   */
  public Repmodelswitch_Type_List getRepmodelswitch_Type() {
    // An absent attribute reads as COMPACT, but the field stays null and is not written back on
    // marshalling.
    if (repmodelswitch_Type == null) {
      return Repmodelswitch_Type_List.COMPACT;
    } else {
      return repmodelswitch_Type;
    }
  }

  /**
   * Legt den Wert der repmodelswitch_Type-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodelswitch_Type_List }
   *
   */
  public void setRepmodelswitch_Type(Repmodelswitch_Type_List value) {
    this.repmodelswitch_Type = value;
  }

  /**
   * Ruft den Wert der repmodelswitch_Type_Core-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodelswitch_Type_List_Core }
   *
   */
  public Repmodelswitch_Type_List_Core getRepmodelswitch_Type_Core() {
    // An absent attribute reads as VALUE___LIST.
    if (repmodelswitch_Type_Core == null) {
      return Repmodelswitch_Type_List_Core.VALUE___LIST;
    } else {
      return repmodelswitch_Type_Core;
    }
  }

  /**
   * Legt den Wert der repmodelswitch_Type_Core-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodelswitch_Type_List_Core }
   *
   */
  public void setRepmodelswitch_Type_Core(Repmodelswitch_Type_List_Core value) {
    this.repmodelswitch_Type_Core = value;
  }

  /**
   * Ruft den Wert der repmodel_Search-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Boolean }
   *
   */
  public boolean isRepmodel_Search() {
    // A missing repmodel_search attribute means false.
    if (repmodel_Search == null) {
      return false;
    } else {
      return repmodel_Search;
    }
  }

  /**
   * Legt den Wert der repmodel_Search-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *
   */
  public void setRepmodel_Search(Boolean value) {
    this.repmodel_Search = value;
  }

  /**
   * Ruft den Wert der repmodel_Favorites-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Boolean }
   *
   */
  public boolean isRepmodel_Favorites() {
    // A missing repmodel_favorites attribute means false.
    if (repmodel_Favorites == null) {
      return false;
    } else {
      return repmodel_Favorites;
    }
  }

  /**
   * Legt den Wert der repmodel_Favorites-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *
   */
  public void setRepmodel_Favorites(Boolean value) {
    this.repmodel_Favorites = value;
  }

  /**
   * Ruft den Wert der repmodels_Guiposition-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodels_Guiposition_List }
   *
   */
  public Repmodels_Guiposition_List getRepmodels_Guiposition() {
    // An absent attribute reads as TOOLBAR.
    if (repmodels_Guiposition == null) {
      return Repmodels_Guiposition_List.TOOLBAR;
    } else {
      return repmodels_Guiposition;
    }
  }

  /**
   * Legt den Wert der repmodels_Guiposition-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodels_Guiposition_List }
   *
   */
  public void setRepmodels_Guiposition(Repmodels_Guiposition_List value) {
    this.repmodels_Guiposition = value;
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
