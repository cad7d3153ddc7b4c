/*
 * Declares a profile parameter type with no content of its own: it binds under the XML type name
 * PROFILE and carries only what it inherits from ProjectConfigParameter, with no root element
 * name.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/***************************************************************************************
 * 
 * Profile parameter without own content
 * 
 ***************************************************************************************/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROFILE")

public class PROFILE extends ProjectConfigParameter implements Serializable
{
  /**
   * Same value as the sibling configuration classes; changing it makes earlier serialized
   * instances unreadable.
   */
  private static final long serialVersionUID = 44441L;
  
}
