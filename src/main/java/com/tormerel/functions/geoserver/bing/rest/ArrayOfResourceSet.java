package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfResourceSet complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfResourceSet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ResourceSet" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}ResourceSet" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfResourceSet", propOrder = {
    "resourceSets"
})
public class ArrayOfResourceSet {

    // nillable means a ResourceSet marked xsi:nil can appear as a null entry, so callers iterating
    // the list should expect nulls.
    @XmlElement(name = "ResourceSet", nillable = true)
    protected List<ResourceSet> resourceSets;

    /**
     * Gets the value of the resourceSets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceSets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResourceSets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResourceSet }
     * 
     * 
     */
    public List<ResourceSet> getResourceSets() {
        // Created on first access, so callers never receive null. Changes to the returned list
        // alter this object directly.
        if(resourceSets == null) {
            resourceSets = new ArrayList<>();
        }
        return this.resourceSets;
    }

}
