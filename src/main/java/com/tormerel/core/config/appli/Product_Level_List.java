/*
 * Maps the product_level_list XML values to constants, each holding the exact string also given in
 * its XmlEnumValue, so JAXB binding and fromValue agree. value returns that string and fromValue
 * searches for it.
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Product levels.
 * </pre>
 *
 */
@XmlType(name = "product_level_list")
@XmlEnum
public enum Product_Level_List {
  @XmlEnumValue("WebOffice Basic")
  WEB_OFFICE___BASIC("WebOffice Basic"),
  @XmlEnumValue("WebOffice Standard")
  WEB_OFFICE___STANDARD("WebOffice Standard"),
  @XmlEnumValue("WebOffice Advanced")
  WEB_OFFICE___ADVANCED("WebOffice Advanced"),
  @XmlEnumValue("WebOffice Flex")
  WEB_OFFICE___FLEX("WebOffice Flex"),
  @XmlEnumValue("WebOffice ePaper")
  WEB_OFFICE___E_PAPER("WebOffice ePaper"),
  @XmlEnumValue("WebOffice Export")
  WEB_OFFICE___EXPORT("WebOffice Export"),
  @XmlEnumValue("UserManagement")
  USER_MANAGEMENT("UserManagement"),
  @XmlEnumValue("AGS Workgroup")
  AGS___WORKGROUP("AGS Workgroup"),
  @XmlEnumValue("AGS Enterprise")
  AGS___ENTERPRISE("AGS Enterprise"),
  @XmlEnumValue("Demo")
  DEMO("Demo"),
  @XmlEnumValue("WebOffice Mobile")
  WEB_OFFICE___MOBILE("WebOffice Mobile"),
  @XmlEnumValue("WebOffice Map Widget")
  WEB_OFFICE___MAP___WIDGET("WebOffice Map Widget");

  /**
   * The label always equals the constant's XmlEnumValue text, including spaces and case.
   */
  private final String label;

  /**
   * Instantiates a new product level list.
   *
   * @param pLabel the label
   */
  private Product_Level_List(String pLabel) {
    this.label = pLabel;
  }

  /**
   * Value.
   *
   * @return the string
   */
  public String value() {
    return label;
  }

  /**
   * From value.
   *
   * @param pV the value
   * @return the product level list
   */
  public static Product_Level_List fromValue(String pV) {
    // Linear scan over all constants with case-sensitive equals: "WebOffice Basic" gives
    // WEB_OFFICE___BASIC, while "webOffice basic" matches nothing.
    for (Product_Level_List eachValue : Product_Level_List.values()) {
      if (eachValue.label.equals(pV)) {
        return eachValue;
      }
    }
    // Reached for any unmatched input, including null, since equals(null) is false; the input
    // becomes the message.
    throw new IllegalArgumentException(pV);
  }
}
