package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Name / Label of the projection used on your application.
 * May contain ConfigParameters: RESOURCE_BUNDLE
 * </br><b>Child of:</b> PROJECTION
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="main_projection_name")
public class Main_Projection_Name_Config extends RESOURCE_BUNDLE implements Serializable {
	/**
	 * Adds nothing to RESOURCE_BUNDLE; the element name main_projection_name is what sets it
	 * apart.
	 */
	private static final long serialVersionUID = 44441L;
    
}
