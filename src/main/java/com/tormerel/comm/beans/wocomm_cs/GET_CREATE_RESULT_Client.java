/*
 * Binds the GET_CREATE_RESULT request, whose only own content is one resultset_json child element
 * mapped to a Resultset_Json object. JAXB populates the field during unmarshalling.
 * getResultset_Json returns that object, or null when the element is missing.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_CREATE_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_create_result_client", propOrder = {"resultset_Json"})
@XmlRootElement(name = "GET_CREATE_RESULT")
public class GET_CREATE_RESULT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "resultset_json")
	protected Resultset_Json resultset_Json;

	public Resultset_Json getResultset_Json() {
		return resultset_Json;
	}
}
