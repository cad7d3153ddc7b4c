/*
 * JAXB binds this request as type get_guicomponent_base. Its only content of its own is an
 * optional PROPERTIES child element; everything else comes from Request.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_guicomponent_base", propOrder = {"properties"})
public class Get_Guicomponent_Base extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "PROPERTIES")
	protected PROPERTIES_Client properties;

	public PROPERTIES_Client getPROPERTIES() {
		return properties;
	}

	public void setPROPERTIES(PROPERTIES_Client value) {
		this.properties = value;
	}
}
