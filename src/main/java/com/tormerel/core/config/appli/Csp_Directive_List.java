/*
 * Binds the CSP directive names used in the XML to constants, keeping the hyphenated text in value
 * because it can't be a Java identifier.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for csp_directive_list.
 * 
 */
@XmlType(name = "csp_directive_list")
@XmlEnum
public enum Csp_Directive_List {

  @XmlEnumValue("default-src")
  DEFAULT___SRC("default-src"), @XmlEnumValue("script-src")
  SCRIPT___SRC("script-src"), @XmlEnumValue("worker-src")
  WORKER___SRC("worker-src"), @XmlEnumValue("style-src")
  STYLE___SRC("style-src"), @XmlEnumValue("object-src")
  OBJECT___SRC("object-src"), @XmlEnumValue("img-src")
  IMG___SRC("img-src"), @XmlEnumValue("form-action")
  FORM___ACTION("form-action"), @XmlEnumValue("media-src")
  MEDIA___SRC("media-src"), @XmlEnumValue("font-src")
  FONT___SRC("font-src"), @XmlEnumValue("connect-src")
  CONNECT___SRC("connect-src"), @XmlEnumValue("frame-src")
  FRAME___SRC("frame-src");
  private final String value;

  Csp_Directive_List(String v) {
    value = v;
  }

  public String value() {
    return value;
  }

  /**
   * Exact, case-sensitive scan: "img-src" returns IMG___SRC, while "IMG___SRC" or null matches
   * nothing and throws IllegalArgumentException.
   */
  public static Csp_Directive_List fromValue(String v) {
    for (Csp_Directive_List c : Csp_Directive_List.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

}
