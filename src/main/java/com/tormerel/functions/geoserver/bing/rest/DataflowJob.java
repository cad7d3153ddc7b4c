/*
 * Holds the state of a Bing dataflow job as read by JAXB: its id, links, description, status,
 * timestamps and entity counts, in the propOrder listed, after any elements inherited from
 * Resource.
 */
package com.tormerel.functions.geoserver.bing.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A dataflow job: id, links, status and entity counts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataflowJob", propOrder = { "id", "links", "description", "status", "createdDate", "completedDate", "totalEntityCount", "processedEntityCount", "failedEntityCount" })
public class DataflowJob extends Resource {

    @XmlElement(name = "Id")
    protected String id;

    // Each repeated Link element adds one entry; there is no wrapper element around them.
    @XmlElement(name = "Link")
    protected List<Link> links;

    @XmlElement(name = "Description")
    protected String description;

    // Status is plain text, not an enum, so any value the response sends is kept unchanged.
    @XmlElement(name = "Status")
    protected String status;

    // Bound as xs:dateTime into XMLGregorianCalendar, which keeps the time zone given in the text,
    // if any.
    @XmlElement(name = "CreatedDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createdDate;

    @XmlElement(name = "CompletedDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar completedDate;

    // Counts are boxed Longs, null when absent; nothing checks that the processed and failed
    // counts fit within the total.
    @XmlElement(name = "TotalEntityCount")
    protected Long totalEntityCount;

    @XmlElement(name = "ProcessedEntityCount")
    protected Long processedEntityCount;

    @XmlElement(name = "FailedEntityCount")
    protected Long failedEntityCount;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Never returns null: a missing list is replaced by an empty one kept in the field, and since
    // there is no setter, links are added through the returned list.
    public List<Link> getLinks() {
        if(links == null) {
            links = new ArrayList<>();
        }
        return this.links;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public XMLGregorianCalendar getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(XMLGregorianCalendar value) {
        this.createdDate = value;
    }

    public XMLGregorianCalendar getCompletedDate() {
        return completedDate;
    }

    public void setCompletedDate(XMLGregorianCalendar value) {
        this.completedDate = value;
    }

    public Long getTotalEntityCount() {
        return totalEntityCount;
    }

    public void setTotalEntityCount(Long value) {
        this.totalEntityCount = value;
    }

    public Long getProcessedEntityCount() {
        return processedEntityCount;
    }

    public void setProcessedEntityCount(Long value) {
        this.processedEntityCount = value;
    }

    public Long getFailedEntityCount() {
        return failedEntityCount;
    }

    public void setFailedEntityCount(Long value) {
        this.failedEntityCount = value;
    }

}
