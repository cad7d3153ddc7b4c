package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfAbgabe complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfAbgabe">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Abgabe" type="{http://www.k-5.at/publicservices/personensuchservice/1}Abgabe" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAbgabe", propOrder = {
    "abgabe"
})
public class ArrayOfAbgabe {

    // Entries are nillable, so the list can hold null elements. An absent list stays null until
    // the getter is called.
    @XmlElement(name = "Abgabe", nillable = true)
    protected List<Abgabe> abgabe;

    /**
     * Gets the value of the abgabe property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the abgabe property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAbgabe().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Abgabe }
     *
     *
     */
    public List<Abgabe> getAbgabe() {
        // Lazy creation means callers never see null. Calling the getter also changes the object's
        // state by attaching an empty list.
        if (abgabe == null) {
            abgabe = new ArrayList<Abgabe>();
        }
        return this.abgabe;
    }

}
