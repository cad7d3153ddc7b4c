/*
 * Binds one PROJECT_INFO element, which PROJECT_INFOS_Config collects in its list, to fields
 * through JAXB field access: a required id passed through Adapter1, a required project id string
 * and an optional RowID. The accessors read and write the fields directly with no defaults or
 * checks, so an attribute missing from the XML stays null.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * <pre>
 * <b>Description:</b>
 *     Complex Type to hold a single project information.
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PROJECT_INFO")
public class PROJECT_INFO_Config extends BundleConfigParameter implements Serializable {
  private static final long serialVersionUID = 44442L;

  /**
   * Declared as Object with schema type anySimpleType, so callers get whatever Adapter1 yields and
   * must cast it themselves; required only marks the attribute in the generated schema, and plain
   * unmarshalling still leaves null when it is absent.
   */
  @XmlAttribute(name = "id_project_info", required = true)
  @XmlJavaTypeAdapter(Adapter1.class)
  @XmlSchemaType(name = "anySimpleType")
  protected Object id_Project_Info;

  @XmlAttribute(name = "project_id", required = true)
  protected String project_Id;

  /**
   * Optional, so it is null when the XML carries no RowID attribute.
   */
  @XmlAttribute(name = "RowID")
  protected Long rowID;

  public Object getId_Project_Info() {
    return id_Project_Info;
  }

  public void setId_Project_Info(Object pId_Project_Info) {
    this.id_Project_Info = pId_Project_Info;
  }

  public String getProject_Id() {
    return project_Id;
  }

  public void setProject_Id(String pProject_Id) {
    this.project_Id = pProject_Id;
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
