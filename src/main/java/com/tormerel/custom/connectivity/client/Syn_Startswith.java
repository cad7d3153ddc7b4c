package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Operator to match the value in an attribute beginning with
 * a provided value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_startswith")
public class Syn_Startswith
    extends Syn_Comparison
{

}
