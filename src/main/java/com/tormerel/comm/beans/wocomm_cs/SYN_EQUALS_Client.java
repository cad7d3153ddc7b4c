/*
 * Maps the SYN_EQUALS root element onto Syn_Comparison unchanged; every bound field comes from
 * that superclass.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SYN_EQUALS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_equals_client")
@XmlRootElement(name = "SYN_EQUALS")
public class SYN_EQUALS_Client extends Syn_Comparison implements Serializable {

	/**
	 * Fixed explicitly so serialization does not fall back to a computed identifier.
	 */
	private static final long serialVersionUID = 1L;

}
