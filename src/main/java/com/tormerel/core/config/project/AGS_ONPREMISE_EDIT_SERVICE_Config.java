/*
 * Binds the AGS_ONPREMISE_EDIT_SERVICE element as a named JAXB type that declares nothing beyond a
 * serial version, so its attributes and content all come from Ags_Rest_Service_Basetype.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_onpremise_edit_service")
@XmlRootElement(name ="AGS_ONPREMISE_EDIT_SERVICE")
public class AGS_ONPREMISE_EDIT_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{
	
	private static final long serialVersionUID = 44441L;

}
