/*
 * JAXB binding for a "locale" element: its "key" attribute plus a list of "record" child elements,
 * each bound to Record_Propsbundle.
 */
package com.tormerel.functions.impl.propsbundle.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"records"})
@XmlRootElement(name = "locale")
public class Locale_Propsbundle {

  @XmlElement(name = "record", required = true)
  protected List<Record_Propsbundle> records;
  @XmlAttribute(name = "key")
  protected String key;

  public List<Record_Propsbundle> getRecords() {
    // Created lazily, so callers can add records through the returned live list even when none
    // were unmarshalled.
    if (records == null) {
      records = new ArrayList<>();
    }
    return this.records;
  }

  public String getKey() {
    return key;
  }

  public void setKey(final String value) {
    this.key = value;
  }

}
