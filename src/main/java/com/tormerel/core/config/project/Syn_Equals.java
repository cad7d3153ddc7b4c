/*
 * Concrete syn_equals type carrying only the XML type name. All data and accessors come from
 * Syn_Comparison, which registers it via @XmlSeeAlso.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_equals")
public class Syn_Equals
        extends Syn_Comparison
        implements Serializable {

    private final static long serialVersionUID = 44441L;

}
