/*
 * Binds the GET_ADD_AGSSOAP root element, which has no attributes or children of its own, so it
 * marshals as an empty element and is recognised by its name alone.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_ADD_AGSSOAP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_add_agssoap_client")
@XmlRootElement(name = "GET_ADD_AGSSOAP")
public class GET_ADD_AGSSOAP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

}
