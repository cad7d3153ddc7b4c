/*
 * JAXB binding for a root "data" element that holds one required "locale" child. Its two attribute
 * constants are created once, when the class loads, by passing literals through
 * Adapter1.unmarshal, which returns them as strings. Instances carry only the locale, which is set
 * and read through the accessors. ObjectFactory supplies new instances.
 */
package com.tormerel.functions.impl.propsbundle.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"locale"})
@XmlRootElement(name = "data")
public class Data_Propsbundle {

  // Because of field access, JAXB reads and writes this field directly rather than going through
  // getLocale and setLocale.
  @XmlElement(required = true)
  protected Locale_Propsbundle locale;
  @XmlAttribute(name = "jsxnamespace")
  @XmlJavaTypeAdapter(com.tormerel.functions.impl.propsbundle.data.Adapter1.class)
  @XmlSchemaType(name = "anySimpleType")
  public static final Object JSXNAMESPACE = new com.tormerel.functions.impl.propsbundle.data.Adapter1().unmarshal("propsbundle");
  @XmlAttribute(name = "locales")
  @XmlJavaTypeAdapter(com.tormerel.functions.impl.propsbundle.data.Adapter1.class)
  @XmlSchemaType(name = "anySimpleType")
  public static final Object LOCALES = new com.tormerel.functions.impl.propsbundle.data.Adapter1().unmarshal("");

  public Locale_Propsbundle getLocale() {
    return locale;
  }

  public void setLocale(final Locale_Propsbundle value) {
    this.locale = value;
  }

}
