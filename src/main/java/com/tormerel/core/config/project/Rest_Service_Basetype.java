package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_service_basetype")
@XmlSeeAlso({ REST_GEONIS_NETTRACE_SERVICE_Config.class })
public class Rest_Service_Basetype extends Service implements Serializable {

	private final static long serialVersionUID = 44441L;

	// Marked required in the schema, but JAXB does not enforce this on unmarshal, so getServer can
	// still return null.
	@XmlAttribute(name = "server", required = true)
	protected String server;

	public Rest_Service_Basetype() {
	}

	/**
	 * Hole server Wert des Attributs server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * Definiert server Wert des Attributs server
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "String"}
	 */
	public void setServer(String value) {
		this.server = value;
	}
}
