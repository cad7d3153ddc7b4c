/*
 * Maps the OBJECT_ASSIGNMENT root element without any instance fields, so a marshalled bean is
 * that element with no attributes and no content; only the static serialVersionUID is declared.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code OBJECT_ASSIGNMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "object_assignment_client")
@XmlRootElement(name = "OBJECT_ASSIGNMENT")
public class OBJECT_ASSIGNMENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

}
