/*
 * Binds the AGS_REST_GEOMETRYSERVICE element as a named type with no fields of its own, so every
 * attribute and child it carries is inherited from Ags_Rest_Service_Basetype.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_rest_geometryservice")
@XmlRootElement(name = "AGS_REST_GEOMETRYSERVICE")
public class AGS_REST_GEOMETRYSERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{
	
	private static final long serialVersionUID = 44441L;

}
