/*
 * Produces an empty AUTHENTICATION_REQUIRED element with no attributes or children, so its
 * presence alone carries the meaning.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AUTHENTICATION_REQUIRED} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "authentication_required_client")
@XmlRootElement(name = "AUTHENTICATION_REQUIRED")
public class AUTHENTICATION_REQUIRED_Client implements Serializable {

	/**
	 * The class holds no state, only the version id that Java serialization checks.
	 */
	private static final long serialVersionUID = 1L;

}
