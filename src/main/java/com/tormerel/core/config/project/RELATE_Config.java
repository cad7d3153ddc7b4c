package com.tormerel.core.config.project;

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
 * Java-Klasse für relate complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relate", propOrder = { "relate_Name" })
@XmlRootElement(name = "RELATE")
public class RELATE_Config
    extends RELATION
    implements Serializable {

  // The same serialVersionUID is used by every class here; changing it makes previously serialized
  // instances unreadable.
  private static final long serialVersionUID = 44441L;

  // Maps to the lower-case child element relate_name, which is the only entry in propOrder, so it
  // follows the inherited KEY_SOURCE and KEY_TARGET elements.
  @XmlElement(name = "relate_name")
  protected Relate_Name_Config relate_Name;

  // Declared as Object with an adapter so the schema's anySimpleType id keeps whatever simple
  // value the adapter produces; callers must not assume a number or a String.
  @XmlAttribute(name = "id_relate", required = true)
  @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Relate;

  /**
   * Ruft den Wert der relate_Name-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Relate_Name_Config }
   *
   */
  public Relate_Name_Config getRelate_Name() {
    return relate_Name;
  }

  /**
   * Legt den Wert der relate_Name-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Relate_Name_Config }
   *
   */
  public void setRelate_Name(Relate_Name_Config value) {
    this.relate_Name = value;
  }

  /**
   * Ruft den Wert der id_Relate-Eigenschaft ab.
   *
   * @return
   *     possible object is
   *     {@link Object }
   *
   */
  public Object getId_Relate() {
    return id_Relate;
  }

  /**
   * Legt den Wert der id_Relate-Eigenschaft fest.
   *
   * @param value
   *     allowed object is
   *     {@link Object }
   *
   */
  public void setId_Relate(Object value) {
    this.id_Relate = value;
  }

}
