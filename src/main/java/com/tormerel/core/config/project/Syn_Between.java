/*
 * Concrete syn_between type that inherits all elements, attributes and accessors from
 * Syn_Comparison, whose @XmlSeeAlso registers it with JAXB.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_between")
public class Syn_Between
        extends Syn_Comparison
        implements Serializable
{

    private final static long serialVersionUID = 44441L;

}
