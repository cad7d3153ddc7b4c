/*
 * JAXB binding for the PRINT_COMPANY_LOGO element, taking its mapping from Print_Textelement_Field
 * and adding only a technical_name_field attribute fixed to the constant "company_logo".
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_company_logo")
@XmlRootElement(name = "PRINT_COMPANY_LOGO")
public class PRINT_COMPANY_LOGO_Config
    extends Print_Textelement_Field
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    /**
     * Static and final, so this is one class-wide value that no setter or instance can change.
     */
    @XmlAttribute(name = "technical_name_field")
    public final static String TECHNICAL___NAME___FIELD = "company_logo";

    /**
     * Default no-arg constructor 
     * 
     */
    public PRINT_COMPANY_LOGO_Config() {
        super();
    }

}
