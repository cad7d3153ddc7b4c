/*
 * Base type for print layout elements, mapped by JAXB through its fields. It adds a RowID XML
 * attribute on top of ProjectConfigParameter. @XmlSeeAlso registers the image and text element
 * subtypes, so a JAXB context built from this base can also bind them.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_element")
@XmlSeeAlso({
    Esri_Print_Imageelement.class,
    Esri_Print_Textelement.class
})
public class Esri_Print_Element
    extends ProjectConfigParameter
		implements Serializable
{
    private final static long serialVersionUID = 44441;

    /*
     ***************************************
     * Member
     ***************************************
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /*
     ***************************************
     * Getters/Setters
     ***************************************
     */
    public Long getRowID() {
        return rowID;
    }
    // rowID is a boxed Long, so null means the RowID attribute was absent in the XML. JAXB then
    // leaves the attribute out when marshalling.
    public void setRowID(Long value) {
        rowID = value;
    }
}
