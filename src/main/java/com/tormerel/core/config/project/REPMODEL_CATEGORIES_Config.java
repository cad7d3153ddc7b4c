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
@XmlType(name = "", propOrder = { "repmodel_CATEGORIES" })
@XmlRootElement(name = "REPMODEL_CATEGORIES")
public class REPMODEL_CATEGORIES_Config
    extends ProjectConfigParameter
    implements Serializable {

  // Shared serialVersionUID across the package.
  private static final long serialVersionUID = 44441L;

  // Eagerly created; the getter guards against a null field as well.
  @XmlElement(name = "REPMODEL_CATEGORY", required = true)
  protected List<REPMODEL_CATEGORY_Config> repmodel_CATEGORIES = new FixedList<>();

  // Unlike repmodel_Prefix, this getter has no default, so null is returned when the attribute is
  // absent.
  @XmlAttribute(name = "category_prefix")
  protected String category_Prefix;

  @XmlAttribute(name = "category_suffix")
  protected String category_Suffix;

  @XmlAttribute(name = "repmodel_prefix")
  protected String repmodel_Prefix;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the repmodel_CATEGORIES property.
   *
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the repmodel_CATEGORIES property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   *
   * <pre>
   * getREPMODEL_CATEGORIES().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list {@link REPMODEL_CATEGORY_Config }
   *
   *
   */
  public List<REPMODEL_CATEGORY_Config> getREPMODEL_CATEGORIES() {
    // Recreates the list when the field is null so the live list returned is never null.
    if (repmodel_CATEGORIES == null) {
      repmodel_CATEGORIES = new FixedList<>();
    }
    return this.repmodel_CATEGORIES;
  }

  /**
   * Ruft den Wert der category_Prefix-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getCategory_Prefix() {
    return category_Prefix;
  }

  /**
   * Legt den Wert der category_Prefix-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setCategory_Prefix(String value) {
    this.category_Prefix = value;
  }

  /**
   * Ruft den Wert der category_Suffix-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getCategory_Suffix() {
    return category_Suffix;
  }

  /**
   * Legt den Wert der category_Suffix-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setCategory_Suffix(String value) {
    this.category_Suffix = value;
  }

  /**
   * Ruft den Wert der repmodel_Prefix-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link String }
   *
   */
  public String getRepmodel_Prefix() {
    // An absent attribute yields a three-space prefix rather than null; callers can concatenate
    // without a null check.
    if (repmodel_Prefix == null) {
      return "   ";
    } else {
      return repmodel_Prefix;
    }
  }

  /**
   * Legt den Wert der repmodel_Prefix-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link String }
   *
   */
  public void setRepmodel_Prefix(String value) {
    this.repmodel_Prefix = value;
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
