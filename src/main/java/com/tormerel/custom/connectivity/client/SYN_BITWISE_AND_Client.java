/*
 * Comparison marshalled as root SYN_BITWISE_AND with no fields of its own; SYN_CONDITION_Client
 * lists no element for it.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_bitwise_and")
@XmlRootElement(name = "SYN_BITWISE_AND")
public class SYN_BITWISE_AND_Client extends Syn_Comparison {
}
