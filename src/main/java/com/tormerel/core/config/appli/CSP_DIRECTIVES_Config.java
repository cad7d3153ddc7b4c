package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "csp_DIRECTIVES" })
@XmlRootElement(name = "CSP_DIRECTIVES")
public class CSP_DIRECTIVES_Config extends BundleConfigParameter implements
		Serializable {
  private static final long serialVersionUID = 44442L;

  // Starts as a FixedList rather than null, so the lazy creation in the getter only matters after
  // deserialization or reflection has nulled the field.
  @XmlElement(name = "CSP_DIRECTIVE")
  protected List<CSP_DIRECTIVE_Config> csp_DIRECTIVES = new FixedList<CSP_DIRECTIVE_Config>();
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  /**
   * Gets the value of the csp_DIRECTIVES property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a
   * snapshot. Therefore any modification you make to the returned list will be
   * present inside the JAXB object. This is why there is not a method to set
   * the property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getCSP_DIRECTIVES().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link CSP_DIRECTIVE_Config }
   * 
   * 
   */
  public List<CSP_DIRECTIVE_Config> getCSP_DIRECTIVES() {
    // Lazy creation guarantees callers always get a non-null list to add to, which is why no
    // setter exists.
    if (csp_DIRECTIVES == null) {
      csp_DIRECTIVES = new FixedList<CSP_DIRECTIVE_Config>();
    }
    // Returns the live list; changes show up in the object and in the next marshalling.
    return this.csp_DIRECTIVES;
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
