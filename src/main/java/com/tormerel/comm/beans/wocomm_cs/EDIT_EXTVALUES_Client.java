/*
 * Maps the EDIT_EXTVALUES root element, a subclass of Edit_Response that declares no fields, so
 * all of its XML content is inherited.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EDIT_EXTVALUES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_extvalues_client")
@XmlRootElement(name = "EDIT_EXTVALUES")
public class EDIT_EXTVALUES_Client extends Edit_Response implements Serializable {

	/**
	 * Pinned so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1L;

}
