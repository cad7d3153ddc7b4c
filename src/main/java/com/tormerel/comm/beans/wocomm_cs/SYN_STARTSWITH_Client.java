/*
 * Declares the SYN_STARTSWITH root element as a Syn_Comparison with no additional content.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SYN_STARTSWITH} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_startswith_client")
@XmlRootElement(name = "SYN_STARTSWITH")
public class SYN_STARTSWITH_Client extends Syn_Comparison implements Serializable {

	/**
	 * An explicit identifier, so serialized data does not depend on the runtime computing one from
	 * class structure.
	 */
	private static final long serialVersionUID = 1L;

}
