package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für RELATION complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RELATION", propOrder = { "key_SOURCE", "key_TARGET" })
@XmlSeeAlso({ RELATE_Config.class, JOIN_Config.class })
public class RELATION
    extends ProjectConfigParameter
    implements Serializable {

  // Shared serialVersionUID; subclasses RELATE_Config and JOIN_Config use the same value.
  private static final long serialVersionUID = 44441L;

  // Required elements: JAXB marshals them even when null only if schema validation is off, so both
  // keys should be set before writing.
  @XmlElement(name = "KEY_SOURCE", required = true)
  protected Key key_SOURCE;

  // The target key uses its own type Key_Target, unlike the source key, so the two are not
  // interchangeable.
  @XmlElement(name = "KEY_TARGET", required = true)
  protected Key_Target key_TARGET;

  // A static final field is never written per instance; the lic value is the same constant for
  // every RELATION and its subclasses.
  @XmlAttribute(name = "lic")
  public final static String LIC = "WebOffice Basic";

  // Nullable Long; null means the attribute is absent in XML.
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Ruft den Wert der key_SOURCE-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Key }
   *
   */
  public Key getKEY_SOURCE() {
    return key_SOURCE;
  }

  /**
   * Legt den Wert der key_SOURCE-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Key }
   *
   */
  public void setKEY_SOURCE(Key value) {
    this.key_SOURCE = value;
  }

  /**
   * Ruft den Wert der key_TARGET-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Key_Target }
   *
   */
  public Key_Target getKEY_TARGET() {
    return key_TARGET;
  }

  /**
   * Legt den Wert der key_TARGET-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Key_Target }
   *
   */
  public void setKEY_TARGET(Key_Target value) {
    this.key_TARGET = value;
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
