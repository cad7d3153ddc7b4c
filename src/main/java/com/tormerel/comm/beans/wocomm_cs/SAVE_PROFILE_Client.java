/*
 * Maps an empty SAVE_PROFILE element; with no fields, marshalling writes the bare element with no
 * attributes or children.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SAVE_PROFILE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "save_profile_client")
@XmlRootElement(name = "SAVE_PROFILE")
public class SAVE_PROFILE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

}
