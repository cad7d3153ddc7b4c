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
 * <p>
 * Java-Klasse für anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "repmodel_Category_Alias" })
@XmlRootElement(name = "REPMODEL_CATEGORY")
public class REPMODEL_CATEGORY_Config
    extends ProjectConfigParameter
    implements Serializable {

  // Shared serialVersionUID across the package.
  private static final long serialVersionUID = 44441L;

  // Required alias element; its type is one of the RESOURCE_BUNDLE subclasses listed there.
  @XmlElement(name = "repmodel_category_alias", required = true)
  protected Repmodel_Category_Alias_Config repmodel_Category_Alias;

  // anySimpleType id kept as Object through the adapter; values from XML arrive in the adapter's
  // form, not as a typed number.
  @XmlAttribute(name = "id_repmodel_category", required = true)
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Repmodel_Category;

  // Nullable; null means no RowID attribute.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Ruft den Wert der repmodel_Category_Alias-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Repmodel_Category_Alias_Config }
   *
   */
  public Repmodel_Category_Alias_Config getRepmodel_Category_Alias() {
    return repmodel_Category_Alias;
  }

  /**
   * Legt den Wert der repmodel_Category_Alias-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Repmodel_Category_Alias_Config }
   *
   */
  public void setRepmodel_Category_Alias(Repmodel_Category_Alias_Config value) {
    this.repmodel_Category_Alias = value;
  }

  /**
   * Ruft den Wert der id_Repmodel_Category-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Object }
   *
   */
  public Object getId_Repmodel_Category() {
    return id_Repmodel_Category;
  }

  /**
   * Legt den Wert der id_Repmodel_Category-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Object }
   *
   */
  public void setId_Repmodel_Category(Object value) {
    this.id_Repmodel_Category = value;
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
