package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfVerstorbener complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfVerstorbener">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Verstorbener" type="{http://www.k-5.at/publicservices/personensuchservice/1}Verstorbener" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfVerstorbener", propOrder = {
    "verstorbener"
})
public class ArrayOfVerstorbener {

    // Entries are nillable, so the list may hold null Verstorbener elements.
    @XmlElement(name = "Verstorbener", nillable = true)
    protected List<Verstorbener> verstorbener;

    /**
     * Gets the value of the verstorbener property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the verstorbener property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVerstorbener().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Verstorbener }
     *
     *
     */
    public List<Verstorbener> getVerstorbener() {
        // Lazy creation means callers never see null. The returned list is live, so adding to it
        // changes what gets marshalled.
        if (verstorbener == null) {
            verstorbener = new ArrayList<Verstorbener>();
        }
        return this.verstorbener;
    }

}
