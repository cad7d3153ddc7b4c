/*
 * Maps the EDIT_DELETE_FEATURE root element with JAXB; the class adds no fields, leaving its
 * content to Edit_Request alone.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_DELETE_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_delete_feature_client")
@XmlRootElement(name = "EDIT_DELETE_FEATURE")
public class EDIT_DELETE_FEATURE_Client extends Edit_Request implements Serializable {

	/**
	 * Fixed so Java serialization of instances keeps matching across recompiles.
	 */
	private static final long serialVersionUID = 1L;

}
