/*
 * Binds the EDIT_GET_COPYFROMLAYERS root element through JAXB; it adds no fields to Edit_Request,
 * and its propOrder lists no elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_COPYFROMLAYERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_copyfromlayers_client", propOrder = {})
@XmlRootElement(name = "EDIT_GET_COPYFROMLAYERS")
public class EDIT_GET_COPYFROMLAYERS_Client extends Edit_Request implements Serializable {

	// Pinned so serialized instances stay compatible.
	private static final long serialVersionUID = 1L;

}
