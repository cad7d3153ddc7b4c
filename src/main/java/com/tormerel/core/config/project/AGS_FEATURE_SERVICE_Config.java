/*
 * Binds the AGS_FEATURE_SERVICE element, extending Ags_Rest_Service_Basetype with one optional
 * nested AGS_ONPREMISE_DYNAMIC_SERVICE child. With field access, JAXB reads and writes that child
 * straight through the field, and the getter and setter only expose it to other code.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_feature_service", propOrder = {"ags_ONPREMISE_DYNAMIC_SERVICE"})
@XmlRootElement(name ="AGS_FEATURE_SERVICE")
public class AGS_FEATURE_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	@XmlElement(name = "AGS_ONPREMISE_DYNAMIC_SERVICE")
	protected AGS_ONPREMISE_DYNAMIC_SERVICE_Config ags_ONPREMISE_DYNAMIC_SERVICE;

	public AGS_ONPREMISE_DYNAMIC_SERVICE_Config getAGS_ONPREMISE_DYNAMIC_SERVICE() {
		return ags_ONPREMISE_DYNAMIC_SERVICE;
	}

	public void setAGS_ONPREMISE_DYNAMIC_SERVICE(AGS_ONPREMISE_DYNAMIC_SERVICE_Config value) {
		this.ags_ONPREMISE_DYNAMIC_SERVICE = value;
	}
}
