/*
 * Maps an empty SET_CLEAREDIT request; it adds no fields of its own, so its element carries only
 * what the Request base class binds.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_CLEAREDIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_clearedit_client")
@XmlRootElement(name = "SET_CLEAREDIT")
public class SET_CLEAREDIT_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

}
