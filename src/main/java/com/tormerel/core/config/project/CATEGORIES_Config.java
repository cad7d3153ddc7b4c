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
 * propOrder fixes the marshalled child order; reordering fields does not change it, but renaming
 * one requires updating this list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "searchcategories",
    "repmodel_CATEGORIES",
    "basemap_MODEL_CATEGORIES",
    "layer_CATEGORIES",
    "plotcategories",
    "filter_CATEGORIES",
    "projection_CATEGORIES",
    "service_CATEGORIES"
})
@XmlRootElement(name = "CATEGORIES")
public class CATEGORIES_Config
    extends ProjectConfigParameter
    implements Serializable
{

    // Shared serialVersionUID with the rest of the package.
    private final static long serialVersionUID = 44441L;
    // Each category block is optional, so the getters return null when the element is absent.
    @XmlElement(name = "SEARCHCATEGORIES")
    protected SEARCHCATEGORIES_Config searchcategories;
    @XmlElement(name = "REPMODEL_CATEGORIES")
    protected REPMODEL_CATEGORIES_Config repmodel_CATEGORIES;
    @XmlElement(name = "BASEMAP_MODEL_CATEGORIES")
    protected BASEMAP_MODEL_CATEGORIES_Config basemap_MODEL_CATEGORIES;
    @XmlElement(name = "LAYER_CATEGORIES")
    protected LAYER_CATEGORIES_Config layer_CATEGORIES;
    @XmlElement(name = "PLOTCATEGORIES")
    protected PLOTCATEGORIES_Config plotcategories;
    @XmlElement(name = "FILTER_CATEGORIES")
    protected FILTER_CATEGORIES_Config filter_CATEGORIES;
    @XmlElement(name = "PROJECTION_CATEGORIES")
    protected PROJECTION_CATEGORIES_Config projection_CATEGORIES;
    @XmlElement(name = "SERVICE_CATEGORIES")
    protected SERVICE_CATEGORIES_Config service_CATEGORIES;
    // RowID has no default; null means the attribute was absent.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the searchcategories property.
     * 
     * @return
     *     possible object is
     *     {@link SEARCHCATEGORIES_Config }
     *     
     */
    public SEARCHCATEGORIES_Config getSEARCHCATEGORIES() {
        return searchcategories;
    }

    /**
     * Sets the value of the searchcategories property.
     * 
     * @param value
     *     allowed object is
     *     {@link SEARCHCATEGORIES_Config }
     *     
     */
    public void setSEARCHCATEGORIES(SEARCHCATEGORIES_Config value) {
        this.searchcategories = value;
    }

    /**
     * Gets the value of the repmodel_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link REPMODEL_CATEGORIES_Config }
     *     
     */
    public REPMODEL_CATEGORIES_Config getREPMODEL_CATEGORIES() {
        return repmodel_CATEGORIES;
    }

    /**
     * Sets the value of the repmodel_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link REPMODEL_CATEGORIES_Config }
     *     
     */
    public void setREPMODEL_CATEGORIES(REPMODEL_CATEGORIES_Config value) {
        this.repmodel_CATEGORIES = value;
    }

    /**
     * Gets the value of the basemap_MODEL_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link BASEMAP_MODEL_CATEGORIES_Config }
     *     
     */
    public BASEMAP_MODEL_CATEGORIES_Config getBASEMAP_MODEL_CATEGORIES() {
        return basemap_MODEL_CATEGORIES;
    }

    /**
     * Sets the value of the basemap_MODEL_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link BASEMAP_MODEL_CATEGORIES_Config }
     *     
     */
    public void setBASEMAP_MODEL_CATEGORIES(BASEMAP_MODEL_CATEGORIES_Config value) {
        this.basemap_MODEL_CATEGORIES = value;
    }

    /**
     * Gets the value of the layer_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link LAYER_CATEGORIES_Config }
     *     
     */
    public LAYER_CATEGORIES_Config getLAYER_CATEGORIES() {
        return layer_CATEGORIES;
    }

    /**
     * Sets the value of the layer_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link LAYER_CATEGORIES_Config }
     *     
     */
    public void setLAYER_CATEGORIES(LAYER_CATEGORIES_Config value) {
        this.layer_CATEGORIES = value;
    }

    /**
     * Gets the value of the plotcategories property.
     * 
     * @return
     *     possible object is
     *     {@link PLOTCATEGORIES_Config }
     *     
     */
    public PLOTCATEGORIES_Config getPLOTCATEGORIES() {
        return plotcategories;
    }

    /**
     * Sets the value of the plotcategories property.
     * 
     * @param value
     *     allowed object is
     *     {@link PLOTCATEGORIES_Config }
     *     
     */
    public void setPLOTCATEGORIES(PLOTCATEGORIES_Config value) {
        this.plotcategories = value;
    }

    /**
     * Gets the value of the filter_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link FILTER_CATEGORIES_Config }
     *     
     */
    public FILTER_CATEGORIES_Config getFILTER_CATEGORIES() {
        return filter_CATEGORIES;
    }

    /**
     * Sets the value of the filter_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link FILTER_CATEGORIES_Config }
     *     
     */
    public void setFILTER_CATEGORIES(FILTER_CATEGORIES_Config value) {
        this.filter_CATEGORIES = value;
    }

    /**
     * Gets the value of the projection_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link PROJECTION_CATEGORIES_Config }
     *     
     */
    public PROJECTION_CATEGORIES_Config getPROJECTION_CATEGORIES() {
        return projection_CATEGORIES;
    }

    /**
     * Sets the value of the projection_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link PROJECTION_CATEGORIES_Config }
     *     
     */
    public void setPROJECTION_CATEGORIES(PROJECTION_CATEGORIES_Config value) {
        this.projection_CATEGORIES = value;
    }

    /**
     * Gets the value of the service_CATEGORIES property.
     * 
     * @return
     *     possible object is
     *     {@link SERVICE_CATEGORIES_Config }
     *     
     */
    public SERVICE_CATEGORIES_Config getSERVICE_CATEGORIES() {
        return service_CATEGORIES;
    }

    /**
     * Sets the value of the service_CATEGORIES property.
     * 
     * @param value
     *     allowed object is
     *     {@link SERVICE_CATEGORIES_Config }
     *     
     */
    public void setSERVICE_CATEGORIES(SERVICE_CATEGORIES_Config value) {
        this.service_CATEGORIES = value;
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
