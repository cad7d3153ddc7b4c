/*
 * Empty common base of the request roots. @XmlSeeAlso brings all three request subclasses into any
 * JAXB context built from this type.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "req_custom")
@XmlSeeAlso({REQ_EDIT_CREATE_MULTIPLE_Client.class, REQ_EDIT_CREATE_Client.class, REQ_SELECTION_Client.class})
public class Req_Custom {
}
