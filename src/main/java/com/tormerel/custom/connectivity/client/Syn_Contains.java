package com.tormerel.custom.connectivity.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Matches the value in an attribute when the value of another attribute,
 * given as a parameter, is contained in it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_contains")
public class Syn_Contains
    extends Syn_Comparison
{

}
