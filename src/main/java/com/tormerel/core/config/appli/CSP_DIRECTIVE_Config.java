package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CSP_DIRECTIVE")
public class CSP_DIRECTIVE_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Required on input; the value must be one of the Csp_Directive_List strings, or unmarshalling
   * cannot map it to a constant.
   */
  @XmlAttribute(name = "directive_type", required = true)
  protected Csp_Directive_List directive_Type;
  /**
   * Optional; when absent the getter returns null, with no default.
   */
  @XmlAttribute(name = "directive_value")
  protected String directive_Value;
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the directive_Type property.
   * 
   * @return possible object is {@link Csp_Directive_List }
   * 
   */
  public Csp_Directive_List getDirective_Type() {
    return directive_Type;
  }

  /**
   * Sets the value of the directive_Type property.
   * 
   * @param value
   *            allowed object is {@link Csp_Directive_List }
   * 
   */
  public void setDirective_Type(Csp_Directive_List value) {
    this.directive_Type = value;
  }

  /**
   * Gets the value of the directive_Value property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDirective_Value() {
    return directive_Value;
  }

  /**
   * Sets the value of the directive_Value property.
   * 
   * @param value
   *            allowed object is {@link String }
   * 
   */
  public void setDirective_Value(String value) {
    this.directive_Value = value;
  }

  /**
   * Gets the value of the rowID property.
   * 
   * @return possible object is {@link Long }
   * 
   */
  public Long getRowID() {
    return rowID;
  }

  /**
   * Sets the value of the rowID property.
   * 
   * @param value
   *            allowed object is {@link Long }
   * 
   */
  public void setRowID(Long value) {
    this.rowID = value;
  }

}
