/*
 * Concrete syn_greater type that adds no members. Syn_Comparison supplies its fields and accessors
 * and lists it in @XmlSeeAlso for JAXB binding.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_greater")
public class Syn_Greater
        extends Syn_Comparison
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
