package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfGrabNummer complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfGrabNummer">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GrabNummer" type="{http://www.k-5.at/publicservices/personensuchservice/1}GrabNummer" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfGrabNummer", propOrder = {
    "grabNummer"
})
public class ArrayOfGrabNummer {

    // Entries are nillable, so a nil GrabNummer appears in the list as a null entry.
    @XmlElement(name = "GrabNummer", nillable = true)
    protected List<GrabNummer> grabNummer;

    /**
     * Gets the value of the grabNummer property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the grabNummer property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGrabNummer().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GrabNummer }
     *
     *
     */
    public List<GrabNummer> getGrabNummer() {
        // Creates the list on first access, so the result is never null. The same list instance is
        // returned on every later call.
        if (grabNummer == null) {
            grabNummer = new ArrayList<GrabNummer>();
        }
        return this.grabNummer;
    }

}
