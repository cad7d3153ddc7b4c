/*
 * Comparison marshalled as root SYN_LESS with no fields; SYN_CONDITION_Client lists no element
 * name for it.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_less")
@XmlRootElement(name = "SYN_LESS")
public class SYN_LESS_Client extends Syn_Comparison {
}
