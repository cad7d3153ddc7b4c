/*
 * Binds the AGS_ONPREMISE_PRINT_SERVICE element with one optional datum_string attribute on top of
 * Ags_Rest_Service_Basetype. The attribute text is held unparsed and has no fallback value, so an
 * element without it gives null from getDatum_String, and a null set here omits it when written.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_onpremise_print_service")
@XmlRootElement(name ="AGS_ONPREMISE_PRINT_SERVICE")
public class AGS_ONPREMISE_PRINT_SERVICE_Config extends Ags_Rest_Service_Basetype implements Serializable{
	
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
