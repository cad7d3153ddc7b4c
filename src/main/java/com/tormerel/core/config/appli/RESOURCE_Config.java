/*
 * Binds one RESOURCE element, a language plus an optional text, which the RESOURCE_BUNDLE
 * subclasses collect in their resources list. The ref_locale attribute is converted between its
 * XML text and an ELanguage by LanguageAdapter, and every accessor reads or writes its field
 * directly.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold the RESOURCE info.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "RESOURCE")
public class RESOURCE_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * JAXB passes the attribute through LanguageAdapter in both directions, so the field holds an
   * ELanguage rather than the raw locale string.
   */
  @XmlAttribute(name = "ref_locale", required = true)
  @XmlJavaTypeAdapter(LanguageAdapter.class)
  protected ELanguage ref_Locale;

  /**
   * Optional, so it is null when the attribute is absent.
   */
  @XmlAttribute(name = "value")
  protected String value;

  @XmlAttribute(name = "RowID")
  protected Long rowID;

  public ELanguage getRef_Locale() {
    return ref_Locale;
  }

  public void setRef_Locale(ELanguage pRef_Locale) {
    this.ref_Locale = pRef_Locale;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String pValue) {
    this.value = pValue;
  }

  /**
   * RowID gets.
   *
   * @return the rowID
   */
  public Long getRowID() {
      return this.rowID;
  }

  /**
   * RowID sets.
   *
   * @param pRowID the rowID to set
   */
  public void setRowID(Long pRowID) {
      this.rowID = pRowID;
  }
}
