package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameter for USER Textelement: LASTNAME
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PRINT_USER_LASTNAME")
@XmlRootElement(name = "PRINT_USER_LASTNAME")

public class PRINT_USER_LASTNAME_Config extends Print_Textelement implements Serializable
{
  /**
   * All configuration classes in this package share the serialVersionUID 44441, so changing the
   * serialized fields of this class breaks previously serialized instances unless this value is
   * changed too.
   */
  private static final long serialVersionUID = 44441L;

  // caption technical name in database
  @XmlAttribute(name = "technical_name_caption")
  public static final String TECHNICAL___NAME___CAPTION = "user_sur_name_caption";

  // field technical name in database
  @XmlAttribute(name = "technical_name_field")
  public static final String TECHNICAL___NAME___FIELD = "user_sur_name_value";
  
  @XmlAttribute(name = "user_changeable")
  protected Boolean user_Changeable; // whether a user can change or hide this parameter in the graphical user interface

  // getter & setter
  public boolean isUser_Changeable() {
	  // An absent user_changeable attribute leaves the field null, and null is read as false, so
	  // the parameter stays fixed unless the XML explicitly enables it.
	  if (user_Changeable == null) { return false; } else { return user_Changeable.booleanValue(); }
  }
  /**
   * Null is accepted and stored, which removes the attribute on marshalling and makes the getter
   * report false.
   */
  public void setUser_Changeable(Boolean value) {
	  this.user_Changeable = value;
  }
  
}
