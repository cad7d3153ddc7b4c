/*
 * Declares the NETTRACE_SNAP_PROFILES root element with no fields of its own, so it marshals to an
 * empty element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NETTRACE_SNAP_PROFILES} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_snap_profiles_client")
@XmlRootElement(name = "NETTRACE_SNAP_PROFILES")
public class NETTRACE_SNAP_PROFILES_Client implements Serializable {

	/**
	 * Serialization checks this value when reading an instance back.
	 */
	private static final long serialVersionUID = 1L;

}
