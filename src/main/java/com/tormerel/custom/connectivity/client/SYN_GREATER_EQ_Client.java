/*
 * Comparison marshalled as root SYN_GREATER_EQ, also accepted as a child of SYN_CONDITION_Client,
 * with no fields.
 */
package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_greater_eq")
@XmlRootElement(name = "SYN_GREATER_EQ")
public class SYN_GREATER_EQ_Client extends Syn_Comparison {
}
