/*
 * Maps the EDIT_GET_FIELDS root element through JAXB; it declares no fields, so all of its content
 * comes from Edit_Request.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_GET_FIELDS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_get_fields_client")
@XmlRootElement(name = "EDIT_GET_FIELDS")
public class EDIT_GET_FIELDS_Client extends Edit_Request implements Serializable {

	/**
	 * Pinned so Java serialization stays compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
}
