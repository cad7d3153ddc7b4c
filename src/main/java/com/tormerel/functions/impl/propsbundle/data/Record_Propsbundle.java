/*
 * JAXB binding for a "record" element that carries only two string attributes, jsxid and jsxtext.
 * JAXB reads and writes them directly on the fields, and plain getters and setters expose them.
 */
package com.tormerel.functions.impl.propsbundle.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "record")
public class Record_Propsbundle {

  @XmlAttribute(name = "jsxid")
  protected String jsxid;
  @XmlAttribute(name = "jsxtext")
  protected String jsxtext;

  public String getJsxid() {
    return jsxid;
  }

  public void setJsxid(final String value) {
    this.jsxid = value;
  }

  public String getJsxtext() {
    return jsxtext;
  }

  public void setJsxtext(final String value) {
    this.jsxtext = value;
  }

}
