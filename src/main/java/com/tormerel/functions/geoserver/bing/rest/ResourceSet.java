/*
 * JAXB binding of one resource set: an EstimatedTotal element followed by a Resources element held
 * as ArrayOfChoice1. The total is a boxed Long, so it reads null when the element is absent.
 * Nothing here checks it against the number of resources actually held.
 */
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One result set of a Bing answer: the estimated total and the resources.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceSet", propOrder = { "estimatedTotal", "resources" })
public class ResourceSet {

    @XmlElement(name = "EstimatedTotal")
    protected Long estimatedTotal;

    @XmlElement(name = "Resources")
    protected ArrayOfChoice1 resources;

    public Long getEstimatedTotal() {
        return estimatedTotal;
    }

    public void setEstimatedTotal(Long value) {
        this.estimatedTotal = value;
    }

    public ArrayOfChoice1 getResources() {
        return resources;
    }

    public void setResources(ArrayOfChoice1 value) {
        this.resources = value;
    }

}
