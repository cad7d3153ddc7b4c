/*
 * Concrete syn_smaller type with no own state. It reuses every Syn_Comparison field and accessor,
 * and @XmlSeeAlso there makes JAXB aware of it.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_smaller")
public class Syn_Smaller
        extends Syn_Comparison
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
