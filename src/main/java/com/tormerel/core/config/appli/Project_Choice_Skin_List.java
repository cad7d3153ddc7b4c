package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Skins available for the project choice.
 * </pre>
 *
 */
@XmlType(name = "project_choice_skin_list")
@XmlEnum
public enum Project_Choice_Skin_List {
  /**
   * The XML text is lowercase; "Modern" would not match and fromValue would throw.
   */
  @XmlEnumValue("traditional")
  TRADITIONAL("traditional"),
  @XmlEnumValue("modern")
  MODERN("modern");

  private final String label;

  /**
   * Instantiates a new Project_Choice_Skin_List.
   *
   * @param pLabel the label
   */
  private Project_Choice_Skin_List(String pLabel) {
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
   * @return the project choice skin
   */
  public static Project_Choice_Skin_List fromValue(String pV) {
    // Exact, case-sensitive match against the two labels.
    for (Project_Choice_Skin_List eachValue : Project_Choice_Skin_List.values()) {
      if (eachValue.label.equals(pV)) {
        return eachValue;
      }
    }
    // Thrown for an unknown value and for null, since label.equals(null) is false.
    throw new IllegalArgumentException(pV);
  }
}
