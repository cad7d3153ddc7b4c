package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfDouble complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfDouble">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="double" type="{http://www.w3.org/2001/XMLSchema}double" maxOccurs="unbounded" minOccurs="0" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDouble", propOrder = { "doubles" })
public class ArrayOfDouble {

    // Each entry maps a qualified "double" element. A missing list stays null until the getter
    // creates it.
    @XmlElement(name = "double", type = Double.class)
    protected List<Double> doubles;

    /**
     * Gets the value of the doubles property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the doubles property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getDoubles().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Double }
     *
     *
     */
    public List<Double> getDoubles() {
        // An absent sequence yields an empty list rather than null.
        if(doubles == null) {
            doubles = new ArrayList<>();
        }
        return this.doubles;
    }

}
