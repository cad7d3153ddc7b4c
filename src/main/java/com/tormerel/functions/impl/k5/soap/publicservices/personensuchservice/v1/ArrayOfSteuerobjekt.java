package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfSteuerobjekt complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSteuerobjekt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Steuerobjekt" type="{http://www.k-5.at/publicservices/personensuchservice/1}Steuerobjekt" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSteuerobjekt", propOrder = {
    "steuerobjekt"
})
public class ArrayOfSteuerobjekt {

    // Entries are nillable, so the list may contain nulls. An absent list stays null until
    // getSteuerobjekt() first creates it.
    @XmlElement(name = "Steuerobjekt", nillable = true)
    protected List<Steuerobjekt> steuerobjekt;

    /**
     * Gets the value of the steuerobjekt property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the steuerobjekt property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSteuerobjekt().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Steuerobjekt }
     *
     *
     */
    public List<Steuerobjekt> getSteuerobjekt() {
        // Lazy creation guarantees a non-null list. That is why TaxCollection and TaxResultList
        // can iterate the result without a guard.
        if (steuerobjekt == null) {
            steuerobjekt = new ArrayList<Steuerobjekt>();
        }
        return this.steuerobjekt;
    }

}
