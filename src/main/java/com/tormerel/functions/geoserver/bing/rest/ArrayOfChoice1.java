package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfChoice1 complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfChoice1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="Route" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Route" nillable="true"/>
 *         &lt;element name="DataflowJob" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}DataflowJob" nillable="true"/>
 *         &lt;element name="BirdseyeMetadata" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}BirdseyeMetadata" nillable="true"/>
 *         &lt;element name="Location" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Location" nillable="true"/>
 *         &lt;element name="Resource" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}Resource" nillable="true"/>
 *         &lt;element name="ImageryMetadata" type="{http://schemas.microsoft.com/search/local/ws/rest/v1}ImageryMetadata" nillable="true"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfChoice1", propOrder = { "routesAndDataflowJobsAndBirdseyeMetadatas" })
public class ArrayOfChoice1 {

    // Each XML element name selects the Java class JAXB builds on unmarshalling. All listed types
    // must be Resource or a subclass, since the list is typed List<Resource>. The Resource entry
    // names no type and so takes the list element type.
    @XmlElements({ @XmlElement(name = "Route", type = Route.class, nillable = true),
            @XmlElement(name = "DataflowJob", type = DataflowJob.class, nillable = true),
            @XmlElement(name = "BirdseyeMetadata", type = BirdseyeMetadata.class, nillable = true),
            @XmlElement(name = "Location", type = Location.class, nillable = true),
            @XmlElement(name = "Resource", nillable = true),
            @XmlElement(name = "ImageryMetadata", type = ImageryMetadata.class, nillable = true) })
    protected List<Resource> routesAndDataflowJobsAndBirdseyeMetadatas;

    /**
     * Gets the value of the routesAndDataflowJobsAndBirdseyeMetadatas property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the routesAndDataflowJobsAndBirdseyeMetadatas property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getRoutesAndDataflowJobsAndBirdseyeMetadatas().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Route }
     * {@link DataflowJob } {@link BirdseyeMetadata } {@link Location } {@link Resource }
     * {@link ImageryMetadata }
     *
     *
     */
    public List<Resource> getRoutesAndDataflowJobsAndBirdseyeMetadatas() {
        // Lazy creation means the getter never returns null, even when no element was present in
        // the XML.
        if(routesAndDataflowJobsAndBirdseyeMetadatas == null) {
            routesAndDataflowJobsAndBirdseyeMetadatas = new ArrayList<>();
        }
        return this.routesAndDataflowJobsAndBirdseyeMetadatas;
    }

}
