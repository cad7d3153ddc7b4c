/*
 * Binds the AGS_ONPREMISE_DYNAMIC... no; binds the AFFECTED_LAYER element as an anonymous JAXB
 * type that adds no fields of its own, so all of its attributes and content come from
 * Layer_Id_Mapping.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name ="AFFECTED_LAYER")
public class AFFECTED_LAYER_Config extends Layer_Id_Mapping implements Serializable{
	
	private static final long serialVersionUID = 44441L;

}
