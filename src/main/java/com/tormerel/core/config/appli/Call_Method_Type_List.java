/*
 * Binds the call method type, GET or POST, to XML by constant name.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for call_method_type_list.
 * 
 */
@XmlType(name = "call_method_type_list")
@XmlEnum
public enum Call_Method_Type_List {

  GET, POST;

  public String value() {
    return name();
  }

  /**
   * Unknown or differently cased text makes valueOf throw IllegalArgumentException.
   */
  public static Call_Method_Type_List fromValue(String v) {
    return valueOf(v);
  }

}
