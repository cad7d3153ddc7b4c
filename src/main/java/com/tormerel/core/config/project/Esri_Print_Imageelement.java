/*
 * Print element holding an optional imageelement_caption child and an optional imageelement_field
 * child, written in that order. It inherits the RowID attribute from Esri_Print_Element.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not XML element names. Renaming either field without updating
 * this list makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_imageelement", propOrder = {
    "imageelement_Caption",
    "imageelement_Field"
})
public class Esri_Print_Imageelement
    extends Esri_Print_Element
		implements Serializable
{
    private final static long serialVersionUID = 44441;

    /*
     ***************************************
     * Member
     ***************************************
     */
    @XmlElement(name = "imageelement_caption")
    protected Imageelement_Caption_Config imageelement_Caption;
    // Either child may be missing from the XML. The field then stays null, and nothing is written
    // for it on marshalling.
    @XmlElement(name = "imageelement_field")
    protected Imageelement_Field_Config imageelement_Field;

    /*
     ***************************************
     * Getters/Setters
     ***************************************
     */
    public Imageelement_Caption_Config getImageelement_Caption() {
        return imageelement_Caption;
    }
    public void setImageelement_Caption(Imageelement_Caption_Config value) {
        imageelement_Caption = value;
    }

    public Imageelement_Field_Config getImageelement_Field() {
        return imageelement_Field;
    }
    public void setImageelement_Field(Imageelement_Field_Config value) {
        imageelement_Field = value;
    }
}
