package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfAdresse complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfAdresse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Adresse" type="{http://www.k-5.at/publicservices/personensuchservice/1}Adresse" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAdresse", propOrder = {
    "adresse"
})
public class ArrayOfAdresse {

    // Entries are nillable, so the list can hold null Adresse elements. Iterating code must skip
    // or handle them.
    @XmlElement(name = "Adresse", nillable = true)
    protected List<Adresse> adresse;

    /**
     * Gets the value of the adresse property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the adresse property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAdresse().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Adresse }
     *
     *
     */
    public List<Adresse> getAdresse() {
        // Creates the list on first access, so the result is never null even when the XML had no
        // Adresse elements.
        if (adresse == null) {
            adresse = new ArrayList<Adresse>();
        }
        return this.adresse;
    }

}
