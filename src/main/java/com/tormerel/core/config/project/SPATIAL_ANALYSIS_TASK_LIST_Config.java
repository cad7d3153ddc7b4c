package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the accessors below are not used when reading or writing XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "spatial_analysis_task_list", propOrder = {
    "aggregatePoints",
    "createBuffers",
    "findHotSpots"
})
@XmlRootElement(name = "SPATIAL_ANALYSIS_TASK_LIST")
public class SPATIAL_ANALYSIS_TASK_LIST_Config extends ProjectConfigParameter implements Serializable{

	// All config classes here share this serialVersionUID; changing the fields breaks Java
	// deserialization of older streams unless this is bumped.
	private static final long serialVersionUID = 44441L;
	
	// Each of the three tasks is optional and stays null when its element is absent; propOrder
	// fixes the order AggregatePoints, CreateBuffers, FindHotSpots on output.
	@XmlElement(name = "AggregatePoints")
    protected Spatial_Analysis_Task aggregatePoints;
    @XmlElement(name = "CreateBuffers")
    protected Spatial_Analysis_Task createBuffers;
    @XmlElement(name = "FindHotSpots")
    protected Spatial_Analysis_Task findHotSpots;
    // RowID is an optional attribute, so it is null unless the XML carries it.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the aggregatePoints property.
     * 
     * @return
     *     possible object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public Spatial_Analysis_Task getAggregatePoints() {
        return aggregatePoints;
    }

    /**
     * Sets the value of the aggregatePoints property.
     * 
     * @param value
     *     allowed object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public void setAggregatePoints(Spatial_Analysis_Task value) {
        this.aggregatePoints = value;
    }

    /**
     * Gets the value of the createBuffers property.
     * 
     * @return
     *     possible object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public Spatial_Analysis_Task getCreateBuffers() {
        return createBuffers;
    }

    /**
     * Sets the value of the createBuffers property.
     * 
     * @param value
     *     allowed object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public void setCreateBuffers(Spatial_Analysis_Task value) {
        this.createBuffers = value;
    }

    /**
     * Gets the value of the findHotSpots property.
     * 
     * @return
     *     possible object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public Spatial_Analysis_Task getFindHotSpots() {
        return findHotSpots;
    }

    /**
     * Sets the value of the findHotSpots property.
     * 
     * @param value
     *     allowed object is
     *     {@link Spatial_Analysis_Task }
     *     
     */
    public void setFindHotSpots(Spatial_Analysis_Task value) {
        this.findHotSpots = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
