/*
 * JAXB binds this request to an empty GET_VERSIONS root element. It declares no attributes or
 * elements of its own, so everything it carries comes from Request.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_VERSIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_versions_client")
@XmlRootElement(name = "GET_VERSIONS")
public class GET_VERSIONS_Client extends Request implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

}
