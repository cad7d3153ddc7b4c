/*
 * Print element holding an optional textelement_caption child and an optional textelement_field
 * child, written in that order, plus the RowID attribute inherited from Esri_Print_Element. The
 * @XmlSeeAlso list makes the ESRI_PRINT_..._Config classes known to any JAXB context built from
 * this type or its base. Code that binds those classes therefore only has to name the base types.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_textelement", propOrder = {
    "textelement_Caption",
    "textelement_Field"
})
@XmlSeeAlso({
    // A config class that must be bound through this hierarchy has to appear in this list. A class
    // left out is unknown to a context created only from these roots, so its elements or type
    // names cannot be mapped to it.
    ESRI_PRINT_LEGEND_Config.class,
    ESRI_PRINT_GENERIC_ELEMENT_Config.class,
    ESRI_PRINT_SYN_LEGEND_Config.class,
    ESRI_PRINT_COMMUNITY_LOGO_Config.class,
    ESRI_PRINT_COMPANY_LOGO_Config.class,
    ESRI_PRINT_GROUP_COUNTRY_Config.class,
    ESRI_PRINT_GROUP_CITY_Config.class,
    ESRI_PRINT_GROUP_POSTAL_CODE_Config.class,
    ESRI_PRINT_GROUP_ADDRESS_Config.class,
    ESRI_PRINT_GROUP_DEPARTMENT_Config.class,
    ESRI_PRINT_GROUP_DIVISION_Config.class,
    ESRI_PRINT_GROUP_COMPANY_Config.class,
    
    ESRI_PRINT_USER_FAX_Config.class,
    ESRI_PRINT_USER_MOBILEPHONE_Config.class,
    ESRI_PRINT_USER_PHONE_Config.class,
    ESRI_PRINT_USER_EMAIL_Config.class,
    ESRI_PRINT_USER_LASTNAME_Config.class,
    ESRI_PRINT_USER_FIRSTNAME_Config.class,
    ESRI_PRINT_DISCLAIMER_Config.class,
    ESRI_PRINT_ORGADR_Config.class,
    ESRI_PRINT_ORGNAME_Config.class,
    ESRI_PRINT_TITLE_Config.class,
    ESRI_PRINT_COPYRIGHT_Config.class,
    ESRI_PRINT_AUTHOR_Config.class
})
public class Esri_Print_Textelement
    extends Esri_Print_Element
		implements Serializable
{
    private final static long serialVersionUID = 44441;

    /*
     ***************************************
     * Member
     ***************************************
     */
    @XmlElement(name = "textelement_caption")
    protected Textelement_Caption_Config textelement_Caption;
    // Each child is independent, and either one may be null after unmarshalling. Callers of the
    // getters must handle a missing caption or field.
    @XmlElement(name = "textelement_field")
    protected Textelement_Field_Config textelement_Field;

    /*
     ***************************************
     * Getters/Setters
     ***************************************
     */
    public Textelement_Caption_Config getTextelement_Caption() {
        return textelement_Caption;
    }
    public void setTextelement_Caption(Textelement_Caption_Config value) {
        textelement_Caption = value;
    }

    // Returns the same instance JAXB filled in, with no copy. Changes made through it change this
    // element directly.
    public Textelement_Field_Config getTextelement_Field() {
        return textelement_Field;
    }
    public void setTextelement_Field(Textelement_Field_Config value) {
        textelement_Field = value;
    }
}
