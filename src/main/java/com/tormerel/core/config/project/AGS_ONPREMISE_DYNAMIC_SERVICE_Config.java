/*
 * Binds the AGS_ONPREMISE_DYNAMIC_SERVICE element, which AGS_FEATURE_SERVICE and
 * AGS_HOSTED_SERVICE nest as a child. It adds one optional datum_string attribute to
 * Ags_Rest_Service_Basetype. The value is kept as raw text, with no parsing or default, so the
 * getter returns null when the attribute is absent.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_onpremise_dynamic_service")
@XmlRootElement(name ="AGS_ONPREMISE_DYNAMIC_SERVICE")
public class AGS_ONPREMISE_DYNAMIC_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name ="datum_string")
	protected String datum_String;

	public String getDatum_String() {
		return datum_String;
	}

	public void setDatum_String(String value) {
		this.datum_String = value;
	}
}
