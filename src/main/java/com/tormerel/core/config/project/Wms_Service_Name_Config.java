/*
 * Gives the wms_service_name element its own root name and class while taking all of its content
 * from RESOURCE_BUNDLE, with no fields of its own.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "wms_service_name")
public class Wms_Service_Name_Config extends RESOURCE_BUNDLE implements Serializable {
	private static final long serialVersionUID = 44441L;
}
