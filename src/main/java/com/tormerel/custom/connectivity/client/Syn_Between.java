package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Operator to match the value in an attribute within a range of provided values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_between")
public class Syn_Between
        extends Syn_Comparison
{

}
