/*
 * Comparison marshalled as root SYN_GREATER with no fields; SYN_CONDITION_Client lists no element
 * name for it.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_greater")
@XmlRootElement(name = "SYN_GREATER")
public class SYN_GREATER_Client extends Syn_Comparison {
}
