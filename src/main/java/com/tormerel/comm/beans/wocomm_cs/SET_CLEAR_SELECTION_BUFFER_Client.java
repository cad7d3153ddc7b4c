/*
 * Maps the SET_CLEAR_SELECTION_BUFFER request as a Request subclass with no added fields; the root
 * element name is the only thing it adds to what Request carries.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_CLEAR_SELECTION_BUFFER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_clear_selection_buffer_client")
@XmlRootElement(name = "SET_CLEAR_SELECTION_BUFFER")
public class SET_CLEAR_SELECTION_BUFFER_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

}
