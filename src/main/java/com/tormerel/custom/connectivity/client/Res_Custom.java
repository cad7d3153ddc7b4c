/*
 * Empty common base of both response roots; @XmlSeeAlso registers RES_STATUS_Client and
 * RES_DATA_Client with contexts built from it.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "res_custom")
@XmlSeeAlso({RES_STATUS_Client.class, RES_DATA_Client.class})
public class Res_Custom {
}
