/*
 * Binds six optional attributes of the DBCONNECT_WRITE element on top of what Dbconnect binds.
 * Each is held in a wrapper type, so an attribute missing from the XML stays null, and every
 * getter turns null into a fixed default: 1 for min_size, true for not_userid, 0 for the rest.
 * Setters store whatever they get, so passing null brings the default back.
 */
package com.tormerel.core.config.appli;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the DBCONNECT_WRITE element of type dbconnect_write_.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dbconnect_write_")
@XmlRootElement(name = "DBCONNECT_WRITE")
public class DBCONNECT_WRITE_Config extends Dbconnect implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Integer rather than int lets an absent attribute stay null instead of unmarshalling as 0.
   */
  @XmlAttribute(name = "min_size")
  protected Integer min_Size;
  @XmlAttribute(name = "min_digit")
  protected Integer min_Digit;
  @XmlAttribute(name = "min_letter")
  protected Integer min_Letter;
  @XmlAttribute(name = "min_special_characters")
  protected Integer min_Special_Characters;
  @XmlAttribute(name = "not_userid")
  protected Boolean not_Userid;
  @XmlAttribute(name = "maximum_password_age")
  protected Integer maximum_Password_Age;

  /**
   * Present values pass through unchecked, so 0 or a negative number comes back as is; only null
   * becomes 1.
   */
  public int getMin_Size() {
    if (min_Size == null) {
      return 1;
    } else {
      return min_Size;
    }
  }

  public void setMin_Size(Integer value) {
    this.min_Size = value;
  }

  public int getMin_Digit() {
    if (min_Digit == null) {
      return 0;
    } else {
      return min_Digit;
    }
  }

  public void setMin_Digit(Integer value) {
    this.min_Digit = value;
  }

  public int getMin_Letter() {
    if (min_Letter == null) {
      return 0;
    } else {
      return min_Letter;
    }
  }

  public void setMin_Letter(Integer value) {
    this.min_Letter = value;
  }

  public int getMin_Special_Characters() {
    if (min_Special_Characters == null) {
      return 0;
    } else {
      return min_Special_Characters;
    }
  }

  public void setMin_Special_Characters(Integer value) {
    this.min_Special_Characters = value;
  }

  /**
   * Unboxing happens only after the null check, so an absent attribute reads as true rather than
   * throwing.
   */
  public boolean isNot_Userid() {
    if (not_Userid == null) {
      return true;
    } else {
      return not_Userid;
    }
  }

  public void setNot_Userid(Boolean value) {
    this.not_Userid = value;
  }

  public int getMaximum_Password_Age() {
    if (maximum_Password_Age == null) {
      return 0;
    } else {
      return maximum_Password_Age;
    }
  }

  public void setMaximum_Password_Age(Integer value) {
    this.maximum_Password_Age = value;
  }

}
