package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ArrayOfSteuerobjektResult complex type.
 * <p>
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSteuerobjektResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SteuerobjektResult" type="{http://www.k-5.at/publicservices/personensuchservice/1}SteuerobjektResult" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSteuerobjektResult", propOrder = {
    "steuerobjektResult"
})
public class ArrayOfSteuerobjektResult {

    // Entries are nillable, so a nil SteuerobjektResult shows up as a null list element. The
    // mapping loops in the collection classes dereference each entry.
    @XmlElement(name = "SteuerobjektResult", nillable = true)
    protected List<SteuerobjektResult> steuerobjektResult;

    /**
     * Gets the value of the steuerobjektResult property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the steuerobjektResult property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSteuerobjektResult().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SteuerobjektResult }
     *
     *
     */
    public List<SteuerobjektResult> getSteuerobjektResult() {
        // Never returns null. An absent element yields a fresh empty list, which then stays
        // attached to this object.
        if (steuerobjektResult == null) {
            steuerobjektResult = new ArrayList<SteuerobjektResult>();
        }
        return this.steuerobjektResult;
    }

}
