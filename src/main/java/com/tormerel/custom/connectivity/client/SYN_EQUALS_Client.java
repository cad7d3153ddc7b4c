/*
 * Comparison marshalled as root SYN_EQUALS, also accepted as a child of SYN_CONDITION_Client, with
 * no fields of its own.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_equals")
@XmlRootElement(name = "SYN_EQUALS")
public class SYN_EQUALS_Client extends Syn_Comparison {
}
