package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Operator to match the value in an attribute repeatedly with
 * a list of provided values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_in")
public class Syn_In
    extends Syn_Comparison
{

}
